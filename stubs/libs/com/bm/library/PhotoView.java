// Stand-in for PhotoView (com.bm.library, not served by any registry): only the members this app calls.
package com.bm.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enabled, zooms with two fingers (1x to 4x).
 */
public class PhotoView extends ImageView {

    private final ScaleGestureDetector mScaleDetector;
    private boolean mEnabled;
    private float mZoom = 1f;

    public PhotoView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mZoom = Math.max(1f, Math.min(4f, mZoom * detector.getScaleFactor()));
                setScaleX(mZoom);
                setScaleY(mZoom);
                return true;
            }
        });
    }

    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mScaleDetector.onTouchEvent(event);
            if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
