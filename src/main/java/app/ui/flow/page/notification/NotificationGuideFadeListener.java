/*
 * When the animator it listens to ends, fades in the guide activity's first item view, passing 0.
 * It does nothing if the activity is finishing or the view is null, and the other callbacks are
 * empty.
 */
package app.ui.flow.page.notification;

import com.pritatix.mobile.screen.cleanNotification.NotificationCleanGuildActivity;

public class NotificationGuideFadeListener implements android.animation.Animator.AnimatorListener {

    public final NotificationCleanGuildActivity activity;

    public NotificationGuideFadeListener(NotificationCleanGuildActivity activity) {
        this.activity = activity;
    }

    @Override // Animator.AnimatorListener
    public void onAnimationEnd(android.animation.Animator animator) {
        if (activity.isFinishing()) {
            return;
        }
        // Skipping a null view means fadeInView is never called without a target.
        if (activity.mIvItem1 != null) {
            activity.fadeInView(activity.mIvItem1, 0);
        }
    }

    @Override // Animator.AnimatorListener
    public void onAnimationCancel(android.animation.Animator animator) {
    }

    @Override // Animator.AnimatorListener
    public void onAnimationRepeat(android.animation.Animator animator) {
    }

    @Override // Animator.AnimatorListener
    public void onAnimationStart(android.animation.Animator animator) {
    }
}
