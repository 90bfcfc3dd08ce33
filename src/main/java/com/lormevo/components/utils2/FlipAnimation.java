/*
 * Flips between two views around the X axis over 300 ms at linear speed. The front view turns
 * edge-on by the halfway point, where it is hidden and the back view is shown and brought to
 * front; the back view then turns from edge-on to flat. A slight scale dip to 0.95 is applied in
 * the first 5% of the animation and released in the last 5%. initialize must run before any frame,
 * because it creates the Camera and the rotation centre.
 */
package com.lormevo.components.utils2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation{
    private View firstView;
    private View secondView;
    private Camera camera;
    private float centerX;
    private float centerY;
    private boolean forward = true;

    public FlipAnimation(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
        setDuration(300);
        setFillAfter(false);
        setInterpolator(new LinearInterpolator());
    }

    /**
     * One-way: the first call swaps the views and clears forward, which also stops the angle being
     * negated. Later calls change nothing.
     */
    public void swapViews() {
        if (forward) {
            View tempView = secondView;
            secondView = firstView;
            firstView = tempView;
        }
        forward = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        float depthZ;
        // The PI terms cancel, giving interpolatedTime times 180; for example, 0.25 yields 45
        // degrees.
        float degrees = (float) (interpolatedTime * Math.PI * 180.0 / Math.PI);
        if (interpolatedTime <= 0.05f) {
            firstView.setScaleX((float) (1 - interpolatedTime));
            firstView.setScaleY((float) (1 - interpolatedTime));
            secondView.setScaleX((float) (1 - interpolatedTime));
            secondView.setScaleY((float) (1 - interpolatedTime));
        }
        // Past the halfway point the back view is shown instead
        if (interpolatedTime >= 0.5f) {
            // Shifts the angle into the back view's range: at 0.75 the angle is 135 - 180 = -45,
            // so the back view goes from -90 toward 0.
            degrees -= 180.f;
            secondView.bringToFront();
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
        }
        // Between 0.05 and 0.95 neither scaling branch runs, so the views keep the last scale set,
        // near 0.95, until these frames raise it back to 1.
        if (interpolatedTime >= 0.95f) {
            firstView.setScaleX(interpolatedTime);
            firstView.setScaleY(interpolatedTime);
            secondView.setScaleX(interpolatedTime);
            secondView.setScaleY(interpolatedTime);
        }
        if (forward)
            degrees = -degrees;
        // Pushes the view away in proportion to the angle, up to 180 units when it is edge-on, so
        // the rotating edge does not loom toward the viewer.
        depthZ = Math.abs(degrees) * 2.0f;
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ);
        camera.getMatrix(matrix);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Pre- and post-translating by the centre makes the rotation pivot around the view's
        // middle rather than its top-left corner.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
    }
}
