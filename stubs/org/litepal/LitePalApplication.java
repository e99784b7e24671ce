// Stand-in for the LitePal database library's Application class (not served here): keeps the application context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * In this stub this gives null before onCreate has run, whereas LitePal throws an exception
     * when no context is set.
     */
    public static Context getContext() {
        return sContext;
    }
}
