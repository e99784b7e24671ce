/*
 * Adapts the scanner's list of file groups to an expandable list. Each group row shows a fixed
 * icon and title, the summed size of its files, and a box that is checked only when all its files
 * are. Clicking any box writes the checked flag into the FilePathBean objects themselves and
 * redraws. Group and child rows therefore stay in step through the shared beans.
 */
package com.pritatix.mobile.screen.junkfile.adapter;

import app.settings.MemoryUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;

import java.util.List;

/** Junk groups and their files with check boxes; a group's box checks all its files. */
public class JunkFileAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by group position, as ICONS is, so groups must hold at most three entries in this
     * order: apks, cache, downloads.
     */
    public static final int[] TITLES = {R.string.junk_type_apks, R.string.junk_type_cache, R.string.junk_type_download};
    public static final int[] ICONS = {R.mipmap.icon_apk, R.mipmap.icon_ache, R.mipmap.icon_download};
    /**
     * The caller's list itself; check flags are written into its beans.
     */
    public final List<List<FilePathBean>> groups;

    public JunkFileAdapter(List<List<FilePathBean>> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        List<FilePathBean> files = groups.get(groupPosition);
        long size = 0;
        // An empty group starts unchecked; otherwise a single unchecked file clears the flag.
        // Example: files of 100 and 250 flagged true and false give a size of 350 and an unchecked
        // box.
        boolean allChecked = !files.isEmpty();
        for (FilePathBean bean : files) {
            size += bean.fileSize;
            allChecked &= bean.checked;
        }
        View view = bindRow(convertView, parent, ICONS[groupPosition], parent.getContext().getString(TITLES[groupPosition]), size, allChecked);
        CheckBox checkBox = view.findViewById(R.id.ckItem);
        // Sets every file in the group to the box's new state, then redraws so each child row
        // shows it.
        checkBox.setOnClickListener(v -> {
            for (FilePathBean bean : files) {
                bean.checked = checkBox.isChecked();
            }
            notifyDataSetChanged();
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FilePathBean bean = groups.get(groupPosition).get(childPosition);
        View view = bindRow(convertView, parent, ICONS[groupPosition], bean.fileName, bean.fileSize, bean.checked);
        // Indents child rows: the left padding becomes six times the right, so a right padding of
        // 10 gives 60, with no top or bottom padding.
        view.setPadding(view.getPaddingRight() * 6, 0, view.getPaddingRight(), 0);
        CheckBox checkBox = view.findViewById(R.id.ckItem);
        // Changing one file redraws everything, so the group box is recomputed from all its files.
        checkBox.setOnClickListener(v -> {
            bean.checked = checkBox.isChecked();
            notifyDataSetChanged();
        });
        return view;
    }

    public View bindRow(View convertView, ViewGroup parent, int icon, String name, long size, boolean checked) {
        // Reuses the recycled row when one is given, otherwise inflates a new one; icon, name,
        // size and check state are set on every call, so nothing from the previous row shows.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_junk_select, parent, false);
        ((ImageView) view.findViewById(R.id.imgFileApk)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tvName)).setText(name);
        MemoryUtil.setSizeText(size, view.findViewById(R.id.tvSize), view.findViewById(R.id.tvSizeType));
        ((CheckBox) view.findViewById(R.id.ckItem)).setChecked(checked);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
