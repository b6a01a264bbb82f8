/*
 * Zooming and panning run through one Matrix. The first pinch copies the fitted image matrix and
 * switches to MATRIX scaling. Later pinches and drags post scale and translation onto that matrix,
 * while scale tracks the total zoom. Returning to a zoom of 1 or setting a new image resource
 * switches back to FIT_CENTER.
 */
package com.lorriro.calendar;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the image fitted to the view; a pinch zooms it (up to 4x) and one finger drags it while
 * zoomed. A new image starts fitted again.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scale == 1f) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The new total is clamped to 1..4 and then divided by the old total. With scale 3
                // and a gesture factor of 2, the total of 6 is cut to 4, so factor is 4/3 and
                // scale becomes 4.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageResource(int resId) {
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(zoomMatrix);
        }
        // The last position is stored on every event, including the down event, so the first move
        // is measured from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
