/*
 * Works in two passes that must agree: getItemOffsets reserves the divider's intrinsic height
 * above each row, and below the last, and onDraw paints the drawable into that space. The two
 * flags set at construction decide whether row 0 gets a top gap and whether the last row gets a
 * bottom one.
 */
package com.cyralin.rsvp.Utility;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the rows of a vertical RecyclerView, and optionally above the first
 * row and below the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private boolean showFirstDivider;
    private boolean showLastDivider;

    public DividerItemDecoration(Drawable divider) {
        this(divider, false, false);
    }

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view with no adapter position; row 0 gets no top gap unless
        // showFirstDivider, so a 3-row list with defaults reserves gaps above rows 1 and 2 only.
        if (position == RecyclerView.NO_POSITION || (position == 0 && !showFirstDivider)) {
            return;
        }
        outRect.top = divider.getIntrinsicHeight();
        if (showLastDivider && position == state.getItemCount() - 1) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = showFirstDivider ? 0 : 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Each divider fills the gap above its child, from the child's top minus the height up
            // to the child's top.
            int top = child.getTop() - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, child.getTop());
            divider.draw(canvas);
        }
        // The childCount check keeps an empty list from reading a child that is not there.
        if (showLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            divider.setBounds(left, child.getBottom(), right, child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
