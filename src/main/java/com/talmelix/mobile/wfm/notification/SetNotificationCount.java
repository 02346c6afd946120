package com.talmelix.mobile.wfm.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Draws the unread count on the notification menu icon. The icon is a layer-list whose last layer
 * is the badge; that layer is replaced by a red dot with the count, which is empty when the count
 * is 0.
 */
public class SetNotificationCount {

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge = new BadgeDrawable(context);
        badge.setCount(count);
        icon.mutate();
        icon.setDrawable(icon.getNumberOfLayers() - 1, badge);
    }

    /**
     * Red circle with the count in white, in the top right corner of its bounds.
     */
    private static class BadgeDrawable extends Drawable {

        private final Paint mBadgePaint;
        private final Paint mTextPaint;
        private final Rect mTextRect = new Rect();
        private String mCount = "";
        private boolean mWillDraw = false;

        BadgeDrawable(Context context) {
            float textSize = 8 * context.getResources().getDisplayMetrics().scaledDensity;

            mBadgePaint = new Paint();
            mBadgePaint.setColor(Color.RED);
            mBadgePaint.setAntiAlias(true);
            mBadgePaint.setStyle(Paint.Style.FILL);

            mTextPaint = new Paint();
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setCount(int count) {
            // More than 99 is shown as "99+".
            mCount = count > 99 ? "99+" : Integer.toString(count);
            // Nothing is drawn for zero or fewer unread notifications.
            mWillDraw = count > 0;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (!mWillDraw) {
                return;
            }
            Rect bounds = getBounds();
            // The circle sits in the top right quarter of the icon.
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float centerX = bounds.right - radius;
            float centerY = bounds.top + radius;
            canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

            mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTextRect);
            canvas.drawText(mCount, centerX, centerY + mTextRect.height() / 2f, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
