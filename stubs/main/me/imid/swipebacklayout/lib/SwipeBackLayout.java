// Stub: a small working replacement for SwipeBackLayout (me.imid.swipebacklayout), which no
// registry here serves; only the members this project calls.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; a drag that starts at a tracked edge moves the content along and,
 * once released past a third of the width, finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private int edgeFlags;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float edgeSize = 20 * getResources().getDisplayMetrics().density;
            dragging = (edgeFlags & EDGE_LEFT) != 0 && ev.getX() < edgeSize;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || getChildCount() == 0) {
            return false;
        }
        float x = Math.max(0, ev.getX());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationX(x);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (x > getWidth() / 3f) {
                    ((Activity) getContext()).finish();
                } else {
                    getChildAt(0).setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getChildAt(0).setTranslationX(0);
                break;
        }
        return true;
    }
}
