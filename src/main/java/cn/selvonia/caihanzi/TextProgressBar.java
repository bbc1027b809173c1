/*
 * Extends ProgressBar so that onDraw paints a caller-set string over the bar. Each constructor
 * caches the display density and pixel height once. setText and setTextColor change state and then
 * request a redraw. onDraw measures the text again on every pass to centre it.
 */
package cn.selvonia.caihanzi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

/**
 * A progress bar with a single line of text drawn centred over it. The text is white unless
 * setTextColor() is called.
 */
public class TextProgressBar extends ProgressBar {
    private float density;
    private int heightPx;
    private String text = "";
    private final Paint textPaint = new Paint();

    public TextProgressBar(Context context) {
        super(context);
        this.textPaint.setColor(Color.WHITE);
        setDensity();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint.setColor(Color.WHITE);
        setDensity();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textPaint.setColor(Color.WHITE);
        setDensity();
    }

    private void setDensity() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.density = metrics.density;
        this.heightPx = metrics.heightPixels;
    }

    public void setText(String text) {
        this.text = text;
        drawableStateChanged();
        invalidate();
    }

    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        drawableStateChanged();
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        // Text is 18 dp high, so at density 2.0 the size is 36 px.
        this.textPaint.setTextSize(18.0f * this.density);
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        // Subtracting the bounds' centre from the view's centre centres the glyphs themselves, not
        // the baseline. For example, width 200 and a bounds centre x of 30 give x = 70.
        int x = (getWidth() / 2) - bounds.centerX();
        int y = (getHeight() / 2) - bounds.centerY();
        // Screen heights of exactly 800 or 854 px shift the baseline down by 4 or 12 px; any other
        // height gets no offset.
        if (this.heightPx == 800) {
            y += 4;
        } else if (this.heightPx == 854) {
            y += 12;
        }
        canvas.drawText(this.text, x, y, this.textPaint);
    }
}
