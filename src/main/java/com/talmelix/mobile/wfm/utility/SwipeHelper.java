package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe a RecyclerView row to the left to show buttons drawn under it, on the right. The
 * subclass says which buttons a row gets in instantiateUnderlayButton. One row is open at a
 * time; a tap on one of its buttons calls the button's listener with the row's adapter position,
 * and a tap outside the open row closes it. The helper attaches itself to the RecyclerView when
 * it is made.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private static final int BUTTON_WIDTH_DP = 80;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    /**
     * Whether the open row closes after one of its buttons has been tapped.
     */
    private final boolean mCloseOnClick;
    private final int mButtonWidth;
    private final int mTouchSlop;

    /**
     * Adapter position of the open row, -1 when no row is open.
     */
    private int mSwipedPos = -1;
    /**
     * Buttons of the rows being swiped or open, by adapter position.
     */
    private final Map<Integer, List<UnderlayButton>> mButtons = new HashMap<>();

    private float mDownX, mDownY;

    private final RecyclerView.OnItemTouchListener mTapListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mSwipedPos < 0) {
                return false;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = e.getX();
                mDownY = e.getY();
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(e.getX() - mDownX) < mTouchSlop && Math.abs(e.getY() - mDownY) < mTouchSlop) {
                return onTap(e.getX(), e.getY());
            }
            return false;
        }
    };

    public SwipeHelper(Context context, RecyclerView recyclerView, boolean closeOnClick) {
        super(0, ItemTouchHelper.LEFT);
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mCloseOnClick = closeOnClick;
        this.mButtonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        recyclerView.addOnItemTouchListener(mTapListener);
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /**
     * Adds the buttons of the row held by viewHolder to underlayButtons, the rightmost last.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        if (mSwipedPos != pos) {
            closeSwipedRow();
        }
        mSwipedPos = pos;
    }

    /**
     * A row opens once it is dragged past half the width of its buttons.
     */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        List<UnderlayButton> buttons = mButtons.get(viewHolder.getAdapterPosition());
        int rowWidth = viewHolder.itemView.getWidth();
        if (rowWidth == 0 || buttons == null || buttons.isEmpty()) {
            return 0.5f;
        }
        return 0.5f * buttons.size() * mButtonWidth / rowWidth;
    }

    /**
     * The buttons of a row are made afresh each time a swipe of it starts.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            mButtons.remove(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;

        if (pos >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buttons = mButtons.get(pos);
            if (buttons == null) {
                buttons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buttons);
                mButtons.put(pos, buttons);
            }
            // The row slides no further than the width of its buttons, so it stays open there.
            translationX = Math.max(dX, -buttons.size() * mButtonWidth);
            drawButtons(c, viewHolder.itemView, buttons, pos, translationX);
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Draws the buttons in the space the row has uncovered on its right, sharing it equally.
     */
    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buttons, int pos, float translationX) {
        if (buttons.isEmpty()) {
            return;
        }
        float buttonWidth = -translationX / buttons.size();
        float left = itemView.getRight() + translationX;
        for (UnderlayButton button : buttons) {
            float right = left + buttonWidth;
            button.onDraw(mContext, c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            left = right;
        }
    }

    /**
     * A tap on a button of the open row clicks it; a tap elsewhere outside the open row closes
     * that row. Returns true when the tap was used here.
     */
    private boolean onTap(float x, float y) {
        List<UnderlayButton> buttons = mButtons.get(mSwipedPos);
        if (buttons != null) {
            for (UnderlayButton button : buttons) {
                if (button.onClick(x, y)) {
                    if (mCloseOnClick) {
                        closeSwipedRow();
                    }
                    return true;
                }
            }
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mSwipedPos);
        if (holder == null || y < holder.itemView.getTop() || y > holder.itemView.getBottom()) {
            closeSwipedRow();
        }
        return false;
    }

    /**
     * Rebinding the open row brings it back to its place.
     */
    private void closeSwipedRow() {
        int pos = mSwipedPos;
        mSwipedPos = -1;
        mButtons.remove(pos);
        if (pos >= 0 && mRecyclerView.getAdapter() != null && pos < mRecyclerView.getAdapter().getItemCount()) {
            mRecyclerView.getAdapter().notifyItemChanged(pos);
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * A button under a row: its text and icon (0 for none) on a background of the given colour,
     * in black or white, whichever shows on that colour.
     */
    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Calls the listener when (x, y) is on this button; returns whether it was.
         */
        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Context context, Canvas c, RectF rect, int pos) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            p.setColor(color);
            c.drawRect(rect, p);

            int foreground = ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
            float density = context.getResources().getDisplayMetrics().density;
            p.setColor(foreground);
            p.setTextSize(12 * density);
            p.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetrics fm = p.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            Drawable icon = imageResId != 0 ? ContextCompat.getDrawable(context, imageResId) : null;
            int iconSize = (int) (24 * density);
            float gap = 4 * density;
            float contentHeight = textHeight + (icon != null ? iconSize + gap : 0);
            float top = rect.centerY() - contentHeight / 2;

            c.save();
            c.clipRect(rect);
            if (icon != null) {
                int iconLeft = (int) (rect.centerX() - iconSize / 2f);
                icon.setBounds(iconLeft, (int) top, iconLeft + iconSize, (int) top + iconSize);
                icon = icon.mutate();
                icon.setTint(foreground);
                icon.draw(c);
                top += iconSize + gap;
            }
            c.drawText(text, rect.centerX(), top - fm.ascent, p);
            c.restore();

            this.clickRegion = rect;
            this.pos = pos;
        }
    }
}
