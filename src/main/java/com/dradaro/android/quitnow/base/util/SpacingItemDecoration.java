package com.dradaro.android.quitnow.base.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each item, and extra space under the last one (e.g. above the navigation bar).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int bottomSpacing;

    public SpacingItemDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom += bottomSpacing;
        }
    }
}
