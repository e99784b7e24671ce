package com.pritatix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The junk-file screen's clean-done count-down: the same view as the WeChat one.
 */
public class CleanJunkDoneView extends WeChatCleanJunkDoneView {

    /**
     * Only the XML constructor. All behaviour is inherited.
     */
    public CleanJunkDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
