/*
 * Draws a divider drawable under each visible RecyclerView row, after the rows themselves have
 * been drawn.
 */
package com.talmelix.mobile.wfm.troubletickets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

/**
 * This class is used to apply divider for recycler view items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Instance of Drawable.
     */
    private Drawable mDivider;

    public DividerItemDecoration(Context context) {
        // Loaded once per decoration, and its intrinsic height sets the divider's thickness.
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the parent's inner width, between its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts just below the child's bottom margin. For a row bottom of 200 px, a margin of
            // 8 and a 2 px drawable, the divider covers 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
