/*
 * Shows one cleared trouble ticket read from the local WFM database and collects a close log for
 * it: fault descriptions picked from a list, plus free-text description and solution report
 * fields. On submit it builds a JSON object and either posts it when a connection exists or, after
 * the user confirms, stores it against the ticket row. onCreate loads the ticket row, the fault
 * master and the spare master into fields. When the ticket status is "3", it reads stored
 * close-log JSON back, fills the fields and makes them read-only. The picker keeps chosen list
 * positions in itemsSelected, which index the parallel fault lists, and both the dialog and the
 * submit read them. A successful server reply deletes the local ticket row and leaves the screen.
 */
package com.talmelix.mobile.wfm.troubletickets.clearedtt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.ttlocation.TroubleTicketLocationActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every exit picks its destination by userType. For "19" it goes through
 * navigateToPreviousActivity, and for any other value through scrollableTabActivity.
 */
public class TTCloseLogActivity extends AppCompatActivity {
    static final String FAULT_CODE = "Select Fault Code";

    static final String FAULT_DESC = "Select Fault Description";
    /**
     * Static, assigned in onCreate. validateFaultDescription uses it to show or clear the
     * missing-description error.
     */
    private static TextInputLayout inputLayoutFaultDescription;
    /**
     * Static and set to this activity in onCreate. Every database call, toast and navigation uses
     * it, and navigation casts it to Activity to finish it, so it must be set before any of them
     * run.
     */
    static Context mContext;
    static String parentUrl;
    /**
     * Compared with "19" to choose the screen to return to. It is read in onCreate and again when
     * the server reply arrives.
     */
    static String userType;
    EditText editTextDescription;
    EditText editTextFaultCode;
    EditText editTextFaultDesc;
    EditText editTextSolutionReport;
    ImageView mImageMap;
    /**
     * Coordinates are kept as strings from the ticket row, and the map icon compares them with "0"
     * as text.
     */
    String mLatitude;
    String mLongitude;
    String mPlanVisitDate;
    String mSeverity;
    String mSiteID;
    String mSiteName;
    String mTTCreationTime;
    String mTTDesc;
    String mTTID;
    String mTTNo;
    String mTTStatus;
    int partNumber;
    TextView textViewReference;
    TextView textViewSeverity;
    TextView textViewSiteID;
    TextView textViewSiteName;
    TextView textViewTtDesc;
    TextView textViewTtTime;
    TextView textViewVisitingDate;
    Toast toast;
    /**
     * Filled together row by row from the fault master, so one index names the same fault in all
     * three lists. Dialog item positions are indexes into these lists.
     */
    ArrayList<Integer> faultID = new ArrayList();
    ArrayList<String> faultCode = new ArrayList();
    ArrayList<String> faultDesc = new ArrayList();
    /**
     * Filled from the spare master. The map pairs spareCode with spareNo, so a repeated code keeps
     * the last row's number while the lists keep every row.
     */
    ArrayList<Integer> spareID = new ArrayList();
    ArrayList<String> spareCode = new ArrayList();
    ArrayList<String> spareItemNo = new ArrayList();
    /**
     * Positions into the fault lists, in the order the user checked them. Done and submit both
     * follow this order.
     */
    ArrayList<Integer> itemsSelected = new ArrayList();
    HashMap<String, String> spare = new HashMap();

    /**
     * Runs on every resume. If device time is not set automatically, the blocking dialog appears
     * again on each return until the setting is changed, because onResume fires again when the
     * settings screen closes.
     */
    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                // A success message is shown as a toast, and a failure is ignored.
                Toast.makeText(TTCloseLogActivity.mContext, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });
        if (!Utilities.isTimeAutomatic(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("AlertDialog");
            // With cancel disabled, back cannot dismiss the dialog. The only way out is the button
            // that opens date settings.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Turn on auto sync in Date time settings");
            alertDialogBuilder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TTCloseLogActivity.this.startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            alertDialogBuilder.create().show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so crashes on any thread go to
        // ExceptionHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView((int) R.layout.activity_tt_close_log);
        // Must come before the database loads at the end of onCreate, which all use mContext.
        mContext = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator((int) R.drawable.ic_close_white);
        this.textViewReference = (TextView) findViewById(R.id.text_reference);
        this.textViewSiteID = (TextView) findViewById(R.id.text_site_id);
        this.textViewSiteName = (TextView) findViewById(R.id.text_site_name);
        this.textViewTtTime = (TextView) findViewById(R.id.text_tt_time);
        this.textViewTtDesc = (TextView) findViewById(R.id.text_tt_desc);
        this.textViewVisitingDate = (TextView) findViewById(R.id.text_visiting_date);
        this.textViewSeverity = (TextView) findViewById(R.id.text_priority);
        this.editTextFaultCode = (EditText) findViewById(R.id.edit_text_fault_code);
        this.editTextFaultDesc = (EditText) findViewById(R.id.edit_text_fault_desc);
        this.editTextDescription = (EditText) findViewById(R.id.edit_text_description);
        this.mImageMap = (ImageView) findViewById(R.id.image_location);
        this.editTextSolutionReport = (EditText) findViewById(R.id.edit_text_solution_report);
        inputLayoutFaultDescription = (TextInputLayout) findViewById(R.id.text_input_fault_description);
        // The fault description field gets focus at start but acts as a selector. A click opens
        // the picker, and touch and focus only hide the keyboard.
        this.editTextFaultDesc.setFocusable(true);
        this.editTextFaultDesc.setFocusableInTouchMode(true);
        this.editTextFaultDesc.requestFocus();
        this.editTextFaultDesc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalMethods.hideKeyboard(TTCloseLogActivity.this.editTextFaultDesc);
                TTCloseLogActivity.this.showAlertDialog();
            }
        });
        this.editTextFaultDesc.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(TTCloseLogActivity.this.editTextFaultDesc);
                // Returning false leaves the event unconsumed, so the click listener still runs
                // and opens the picker.
                return false;
            }
        });
        parentUrl = WfmPlugin.getParentUrl(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, mTTID stays null. It is the key for every ticket query and for
            // the offline save.
            this.mTTID = intent.getStringExtra("TTID");
        }
        userType = WfmPlugin.getUserType(mContext);
        this.editTextFaultDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                GlobalMethods.hideKeyboard(TTCloseLogActivity.this.editTextFaultDesc);
            }
        });
        this.mImageMap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This is a plain string comparison, so only the exact text "0" counts as missing.
                // For example, "0.0" does not match and opens the map.
                if (TTCloseLogActivity.this.mLatitude.equals("0") || TTCloseLogActivity.this.mLongitude.equals("0")) {
                    Toast.makeText(TTCloseLogActivity.mContext, "Location has not been provided", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(TTCloseLogActivity.mContext, TroubleTicketLocationActivity.class);
                intent.putExtra("TTID", TTCloseLogActivity.this.mTTID);
                intent.putExtra(ConstantValues.TT_LOG_MAP_VIEW, ConstantValues.TT_CLOSE_LOG_MAP);
                intent.putExtra("FlagClass", "TTClose");
                TTCloseLogActivity.this.startActivity(intent);
            }
        });
        // Order matters. The ticket row must load first because mTTStatus is read below and in
        // onCreateOptionsMenu. The fault master must load before getFormJsonData, since
        // setTextField maps stored fault IDs through faultID.
        getTTDataFromDatabase();
        getFaultMasterData();
        getSpareMasterData();
        // Status "3" loads the stored close-log JSON into the fields and locks them. Any other
        // status leaves the form editable.
        if (this.mTTStatus.equals("3")) {
            getFormJsonData();
        }
    }

    protected void onStop() {
        // Cancels the "saved" toast kept in the toast field so it does not stay on screen after
        // the activity stops.
        if (this.toast != null) {
            this.toast.cancel();
        }
        super.onStop();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        // For status "3" the submit item is hidden. disableEditText calls invalidateOptionsMenu,
        // so this check runs again after the stored data is shown.
        if (this.mTTStatus.equals("3")) {
            menu.findItem(R.id.action_submit).setVisible(false);
        } else {
            menu.findItem(R.id.action_submit).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than submit, including the close icon set as home indicator, is treated
        // as back.
        if (id != R.id.action_submit) {
            onBackPressed();
            return false;
        }
        submitForm(mContext);
        return true;
    }

    private void submitForm(Context context) {
        // Only the picked fault descriptions are required. Description and solution report may be
        // empty.
        if (check()) {
            internetConnectionPostCloseTTLog();
        }
    }

    /**
     * Used only when there is no connection. Save writes the built JSON into the ticket row and
     * leaves the screen. Cancel just closes the dialog, so the form and its input stay as they
     * were.
     */
    protected void showAlertDialogToSave(final JSONObject jsonObject) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Save data");
        alertDialogBuilder.setMessage("Please enable you internet to send TT Close Log. If you want to send later, you can save data. Please click on 'Save'.").setCancelable(false).setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TTCloseLogActivity.this.updateStatusInClearedTTTable(TTCloseLogActivity.this.mTTID, jsonObject);
                TTCloseLogActivity.this.toast = Toast.makeText(TTCloseLogActivity.this.getApplicationContext(), "TT Close Log saved", Toast.LENGTH_SHORT);
                TTCloseLogActivity.this.toast.show();
                // Uses the same destinations as back: viewpager position 1 for userType "19",
                // otherwise tab 2.
                if (TTCloseLogActivity.userType.equalsIgnoreCase("19")) {
                    TTCloseLogActivity.this.navigateToPreviousActivity(1);
                } else {
                    TTCloseLogActivity.this.scrollableTabActivity(2);
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.create().show();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation is set right after super.onBackPressed finishes the activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        if (userType.equalsIgnoreCase("19")) {
            navigateToPreviousActivity(1);
        } else {
            scrollableTabActivity(2);
        }
    }

    protected boolean check() {
        if (validateFaultDescription()) {
            return true;
        }
        return false;
    }

    /**
     * The lists are cleared before filling, so calling this again does not duplicate entries. If
     * the cursor is null, the lists keep what they had. Any exception is only logged.
     */
    public void getFaultMasterData() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getFaultMaster();
            if (cursor != null) {
                this.faultID.clear();
                this.faultCode.clear();
                this.faultDesc.clear();
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for a missing column, and the read then throws
                    // into the catch below, leaving the lists partly filled.
                    this.faultID.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("faultID"))));
                    this.faultCode.add(cursor.getString(cursor.getColumnIndex("faultCode")));
                    this.faultDesc.add(cursor.getString(cursor.getColumnIndex("faultDesc")));
                }
                cursor.close();
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    public void getSpareMasterData() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getSpareMaster();
            if (cursor != null) {
                this.spareID.clear();
                this.spareCode.clear();
                this.spareItemNo.clear();
                while (cursor.moveToNext()) {
                    // The map and the three lists are filled from the same row, so their entries
                    // line up by row order.
                    this.spare.put(cursor.getString(cursor.getColumnIndex("spareCode")), cursor.getString(cursor.getColumnIndex("spareNo")));
                    this.spareID.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("spareID"))));
                    this.spareCode.add(cursor.getString(cursor.getColumnIndex("spareCode")));
                    this.spareItemNo.add(cursor.getString(cursor.getColumnIndex("spareNo")));
                }
                cursor.close();
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Reads the ticket row for mTTID into fields. If several rows match, the last one wins. If
     * none match, every field stays null. setText runs only if nothing above throws.
     */
    private void getTTDataFromDatabase() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getSelectedClearedTTInfo(this.mTTID);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    this.mTTNo = cursor.getString(cursor.getColumnIndex("TTNo"));
                    this.mSiteName = cursor.getString(cursor.getColumnIndex("SiteName"));
                    this.partNumber = cursor.getInt(cursor.getColumnIndex("EquipPartNumber"));
                    this.mTTDesc = cursor.getString(cursor.getColumnIndex("TTDescription"));
                    this.mSiteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                    this.mTTCreationTime = cursor.getString(cursor.getColumnIndex("TTCreationTime"));
                    this.mSeverity = cursor.getString(cursor.getColumnIndex("Severity"));
                    this.mLatitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                    this.mLongitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                    this.mTTStatus = cursor.getString(cursor.getColumnIndex("TTStatus"));
                    this.mPlanVisitDate = cursor.getString(cursor.getColumnIndex("ScheduledDate"));
                }
                cursor.close();
            } else {
                // The same resource string is used as both log tag and message.
                Log.i(getApplicationContext().getResources().getString(R.string.log_data_not_available), getApplicationContext().getResources().getString(R.string.log_data_not_available));
            }
            wfmDatabase.close();
            setText();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "TTCloseLogActivity/getTTDataFromDatabase/SQLiteException:" + e.getMessage());
        } catch (Exception e2) {
            Log.e("LOG_MESSAGE", "TTCloseLogActivity/getDataFromDatabase/Exception:" + e2.getMessage());
        }
    }

    private void setText() {
        this.textViewVisitingDate.setText(this.mPlanVisitDate);
        this.textViewReference.setText(this.mTTNo);
        this.textViewSiteID.setText(this.mSiteID);
        this.textViewSiteName.setText(this.mSiteName);
        this.textViewTtTime.setText(this.mTTCreationTime);
        this.textViewTtDesc.setText(this.mTTDesc);
        this.textViewSeverity.setText(this.mSeverity);
    }

    /**
     * Builds the close-log JSON: ttID, ttNo, siteID, a faultDetail array, description,
     * solutionReport and ossEventCloseTime. On a key not yet present, accumulate stores the value
     * just as put does.
     */
    private void internetConnectionPostCloseTTLog() {
        JSONObject jsonObject = new JSONObject();
        JSONArray faultDetails = new JSONArray();
        try {
            jsonObject.accumulate("ttID", this.mTTID);
            jsonObject.accumulate("ttNo", this.mTTNo);
            jsonObject.accumulate("siteID", this.mSiteID);
            // There is one faultDetail entry per selected position, in selection order. For
            // example, itemsSelected [2, 0] yields the fault at index 2 first, then the one at
            // index 0, each with its ID and description.
            for (int i = 0; i < this.itemsSelected.size(); i++) {
                JSONObject jsonObjectDetails = new JSONObject();
                jsonObjectDetails.put("faultID", Integer.parseInt(this.faultID.get(this.itemsSelected.get(i)).toString()));
                jsonObjectDetails.put("faultDescription", this.faultDesc.get(this.itemsSelected.get(i)).toString());
                faultDetails.put(jsonObjectDetails);
            }
            jsonObject.put("faultDetail", faultDetails);
            jsonObject.accumulate("description", this.editTextDescription.getText().toString());
            jsonObject.accumulate("solutionReport", this.editTextSolutionReport.getText().toString());
            // The close time is the device's current time when submit is pressed.
            jsonObject.accumulate("ossEventCloseTime", TimeConversion.getCurrentTime());
        } catch (JSONException e) {
            Log.d("LOG_MESSAGE", "TTCloseLogActivity/internetConnectionPostCloseTTLog/JSONException");
        } catch (Exception e2) {
            Log.d("LOG_MESSAGE", "TTCloseLogActivity/internetConnectionPostCloseTTLog/Exception");
        }
        System.out.println("jsonObject=" + jsonObject);
        try {
            // When online, the JSON is posted to the parent URL plus "TTCloseLogData" with tag
            // "ttLogClose". The reply arrives later, through setValuePostCloseTT or
            // setErrorValuePostCloseTTLog.
            if (new ConnectionDetector(mContext).isConnectingToInternet()) {
                new wfmJsonPost(mContext, WfmPlugin.getParentUrl(mContext).concat("TTCloseLogData"), jsonObject, "ttLogClose", 7).execute();
            } else {
                // When offline, the save dialog and a no-internet toast are both shown, and
                // nothing is stored unless Save is pressed.
                showAlertDialogToSave(jsonObject);
                Toast.makeText(mContext, R.string.toast_no_internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e3) {
            Log.d("LOG_MESSAGE", "TTCloseLogActivity/internetConnectionData/Exception");
        }
    }

    /**
     * Only shows the server's message. The user stays on the form with all input kept and can
     * submit again.
     */
    public void setErrorValuePostCloseTTLog(Context context, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a successful close. The loop keeps the message and ttID of the last map entry, and
     * an empty list leaves both null. The ttID from the reply, not mTTID, selects the local row to
     * delete before leaving.
     */
    public void setValuePostCloseTT(Context context, List<HashMap<String, String>> map) {
        String message = null;
        String ttID = null;
        for (int i = 0; i < map.size(); i++) {
            message = map.get(i).get("message");
            ttID = map.get(i).get("ttID");
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // userType is read again so the destination follows the current stored value.
        userType = WfmPlugin.getUserType(mContext);
        if (userType.equalsIgnoreCase("19")) {
            deleteTTFromDataBase(ttID);
            // Success sends viewpager position 2 or tab 3, where back and offline save use 1 or 2.
            navigateToPreviousActivity(2);
            return;
        }
        deleteTTFromDataBase(ttID);
        scrollableTabActivity(3);
    }

    /**
     * Stores the close-log JSON against the ticket's row. getFormJsonData later reads it from the
     * TTCloseLogData column of that row.
     */
    private void updateStatusInClearedTTTable(String ttID, JSONObject jsonObject) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            wfmDatabase.updateSelectedClearedTTInfo(ttID, jsonObject);
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "TTPlanActivity/updateStatusInNewTTTable/SQLiteException:" + e.getMessage());
        } catch (Exception e2) {
            Log.e("LOG_MESSAGE", "TTPlanActivity/updateStatusInNewTTTable/Exception:" + e2.getMessage());
        }
    }

    /**
     * Builds the checked state from itemsSelected, so reopening the dialog shows earlier picks.
     * Item positions match faultDesc order, which is also faultID and faultCode order.
     */
    private void showAlertDialog() {
        try {
            int i;
            CharSequence[] items = new String[this.faultDesc.size()];
            final ArrayList<Boolean> checkedArray = new ArrayList(this.faultDesc.size());
            for (i = 0; i < this.faultDesc.size(); i++) {
                checkedArray.add(i, false);
            }
            if (this.itemsSelected != null) {
                for (i = 0; i < this.itemsSelected.size(); i++) {
                    checkedArray.set(this.itemsSelected.get(i), true);
                }
            }
            // toArray fills the pre-sized array, so items holds the descriptions in list order.
            items = this.faultDesc.toArray(items);
            // This is a separate copy, so the listener's edits to itemsSelected do not change it
            // before Cancel uses it.
            final ArrayList<Integer> previousSelection = new ArrayList(this.itemsSelected);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Fault Des : ");
            // The listener changes itemsSelected directly, and Cancel restores the earlier
            // picks. Only the text fields wait until Done is pressed.
            builder.setMultiChoiceItems(items, toPrimitiveArray(checkedArray), new DialogInterface.OnMultiChoiceClickListener() {
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Checking appends the position, so selection order is click order.
                    if (isChecked) {
                        TTCloseLogActivity.this.itemsSelected.add(Integer.valueOf(which));
                    } else if (TTCloseLogActivity.this.itemsSelected.contains(Integer.valueOf(which))) {
                        // Passing an Integer calls remove(Object), which removes by value. With an
                        // int, remove would treat the number as a list position and delete a
                        // different entry.
                        TTCloseLogActivity.this.itemsSelected.remove(Integer.valueOf(which));
                    }
                }
            }).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Joins the chosen codes and descriptions with ", " in selection order. For
                    // example, codes "A" and "B" give "A, B, ", and the anchored regex at the end
                    // then trims this to "A, B". With nothing selected, both fields become empty
                    // and validation fails on submit.
                    String faultCodeName = "";
                    String faultDescription = "";
                    for (int i = 0; i < TTCloseLogActivity.this.itemsSelected.size(); i++) {
                        try {
                            faultCodeName = faultCodeName.concat(TTCloseLogActivity.this.faultCode.get(TTCloseLogActivity.this.itemsSelected.get(i)).toString()).concat(", ");
                            faultDescription = faultDescription.concat(TTCloseLogActivity.this.faultDesc.get(TTCloseLogActivity.this.itemsSelected.get(i)).toString()).concat(", ");
                            checkedArray.add(TTCloseLogActivity.this.itemsSelected.get(i), true);
                        } catch (Exception e) {
                            Log.e("LOG_MESSAGE", "TTCloseLogActivity/showAlertDialog/SQLiteException" + e.getMessage());
                        }
                    }
                    TTCloseLogActivity.this.editTextFaultCode.setText(faultCodeName.replaceAll(", $", ""));
                    TTCloseLogActivity.this.editTextFaultDesc.setText(faultDescription.replaceAll(", $", ""));
                    dialog.dismiss();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel brings itemsSelected back to the snapshot taken when the dialog
                    // opened, and the fields are left untouched.
                    TTCloseLogActivity.this.itemsSelected.clear();
                    TTCloseLogActivity.this.itemsSelected.addAll(previousSelection);
                }
            });
            builder.create().show();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Removes the local ticket row after the server confirms the close. Any failure is only
     * logged, and navigation still happens.
     */
    private void deleteTTFromDataBase(String ttID) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            wfmDatabase.deleteSelectedClearedTTInfo(ttID);
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "TTCloseLogActivity/deleteTTFromDataBase/SQLiteException:" + e.getMessage());
        } catch (Exception e2) {
            Log.e("LOG_MESSAGE", "TTCloseLogActivity/deleteTTFromDataBase/Exception:" + e2.getMessage());
        }
    }

    /**
     * Starts the ticket tab screen at the given tab and finishes this activity. Both flag values
     * are set on the intent. Callers pass 2 on back or offline save and 3 after a successful server
     * close.
     */
    public void scrollableTabActivity(int position) {
        // CLEAR_TASK with NEW_TASK empties the task before the tab screen starts, so back from it
        // does not return here. finish also ends this activity.
        Intent intent = new Intent(mContext, ScrollableTabsTTActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Tab_Position", position);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Unboxes the list in order into a new array of the same size. A null element would throw, but
     * checkedArray holds only true and false.
     */
    private boolean[] toPrimitiveArray(List<Boolean> booleanList) {
        boolean[] primitives = new boolean[booleanList.size()];
        int index = 0;
        for (Boolean object : booleanList) {
            int index2 = index + 1;
            primitives[index] = object.booleanValue();
            index = index2;
        }
        return primitives;
    }

    /**
     * Reads the stored close-log JSON from the ticket row, and the last row wins. With no row,
     * stringJson stays empty, new JSONObject("") throws inside parseAndSetValue, and the fields
     * stay editable.
     */
    private void getFormJsonData() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getSelectedClearedTTInfo(this.mTTID);
            String stringJson = "";
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    stringJson = cursor.getString(cursor.getColumnIndex("TTCloseLogData"));
                }
                cursor.close();
            }
            wfmDatabase.close();
            parseAndSetValue(stringJson);
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/getSpareMasterData/Exception:" + e.getMessage());
        }
    }

    /**
     * Rebuilds the comma-joined ID and description strings from faultDetail. For example, IDs 3
     * and 5 give "3, 5" once the trailing separator is removed. Any missing key throws, so nothing
     * is shown and nothing is locked.
     */
    private void parseAndSetValue(String json) {
        try {
            JSONObject jsonRootObject = new JSONObject(json);
            JSONArray jsonFaultStatus = jsonRootObject.getJSONArray("faultDetail");
            String id = "";
            String description = "";
            if (jsonFaultStatus.length() != 0) {
                for (int j = 0; j < jsonFaultStatus.length(); j++) {
                    JSONObject jsonObjectStatus = jsonFaultStatus.getJSONObject(j);
                    // getString also accepts the numeric faultID stored at submit and returns it
                    // as text.
                    id = id.concat(jsonObjectStatus.getString("faultID")).concat(", ");
                    description = description.concat(jsonObjectStatus.getString("faultDescription")).concat(", ");
                }
                id = id.replaceAll(", $", "");
                description = description.replaceAll(", $", "");
            }
            String description1 = jsonRootObject.getString("description");
            String solutionID = jsonRootObject.getString("solutionReport");
            // The ID string is passed on so setTextField can map each ID back to its code.
            setTextField(mContext, id, description, description1, solutionID);
            disableEditText(mContext);
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "VisitLogActivity/parseAndSetValue/Exception");
        }
    }

    /**
     * Makes the form read-only. A null key listener blocks typing, and disabled fields ignore
     * clicks, so the fault picker cannot open. The dark text color keeps the shown values
     * readable.
     */
    private void disableEditText(Context context) {
        this.editTextFaultDesc.setFocusable(false);
        this.editTextFaultDesc.setEnabled(false);
        this.editTextFaultDesc.setCursorVisible(false);
        this.editTextFaultDesc.setKeyListener(null);
        this.editTextFaultDesc.setTextColor(context.getResources().getColor(R.color.colorTextDark));
        this.editTextFaultCode.setFocusable(false);
        this.editTextFaultCode.setEnabled(false);
        this.editTextFaultCode.setCursorVisible(false);
        this.editTextFaultCode.setKeyListener(null);
        this.editTextFaultCode.setTextColor(context.getResources().getColor(R.color.colorTextDark));
        this.editTextFaultDesc.setFocusable(false);
        this.editTextFaultDesc.setEnabled(false);
        this.editTextFaultDesc.setCursorVisible(false);
        this.editTextFaultDesc.setKeyListener(null);
        this.editTextFaultDesc.setTextColor(context.getResources().getColor(R.color.colorTextDark));
        this.editTextDescription.setFocusable(false);
        this.editTextDescription.setEnabled(false);
        this.editTextDescription.setCursorVisible(false);
        this.editTextDescription.setKeyListener(null);
        this.editTextDescription.setTextColor(context.getResources().getColor(R.color.colorTextDark));
        this.editTextSolutionReport.setFocusable(false);
        this.editTextSolutionReport.setEnabled(false);
        this.editTextSolutionReport.setCursorVisible(false);
        this.editTextSolutionReport.setKeyListener(null);
        this.editTextSolutionReport.setTextColor(context.getResources().getColor(R.color.colorTextDark));
        // Rebuilds the menu, so onCreateOptionsMenu runs again and applies the status check.
        invalidateOptionsMenu();
    }

    /**
     * Shows stored text and rebuilds the fault code field by looking up each stored ID in faultID.
     * For example, "3, 5" splits into "3" and " 5", which trim to 3 and 5. A non-numeric part
     * throws NumberFormatException into parseAndSetValue's catch after the text fields are already
     * set.
     */
    private void setTextField(Context context, String id, String description, String description1, String solutionID) {
        this.editTextFaultDesc.setText(description);
        this.editTextSolutionReport.setText(solutionID);
        this.editTextDescription.setText(description1);
        // For an empty id, split returns [""]. Empty parts are skipped.
        String[] faultID_split = id.split(",");
        String spareText = "";
        for (String concat : faultID_split) {
            if (concat.trim().isEmpty()) {
                continue;
            }
            // indexOf returns -1 for a fault ID that is no longer in the fault master, and such
            // IDs are skipped.
            int indexTypeID = this.faultID.indexOf(Integer.valueOf(Integer.parseInt(concat.trim())));
            if (indexTypeID < 0) {
                continue;
            }
            // Codes are joined with ", " in stored order, and the trailing separator is trimmed at
            // the end.
            spareText = spareText.concat(this.faultCode.get(indexTypeID)).concat(", ");
        }
        this.editTextFaultCode.setText(spareText.replaceAll(", $", ""));
    }

    /**
     * Checks only the picked descriptions shown in the field, ignoring surrounding spaces. On
     * failure, the error appears on the layout and focus returns to the field, whose focus
     * listener hides the keyboard.
     */
    private boolean validateFaultDescription() {
        if (this.editTextFaultDesc.getText().toString().trim().isEmpty()) {
            inputLayoutFaultDescription.setError(getString(R.string.err_msg_fault_description));
            this.editTextFaultDesc.setFocusable(true);
            this.editTextFaultDesc.setFocusableInTouchMode(true);
            this.editTextFaultDesc.requestFocus();
            return false;
        }
        // Clearing the error and disabling it removes the message and the space reserved for it.
        inputLayoutFaultDescription.setError(null);
        inputLayoutFaultDescription.setErrorEnabled(false);
        return true;
    }

    /**
     * Opens the main screen at the given viewpager position. The position is both saved through
     * Utilities and put in the intent. No clear flags are set here, unlike scrollableTabActivity.
     * Back and save pass 1, and a successful close passes 2.
     */
    private void navigateToPreviousActivity(int i) {
        Intent intent = new Intent(mContext, WfmMainActivity.class);
        Utilities.saveIntData("viewpager_position", i);
        intent.putExtra("viewpager_position", i);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }
}
