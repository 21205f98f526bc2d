// Stand-in for PhotoView (com.github.chrisbanes.photoview), a zoomable ImageView library that is
// not on the class path here and is not rebuilt.
// This class: a plain AppCompatImageView (no zooming) that keeps its maximum scale and reports a
// tap (a click, e.g. performClick()) to its OnViewTapListener with the last touch position, or the
// view centre when the click did not come from a touch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private OnViewTapListener onViewTapListener;
    private float maximumScale = 3.0f;
    private boolean hasTouch;
    private float touchX;
    private float touchY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
        if (listener != null) {
            setClickable(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            hasTouch = true;
            touchX = event.getX();
            touchY = event.getY();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            hasTouch = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        OnViewTapListener listener = onViewTapListener;
        float x = hasTouch ? touchX : getWidth() / 2f;
        float y = hasTouch ? touchY : getHeight() / 2f;
        hasTouch = false;
        if (listener != null) {
            listener.onViewTap(this, x, y);
            return true;
        }
        return handled;
    }
}
