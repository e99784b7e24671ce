/*
 * Shows the WeChat category chosen by the "type" extra. Its files come from the WechatJunkCleaner
 * singleton and fill a three-column grid, with every row set to the "checked" extra. On leaving,
 * by back or by the bottom button, the page rebuilds that type's selection map from the checked
 * non-title rows, keyed by filePath. It then posts the type and total size on the EventBus.
 */
package com.pritatix.mobile.screen.wechatclean;

import app.ads.core.wechat.JunkListSpanSizeLookup;
import app.clean.wechat.WechatJunkCleaner;
import app.common.core.event.bus.EventBus;
import app.junk.holder.IntLongHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.wechatclean.adapter.WeChatJunkListCleanAdapter;

import java.util.List;
import java.util.Map;

/** One WeChat category's files by month; on leaving, the checked ones go to the cleaner's map. */
public class WeChatJunkListActivity extends BaseActivity {
    /**
     * Indexed by type: entries 1 to 4 belong to the four types, and index 0 holds 0, which is not
     * a resource.
     */
    public static final int[] TITLES = {0, R.string.wechat_clean_list_title_ache, R.string.wechat_clean_list_title_video, R.string.wechat_clean_list_title_chat, R.string.wechat_clean_list_title_download};
    public static final int[] ICONS = {0, R.mipmap.icon_ache, R.mipmap.icon_video, R.mipmap.icon_chat, R.mipmap.icon_download};

    public int type;
    public List<FilePathBean> files;
    public WeChatJunkListCleanAdapter cleanAdapter;

    public static void start(Activity activity, int type, boolean checked) {
        activity.startActivity(new Intent(activity, WeChatJunkListActivity.class).putExtra("type", type).putExtra("checked", checked));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_junk_list);
        // Defaults to 1 when absent. Only values 1 to 4 have a title and an icon.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(TITLES[type]);
        WechatJunkCleaner cleaner = WechatJunkCleaner.getInstance();
        // Type 1 reads cacheList, 2 reads documentFiles, 3 reads videoFiles, and any other value
        // reads downloadFiles. The list is shared with the cleaner, so the flags set below change
        // the cleaner's beans too.
        files = type == 1 ? cleaner.cacheList : type == 2 ? cleaner.documentFiles : type == 3 ? cleaner.videoFiles : cleaner.downloadFiles;
        boolean checked = getIntent().getBooleanExtra("checked", false);
        // Overwrites every bean's flag, title rows included, so a selection made on an earlier
        // visit is replaced.
        for (FilePathBean bean : files) {
            bean.checked = checked;
        }

        RecyclerView recyclerView = findViewById(R.id.rcv_app);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new JunkListSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        cleanAdapter = new WeChatJunkListCleanAdapter();
        cleanAdapter.files = files;
        cleanAdapter.icon = ICONS[type];
        recyclerView.setAdapter(cleanAdapter);
        // The bottom button reuses onBackPressed, so it saves the selection the same way.
        findViewById(R.id.tv_boost).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        WechatJunkCleaner cleaner = WechatJunkCleaner.getInstance();
        // Same type mapping as in onCreate: 1 is cacheFiles, 2 mediaFiles, 3 cacheMap and any
        // other value mediaMap. Clearing first makes the map hold only this visit's picks.
        Map<String, FilePathBean> selected = type == 1 ? cleaner.cacheFiles : type == 2 ? cleaner.mediaFiles : type == 3 ? cleaner.cacheMap : cleaner.mediaMap;
        selected.clear();
        long size = 0;
        for (FilePathBean bean : files) {
            // Example: checked files of 5,000 and 3,000 plus a checked title row give two map
            // entries and a size of 8,000.
            if (bean.checked && !bean.isTitle) {
                selected.put(bean.filePath, bean);
                size += bean.fileSize;
            }
        }
        // Posted before super.onBackPressed finishes the page.
        EventBus.getInstance().post(new IntLongHolder(type, size));
        super.onBackPressed();
    }
}
