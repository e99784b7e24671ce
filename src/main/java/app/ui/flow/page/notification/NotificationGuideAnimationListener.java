/*
 * Listens on an animator of the notification guide activity and, when it ends, hands a 200 ms
 * delayed task to a shared dispatcher. That task starts the star animators in two groups. The
 * start, repeat and cancel callbacks are empty, so only the end of the animation has an effect.
 */
package app.ui.flow.page.notification;

import cleaner.core.base.utils.HandlerDispatcher;

import com.pritatix.mobile.screen.cleanNotification.NotificationCleanGuildActivity;

/** Starts the star animations shortly after the guide animation ends. */
public class NotificationGuideAnimationListener implements android.animation.Animator.AnimatorListener {

    public final NotificationCleanGuildActivity activity;

    public NotificationGuideAnimationListener(NotificationCleanGuildActivity activity) {
        this.activity = activity;
    }

    @Override // Animator.AnimatorListener
    public void onAnimationEnd(android.animation.Animator animator) {
        // Nothing is scheduled once the activity is finishing, so no work is queued for a closing
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        HandlerDispatcher.postDelayed(new Runnable() { // Runnable
            @Override // Runnable
            public final void run() {
                // Checked again inside the task because the activity may begin finishing during
                // the 200 ms wait.
                if (activity.isFinishing()) {
                    return;
                }
                // The second argument to createAnimator is 0 for the first three views and 800 for
                // the last four, splitting the stars into two groups.
                activity.createAnimator(activity.mIvStart00, 0L).start();
                activity.createAnimator(activity.mIvStart01, 0L).start();
                activity.createAnimator(activity.mIvStart02, 0L).start();
                activity.createAnimator(activity.mIvStart10, 800L).start();
                activity.createAnimator(activity.mIvStart11, 800L).start();
                activity.createAnimator(activity.mIvStart12, 800L).start();
                activity.createAnimator(activity.mIvStart13, 800L).start();
            }
        }, 200L);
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
