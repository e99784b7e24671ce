package com.pritatix.mobile.desktop;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the widget pin callback; it has nothing to show and closes at once.
 */
public class NullActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before any content is set.
        finish();
    }
}
