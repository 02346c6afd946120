/*
 * Shows a signature pad in a full-size container and returns the drawing to the caller as a PNG
 * file. SignatureView keeps two layers: finished strokes burnt into a white bitmap and the stroke
 * still under the finger in a path. onDraw shows both, but only the bitmap is saved. The pad gets
 * its bitmap only after layout gives it a size, and Save writes whatever the bitmap holds at that
 * moment.
 */
package com.talmelix.mobile.wfm.troubletickets.scheduledtt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user sign on screen. Started for result (OnCallVisitActivity.SIGNATURE_ACTIVITY_CODE);
 * Save writes the signature as a PNG file and returns RESULT_OK with its file Uri in the extra
 * "uriSign", Cancel returns RESULT_CANCELED, Clear wipes the pad.
 */
public class CaptureSignature extends AppCompatActivity {

    /**
     * Reassigned on every onCreate; the Save listener reads it for its failure Toast.
     */
    static Context context;

    FrameLayout mContent;
    SignatureView mSignature;
    Button mClear, mGetSign, mCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first, so that exceptions thrown while the layout is set up also reach this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_capture_signature);
        context = this;

        mContent = (FrameLayout) findViewById(R.id.a_container);
        // Built in code rather than taken from the layout; MATCH_PARENT makes its bitmap the size
        // of the container.
        mSignature = new SignatureView(this);
        mContent.addView(mSignature, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mClear = (Button) findViewById(R.id.button_clear);
        mGetSign = (Button) findViewById(R.id.button_done);
        mCancel = (Button) findViewById(R.id.button_cancel);

        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignature.clear();
            }
        });

        mGetSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stroke whose finger is still down is not in the bitmap yet, so it is left out
                // of the file.
                Uri uriSign = saveSignature(mSignature.getBitmap());
                if (uriSign != null) {
                    Intent intent = new Intent();
                    intent.putExtra("uriSign", uriSign);
                    setResult(RESULT_OK, intent);
                } else {
                    Toast.makeText(context, "Signature could not be saved", Toast.LENGTH_SHORT).show();
                    // A failed save reaches the caller as the same result as Cancel, with no Uri.
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Writes the bitmap as PNG into the app's files folder; returns its file Uri, or null when the
     * file cannot be written.
     */
    private Uri saveSignature(Bitmap bitmap) {
        // The name is precise only to the second, so two saves within one second write to the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File file = new File(getFilesDir(), "SIGN_" + timeStamp + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return Uri.fromFile(file);
        } catch (IOException e) {
            Log.d("LOG_MESSAGE", "CaptureSignature/saveSignature/IOException:" + e.getMessage());
            return null;
        } finally {
            // Runs on both the success and the failure path, after the return value has been
            // computed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.d("LOG_MESSAGE", "CaptureSignature/saveSignature/IOException:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Signature pad: each touch stroke is drawn as a path onto a white Bitmap the size of the
     * view.
     */
    public static class SignatureView extends View {

        /**
         * Paint stroke widths are in pixels, so the line looks thinner on denser screens.
         */
        private static final float STROKE_WIDTH = 5f;

        /**
         * The same paint draws the live preview in onDraw and burns the stroke in ACTION_UP, so
         * the saved stroke matches the one shown.
         */
        private final Paint paint = new Paint();
        /**
         * Holds only the stroke in progress; it is emptied once the stroke is burnt in.
         */
        private final Path path = new Path();
        private Bitmap bitmap;
        /**
         * Draws into bitmap; it stays null until the first layout with a non-zero size.
         */
        private Canvas canvas;

        public SignatureView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(STROKE_WIDTH);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Bitmap.createBitmap throws on a zero width or height, which a view can report before
            // it is laid out.
            if (w > 0 && h > 0) {
                // A new white bitmap replaces the old one, so any strokes drawn before a resize
                // are lost.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
            }
        }

        /**
         * The signature drawn so far; a white 1x1 bitmap when the pad was never laid out.
         */
        public Bitmap getBitmap() {
            if (bitmap == null) {
                // Lets Save still produce a file when the pad never got a size.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
            }
            return bitmap;
        }

        public void clear() {
            // Drops the unfinished stroke and paints the finished ones white.
            path.reset();
            if (canvas != null) {
                canvas.drawColor(Color.WHITE);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas c) {
            // The bitmap is drawn first and the live path on top, so the current stroke shows
            // before it is burnt in.
            if (bitmap != null) {
                c.drawBitmap(bitmap, 0, 0, null);
            }
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(eventX, eventY);
                    // Returning true claims the gesture; without it the view would get no MOVE or
                    // UP events for this stroke.
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Historical points keep fast strokes smooth.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(eventX, eventY);
                    break;

                case MotionEvent.ACTION_UP:
                    // Adds the lift point, so a tap with no movement still leaves a round dot from
                    // the ROUND cap.
                    path.lineTo(eventX, eventY);
                    // The finished stroke is burnt into the bitmap, so the saved image holds it.
                    if (canvas != null) {
                        canvas.drawPath(path, paint);
                    }
                    path.reset();
                    break;

                default:
                    // Other actions such as cancel are not handled and do not trigger a redraw.
                    return false;
            }
            // Repaints after each move and lift, so the stroke follows the finger.
            invalidate();
            return true;
        }
    }
}
