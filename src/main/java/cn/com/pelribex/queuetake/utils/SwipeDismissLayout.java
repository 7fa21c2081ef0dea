/*
 * attachToDecor moves the activity's decor child into this layout and puts the layout in its
 * place. onInterceptTouchEvent records the down point and takes over the gesture once the finger
 * has moved right by more than the touch slop and more than it moved vertically. onTouchEvent then
 * slides the content by the rightward distance. On release, it either finishes the activity or
 * resets the content.
 */
package cn.com.pelribex.queuetake.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: the content follows a swipe to the right, and a swipe past a third
 * of the width finishes the activity; a shorter one puts the content back.
 */
public class SwipeDismissLayout extends FrameLayout {
    private final Activity activity;
    private final int touchSlop;
    private float downX;
    private float downY;

    public SwipeDismissLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Takes the decor's first child, so the window's decor view must already exist. The content
     * keeps its views but gains this layout as its parent.
     */
    public void attachToDecor() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - downX;
            // Example: with a slop of 24 px, 40 px right and 10 px down is intercepted. 40 px
            // right and 50 px down is not, and stays with the children.
            return dx > touchSlop && dx > Math.abs(event.getRawY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        // max(0, …) keeps the content at its start when the finger moves back left past the down
        // point. The value is computed before the switch but unused on ACTION_DOWN.
        float dx = Math.max(0, event.getRawX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                // Example: with a width of 1080 px the threshold is 360 px, so releasing at 400 px
                // finishes and releasing at 300 px snaps back.
                if (dx > getWidth() / 3f) {
                    activity.finish();
                } else {
                    content.setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationX(0);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
