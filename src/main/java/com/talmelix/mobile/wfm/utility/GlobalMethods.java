/*
 * Static helpers for the app's screens: reading a first-run flag, finding files by name prefix and
 * deleting image files, hiding the soft keyboard, sizing a popup or list from its adapter's rows,
 * looking up the field engineer for a transaction, and logging out. The helpers share no state;
 * each reads the preferences, files or database it needs. Most wrap their work in try/catch, log
 * the exception and return a fallback instead of throwing: an empty list, 400, -1 or an empty
 * string. Logout is the one with a fixed order: it clears stored data first, then restarts the app
 * at the splash screen.
 */
package com.talmelix.mobile.wfm.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.talmelix.dynamicformlibrary.utils.Utility;
import com.talmelix.mobile.wfm.login.LoginActivity;
import com.talmelix.mobile.wfm.login.SplashScreen;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.io.File;
import java.util.ArrayList;

public class GlobalMethods {

    private static final String TAG = "TAG";

    /**
     * Reads the "FirstTimeRun" flag from the private "FirstRun" preferences file, giving false
     * when the flag was never written.
     */
    public static Boolean firstTimeRun(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Boolean firstTime = sharedPreferences.getBoolean("FirstTimeRun", false);
        editor.commit();

        return firstTime;
    }

    /**
     * Names are listed from Utility.FILE_PATH, but each returned path is built by joining `path`
     * and the name directly, so `path` must end with a separator; for example "/img/" plus
     * "A_1.jpg" gives "/img/A_1.jpg". Returns an empty list when the directory is absent or an
     * error occurs.
     */
    public static ArrayList<String> fileFilter(String path, String prefix) {

        ArrayList<String> myList = new ArrayList<String>();
        try {
            File dataDirectory = new File(Utility.FILE_PATH);
            if (dataDirectory.exists()) {

                // File.list() returns null when the path is not a readable directory, which the
                // null check handles.
                final String[] fileNames = dataDirectory.list();
                try {
                    if (fileNames != null) {
                        for (int i = 0; i < fileNames.length; i++) {
                            // The match is case-sensitive, and an empty prefix matches every file.
                            if (fileNames[i].startsWith(prefix)) {
                                File file = new File(path + fileNames[i]);
                                myList.add(file.getAbsolutePath());
                                System.out.println("All image" + file.getAbsolutePath());
                            }
                        }
                    } else {
                        Log.e("fileNames is null", "fileNames is null");
                    }

                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }

            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        return myList;
    }

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            Log.e("hideKeyboard", "hideKeyboard " + e.getMessage());
        }
    }

    /**
     * Returns the widest row among all adapter items: 0 for an empty adapter, 400 if measuring
     * throws.
     */
    public static int measureContentWidth(Context context, ListAdapter listAdapter) {
        try {

            ListAdapter mAdapter = listAdapter;
            int width = 0;

            View view = null;
            FrameLayout parent = null;
            int itemType = 0;

            // UNSPECIFIED specs let each row report its natural size, unconstrained by any parent.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                int positionType = mAdapter.getItemViewType(i);
                // A recycled view is only passed back to getView for rows of the same view type.
                // On a type change it is reset to null so the adapter inflates a fresh view.
                if (positionType != itemType) {
                    itemType = positionType;
                    view = null;
                }

                // One FrameLayout, created only once there is at least one row, serves as the
                // parent so adapters can inflate rows with layout params.
                if (parent == null) {
                    parent = new FrameLayout(context);
                }
                view = mAdapter.getView(i, view, parent);
                view.measure(widthMeasureSpec, heightMeasureSpec);
                int itemWidth = view.getMeasuredWidth();
                if (itemWidth > width) {
                    width = itemWidth;
                }
            }
            return width;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return 400;
    }

    /**
     * Same row-by-row measuring as measureContentWidth, but it keeps the tallest measured height
     * and returns -1 if measuring throws.
     */
    public static int measureContentHeight(Context context, ListAdapter listAdapter) {
        try {
            ListAdapter mAdapter = listAdapter;
            int height = 0;
            View view = null;
            FrameLayout parent = null;
            int itemType = 0;

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                int positionType = mAdapter.getItemViewType(i);
                if (positionType != itemType) {
                    itemType = positionType;
                    view = null;
                }
                if (parent == null) {
                    parent = new FrameLayout(context);
                }
                view = mAdapter.getView(i, view, parent);
                view.measure(widthMeasureSpec, heightMeasureSpec);
                view.getMeasuredWidth();
                int itemHeight = view.getMeasuredHeight();
                if (itemHeight > height) {
                    height = itemHeight;
                }
            }
            return height;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return -1;
    }

    /**
     * Deletes ConfigurationClass.IMAGE_FILE_PATH plus the given name if that file exists. The log
     * line runs whether or not a file was found.
     */
    public static void image_file_delete(Context context, String Filename1) {

        String Filename = ConfigurationClass.IMAGE_FILE_PATH + Filename1;
        File dataDirectory = new File(Filename);
        if (dataDirectory.exists()) {
            dataDirectory.delete();
        }
        Log.i("Image Upload Success", "Image is delete from File" + Filename);

    }


    /**
     * True when fileFilter finds no file starting with folderName. fileFilter returns an empty
     * list on its own errors, so those also yield true.
     */
    public static boolean isAllImageSent(String folderName) {

        ArrayList<String> filteredImages = new ArrayList<>();
        try {
            filteredImages = fileFilter(ConfigurationClass.IMAGE_FILE_PATH, folderName);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return filteredImages.isEmpty();
    }

    /**
     * Returns fieldEngID from the newest notifications row (by time) whose code equals the
     * transaction number; the result is "" when there is no match or on error.
     */
    public static String getFieldEngID(Context context, String transcationnumber) {
        String fieldEngID = "";
        try {

            WFMDatabase db = WFMDatabase.getInstance(context);

            db.open();
            // The nested finally blocks close the cursor, then the database, even if the query
            // throws.
            try {

                SQLiteDatabase sqLiteDatabase = db.getMyHelper();
                String sql = "SELECT fieldEngID FROM notifications WHERE code = ? ORDER BY time DESC LIMIT 1;";

                Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(transcationnumber)});
                try {

                    // LIMIT 1 means this loop body runs at most once.
                    while (cursor.moveToNext()) {

                        fieldEngID = cursor.getString(cursor.getColumnIndex("fieldEngID"));

                    }
                } finally {
                    cursor.close();
                }
            } finally {
                db.close();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        return fieldEngID;
    }


    /**
     * Clears the server URL, stored login and master-sync data, the database and the default
     * preferences, then opens SplashScreen. The context must be an Activity: otherwise the cast
     * throws after the data is already cleared, and the error is only logged.
     */
    public static void performLogout(Context context) {
        try {
            LoginActivity.serverUrl = "";
            WfmPlugin.deleteLoginData(context);
            WfmPlugin.deleteLogin(context);

            WfmPlugin.deleteSaveDateMasterSync(context);
            WfmPlugin.deleteSaveDateMasterSyncData(context);
            WFMDatabase db = WFMDatabase.getInstance(context);
            db.open();
            db.deleteDatabase(context);
            db.close();

            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .clear()
                    .apply();

            WfmPlugin.oneTimeLogout(context, true);

            Intent intent = new Intent(context, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // finishAffinity (API 16+) closes every activity in the task, and finish() then ends
            // this one.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((Activity) context).finishAffinity();
            }
            ((Activity) context).finish();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }


}
