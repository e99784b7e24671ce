package app.base.common.utils.toast;

import android.widget.Toast;

import org.litepal.LitePalApplication;

/**
 * Shows a short toast with the application context.
 */
public class ToastUtils {

    /**
     * Uses the application context, so no activity is needed; call it from a Looper thread.
     */
    public static void show(String text) {
        Toast.makeText(LitePalApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
