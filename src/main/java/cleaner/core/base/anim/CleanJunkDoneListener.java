/*
 * When the junk-clean done animation ends, the listener resets the view's size text to zero,
 * clears its update handler and tells the stop callback.
 */
package cleaner.core.base.anim;

import app.settings.MemoryUtil;
import cleaner.core.base.view.callback.StopCallback;

import android.animation.Animator;

import com.pritatix.mobile.widget.CleanJunkDoneView;

public class CleanJunkDoneListener implements Animator.AnimatorListener {

    public final CleanJunkDoneView view;
    public final StopCallback callback;

    public CleanJunkDoneListener(CleanJunkDoneView view, StopCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MemoryUtil.setSizeText(0L, view.tvJunkSize, view.tyType);
        // A null token removes every pending callback and message, so no queued update can
        // overwrite the zero size.
        this.view.updateHandler.removeCallbacksAndMessages(null);
        this.callback.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
