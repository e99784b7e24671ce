package com.pritatix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The junk-file screen's expandable list of junk groups.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Only the attribute constructor exists, so this view is built from layouts.
     */
    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
