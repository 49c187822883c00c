/*
 * Zooms the view by pinching. The gesture detector multiplies a running scale by each step's
 * factor, clamps it to 1–5 and applies it around the fingers' focus point.
 */
package dalvovel.com.ssmotors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user can pinch to zoom, from its own size up to five times that.
 */
public class TouchImageView extends ImageView {

    float Olcek = 1f;
    ScaleGestureDetector OlcekAlgilayici;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        OlcekAlgilayici = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 4, a step of 1.5 gives 6, which is clamped to 5; a pinch below the
                // view's own size stops at 1.
                Olcek = Math.max(1f, Math.min(Olcek * detector.getScaleFactor(), 5f));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(Olcek);
                setScaleY(Olcek);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        OlcekAlgilayici.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }
}
