/*
 * Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib; not served by Maven Central or
 * any registry reachable here).
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

/**
 * A guide over the whole activity window: the screen dimmed except the target view, a line from
 * the target to a box with the message. It takes every touch while shown; with
 * DismissType.targetView a tap on the target closes it and then clicks the target.
 */
public class GuideView extends FrameLayout {

    private final View mTarget;
    private final Gravity mGravity;
    private final DismissType mDismissType;
    private final float mIndicatorHeight;
    private final TextView mMessageView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTargetRect = new Rect();

    private GuideView(Context context, View target, String contentText, int contentTextSize,
                      Gravity gravity, DismissType dismissType, int indicatorHeight) {
        super(context);
        this.mTarget = target;
        this.mGravity = gravity;
        this.mDismissType = dismissType;
        float density = getResources().getDisplayMetrics().density;
        this.mIndicatorHeight = indicatorHeight * density;
        setWillNotDraw(false);

        mMessageView = new TextView(context);
        mMessageView.setText(contentText);
        if (contentTextSize > 0) {
            mMessageView.setTextSize(contentTextSize);
        }
        mMessageView.setTextColor(Color.BLACK);
        mMessageView.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * density);
        mMessageView.setPadding(pad, pad, pad, pad);
        addView(mMessageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds the guide on top of the activity window. */
    public void show() {
        // The guide appears at once in this stub, with no fade-in, unlike the library's guide,
        // which fades in when shown.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The target's bounds in this view's coordinates. */
    private void updateTargetRect() {
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(self);
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        mTargetRect.set(left, top, left + mTarget.getWidth(), top + mTarget.getHeight());
    }

    private boolean messageBelowTarget() {
        return mGravity != Gravity.auto || mTargetRect.centerY() < getHeight() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateTargetRect();
        float x = mTargetRect.centerX() - mMessageView.getWidth() / 2f;
        x = Math.max(0f, Math.min(x, getWidth() - mMessageView.getWidth()));
        float y = messageBelowTarget()
                ? mTargetRect.bottom + mIndicatorHeight
                : mTargetRect.top - mIndicatorHeight - mMessageView.getHeight();
        mMessageView.setTranslationX(x);
        mMessageView.setTranslationY(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateTargetRect();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(153, 0, 0, 0));
        canvas.drawRect(0, 0, getWidth(), mTargetRect.top, mPaint);
        canvas.drawRect(0, mTargetRect.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, mTargetRect.top, mTargetRect.left, mTargetRect.bottom, mPaint);
        canvas.drawRect(mTargetRect.right, mTargetRect.top, getWidth(), mTargetRect.bottom, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float fromY = messageBelowTarget() ? mTargetRect.bottom : mTargetRect.top;
        float toY = messageBelowTarget() ? fromY + mIndicatorHeight : fromY - mIndicatorHeight;
        canvas.drawLine(mTargetRect.centerX(), fromY, mTargetRect.centerX(), toY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mDismissType == DismissType.targetView) {
            updateTargetRect();
            if (mTargetRect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
                mTarget.performClick();
            }
        }
        return true;
    }

    /**
     * Collects the guide's settings; build makes the guide, show puts it on screen.
     */
    public static class Builder {

        private final Context mContext;
        private View mTargetView;
        private String mContentText;
        private int mContentTextSize;
        private Gravity mGravity = Gravity.auto;
        private DismissType mDismissType = DismissType.targetView;
        private int mIndicatorHeight = 30;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTargetView(View view) {
            this.mTargetView = view;
            return this;
        }

        public Builder setContentText(String text) {
            this.mContentText = text;
            return this;
        }

        /** Message text size in sp. */
        public Builder setContentTextSize(int size) {
            this.mContentTextSize = size;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.mDismissType = dismissType;
            return this;
        }

        /** Length of the line from the target to the message, in dp. */
        public Builder setIndicatorHeight(int height) {
            this.mIndicatorHeight = height;
            return this;
        }

        public GuideView build() {
            return new GuideView(mContext, mTargetView, mContentText, mContentTextSize,
                    mGravity, mDismissType, mIndicatorHeight);
        }
    }
}
