/*
 * Zooms an image with two fingers between 1x and 4x around the pinch focus, pans it while zoomed,
 * restores the original fit on double tap and turns a confirmed single tap into a click. Every
 * touch event goes to both gesture detectors. The matrix, scale and baseType fields carry the zoom
 * state between their callbacks.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的ImageView，双击还原，单击触发点击事件
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Total zoom relative to the original fit, held between 1 and MAX_SCALE by the clamp in
     * onScale.
     */
    private float scale = 1f;
    /**
     * Scale type in use before the first pinch; non-null while the view is in matrix mode.
     */
    private ScaleType baseType;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamp keeps scale in range: at scale 3 a factor of 2 becomes min(2, 4/3) ≈
                // 1.33, ending at 4; at scale 1 a factor of 0.5 becomes max(1, 0.5) = 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                if (baseType == null) {
                    // Copying the matrix produced by the base scale type before switching to
                    // MATRIX keeps the image from jumping when zoom starts.
                    matrix.set(getImageMatrix());
                    baseType = getScaleType();
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (baseType != null) {
                    // Restoring the base type makes ImageView compute its own matrix again; the
                    // field matrix is re-copied on the next pinch because baseType is null.
                    setScaleType(baseType);
                    baseType = null;
                }
                scale = 1f;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让父布局(ViewPager)拦截拖动
        if (getParent() != null) {
            // Parent interception is blocked while zoomed or while more than one finger is down,
            // so pans and pinches aren't taken as page swipes.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
