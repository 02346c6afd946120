package com.talmelix.mobile.wfm.notification;

/**
 * View holder side of the drag and swipe handling: the row is told when it is picked up and when
 * it is let go, so it can show and clear its highlight.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the row starts being dragged or swiped.
     */
    void onItemSelected();

    /**
     * Called when the drag or swipe of the row has ended.
     */
    void onItemClear();
}
