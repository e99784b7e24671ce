/*
 * Tells a grid RecyclerView how many columns each item spans by reading the view type from the
 * activity's clean adapter: type 0 spans 3 and any other type spans 1.
 */
package app.ads.core.wechat;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pritatix.mobile.screen.wechatclean.WeChatJunkListActivity;
import com.pritatix.mobile.screen.wechatclean.adapter.WeChatJunkListCleanAdapter;

public class JunkListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WeChatJunkListActivity activity;

    public JunkListSpanSizeLookup(WeChatJunkListActivity activity) {
        this.activity = activity;
    }

    /**
     * 有多少列就返回多少，
     */
    @Override
    public int getSpanSize(int pos) {
        WeChatJunkListCleanAdapter adapter = activity.cleanAdapter;
        // Before the activity has set its adapter, every item spans one column.
        if (adapter == null) {
            return 1;
        }
        return adapter.getItemViewType(pos) == 0 ? 3 : 1;
    }
}
