/*
 * Calls the given StopCallback when the Wi-Fi speed-up animation it listens to ends.
 */
package common.app.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cleaner.core.base.view.callback.StopCallback;

import com.pritatix.mobile.widget.WifiSpeedUpView;

/**
 * Calls the callback when the Wi-Fi speed-up animation ends.
 */
public class AnimationListener extends AnimatorListenerAdapter {

    public final WifiSpeedUpView view;
    public final StopCallback callback;

    public AnimationListener(WifiSpeedUpView view, StopCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after cancel(), so the callback fires whether the animation
        // finishes or is cut short.
        callback.onStop();
    }
}
