/*
 * Handles the end of the WeChat junk-clean done animation the same way as the plain one: the size
 * text goes to zero, pending handler work is dropped and the stop callback runs.
 */
package cleaner.core.base.anim;

import app.settings.MemoryUtil;
import cleaner.core.base.view.callback.StopCallback;

import android.animation.Animator;

import com.pritatix.mobile.widget.WeChatCleanJunkDoneView;

public class WeChatCleanJunkDoneListener implements Animator.AnimatorListener {

    public final WeChatCleanJunkDoneView view;
    public final StopCallback callback;

    public WeChatCleanJunkDoneListener(WeChatCleanJunkDoneView view, StopCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MemoryUtil.setSizeText(0L, view.tvJunkSize, view.tyType);
        // Passing null clears every queued callback and message on the update handler, so no late
        // refresh replaces the zero.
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
