package com.talmelix.mobile.wfm.notification;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter side of the drag and swipe handling: SimpleItemTouchHelperCallback calls it when a row
 * is dragged to a new place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when a dragged row passes over another row.
     *
     * @return true if the row was moved to toPosition.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when a row has been swiped away.
     */
    void onItemDismiss(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
}
