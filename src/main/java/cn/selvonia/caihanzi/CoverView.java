/*
 * A square tile that covers part of the character under the game grid. Touching a visible tile
 * plays an exit animation and makes the tile invisible. Its side comes from
 * GameActivity.IMAGE_WIDTH, so that static value must be computed before any tile is built.
 */
package cn.selvonia.caihanzi;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

public class CoverView extends ImageView
{

    private final Context context;
    private int           areaId;

    public CoverView(Context context)
    {
        super(context);
        this.context = context;
        setAdjustViewBounds(true);
        setBackgroundResource(R.drawable.coverhanzi);
        setPadding(0, 0, 0, 0);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // On screens exactly 480 px wide the tile is one pixel smaller than the grid column width.
        if (context.getResources().getDisplayMetrics().widthPixels == 480)
        {
            setLayoutParams(new AbsListView.LayoutParams(GameActivity.IMAGE_WIDTH - 1, GameActivity.IMAGE_WIDTH - 1));
        } else
        {
            setLayoutParams(new AbsListView.LayoutParams(GameActivity.IMAGE_WIDTH, GameActivity.IMAGE_WIDTH));
        }
    }

    public int getAreaId()
    {
        return areaId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The superclass handler still runs first, and returning true afterward claims the whole
        // gesture, even for an invisible tile.
        super.onTouchEvent(event);

        if (getVisibility() == View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.hyperspace_out);
            this.startAnimation(animation);
            setVisibility(View.INVISIBLE);
        }
        return true;
    }

    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }

}
