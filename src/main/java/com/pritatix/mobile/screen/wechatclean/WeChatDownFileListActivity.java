package com.pritatix.mobile.screen.wechatclean;

import android.app.Activity;
import android.content.Intent;

/**
 * The WeChat download files page: the same page as the other categories, for type 4.
 */
public class WeChatDownFileListActivity extends WeChatJunkListActivity {

    /**
     * Opens this subclass. The list reads type and checked from these extras, and type defaults to
     * 1.
     */
    public static void start(Activity activity, int type, boolean checked) {
        activity.startActivity(new Intent(activity, WeChatDownFileListActivity.class).putExtra("type", type).putExtra("checked", checked));
    }
}
