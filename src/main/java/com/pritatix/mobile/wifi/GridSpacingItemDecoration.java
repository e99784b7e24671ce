/*
 * Gives every item a left, right and bottom offset so that the gaps between grid columns come out
 * even.
 */
package com.pritatix.mobile.wifi;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing dp between the items of a grid with spanCount columns.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        // Converts dp to pixels and truncates: 8 dp at density 2.75 gives 22 px.
        this.spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With 3 columns and spacing 30, the lefts are 30, 20, 10 and the rights 10, 20, 30. Each
        // inner gap is 10+20 or 20+10, which is 30, the same as the outer edges.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the bottom gets space; there is no top offset.
        outRect.bottom = spacing;
    }
}
