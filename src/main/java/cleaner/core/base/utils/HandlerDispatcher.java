/*
 * Posts delayed work through one shared Handler, which is created with the Looper of the thread
 * that loads the class.
 */
package cleaner.core.base.utils;

import android.os.Handler;

public class HandlerDispatcher {

    public static Handler handler = new Handler();

    public static boolean postDelayed(Runnable runnable, long delay) {
        Handler handler = HandlerDispatcher.handler;
        // Returns false without posting when the field has been set to null.
        if (handler == null) {
            return false;
        }
        handler.postDelayed(runnable, delay);
        return true;
    }
}
