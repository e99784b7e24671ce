/*
 * When an earlier animation on the loading view ends, this listener stops arc drawing and grows
 * the view back from nothing to full size.
 */
package cleaner.core.base.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.pritatix.mobile.widget.RotateLoading;

public class RotateLoadingScaleListener implements Animator.AnimatorListener {

    public final RotateLoading loading;

    public RotateLoadingScaleListener(RotateLoading loading) {
        this.loading = loading;
    }

    public void onAnimationStart(Animator animation) {

    }

    public void onAnimationEnd(Animator animation) {
        this.loading.drawingArcs = false;
        // Redraws so the view shows drawingArcs as false.
        this.loading.invalidate();
        RotateLoading rotateLoading = this.loading;
        // Both axes scale from 0 to 1 over 300 ms with linear timing, and playing them together
        // keeps the view's proportions while it grows.
        ObjectAnimator o = ObjectAnimator.ofFloat(rotateLoading, "scaleX", 0.0f, 1.0f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(rotateLoading, "scaleY", 0.0f, 1.0f);
        o.setDuration(300);
        o.setInterpolator(new LinearInterpolator());
        o2.setDuration(300);
        o2.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{o, o2});
        set.start();
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }
}
