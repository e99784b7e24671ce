// Stand-in for the Baidu mobads SDK, which cannot be had here: the SDK's own landing-page activity.
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {
}
