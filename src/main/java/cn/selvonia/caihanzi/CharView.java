/*
 * Draws one character in red serif type, horizontally centered on a grid background. The
 * horizontal center is cached when the size changes and also sets the baseline height, so the view
 * must be laid out before the text sits in place. setText requests the redraw itself.
 */
package cn.selvonia.caihanzi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class CharView extends View
{
    private final Paint mPaint;
    private String     text = "";

    private float      mX;

    Path               textPath;
    private int        width;

    public CharView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textPath = new Path();
        setFocusable(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Text size is 6/7 of the screen width with integer division, so 1080 px gives 925.
        width=getResources().getDisplayMetrics().widthPixels*6/7;
        mPaint.setTextSize(width);
        mPaint.setTypeface(Typeface.SERIF);
        setBackgroundResource(R.drawable.gridbg);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = mPaint;
        float x = mX;
        float y = mX;
        final float scale = this.getResources().getDisplayMetrics().density;
        // Doubling the half-width gives the view width as the baseline, which is then raised by 40
        // dp: a 658 px view at density 2 puts it at 658 - 80 = 578.
        y+=y;
        y-=40*scale;
        paint.setColor(Color.RED);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mX =  w* 0.5f;
    }

    public void setText(String text)
    {
        this.text = text;
        refreshDrawableState();
        invalidate();
    }
}
