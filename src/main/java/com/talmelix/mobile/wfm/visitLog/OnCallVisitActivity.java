/*
 * Collects an on-call site visit: a site from the local site master table, visit date and time,
 * time spent, FSR number, purpose, up to two photos and one signature. Each photo and the
 * signature is stamped with date, time and coordinates. On Done, check() validates the form and
 * the fields are copied into the p* fields. When online, SendVisitLog posts them as JSON to the
 * parent URL; offline, the user may store a not-sent row through saveVisitLog. The picker dialogs
 * share the mYear to mMin fields, which are preset before showDialog; latitude and longitude are
 * static, set in onCreate and read when images are stamped or named.
 */
package com.talmelix.mobile.wfm.visitLog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.troubletickets.scheduledtt.CaptureSignature;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.GPSTracker;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OnCallVisitActivity extends AppCompatActivity {

	public static final int SCREEN_CODE = 1;
	/**
	 * Request codes that onActivityResult uses to tell the gallery and camera results apart.
	 */
	private static final int OPEN_GALLERY_IMAGE_REQUEST_CODE = 200;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	/**
	 * Set in onCreate and used for every database call, including those from SendVisitLog.
	 */
	static Context context;
	/**
	 * URLSavedInstance holds the parent URL restored from a saved state and is the fallback used
	 * by the SendVisitLog constructor; latitude and longitude are two-decimal strings set in
	 * onCreate.
	 */
	static String URLSavedInstance, parentUrl, latitude, longitude;
	public static final int SIGNATURE_ACTIVITY_CODE = 300;
	public static final int WFM_IMAGE = 400;
	/**
	 * id_2 records which date picker was opened so lisDate knows which field to fill. mYear to
	 * mMin are shared by every picker: mMonth is 0-based after getCurrentDate but 1-based after
	 * lisDate.
	 */
	public int id_2, mYear, mMonth, mDay, mHour, mMin;
	/**
	 * Dialog ids passed to showDialog and resolved in onCreateDialog.
	 */
	public static final int DTPKR_VISIT_DATE = 1;
	public static final int DTPKR_NEXT_VISIT = 2;
	public static final int TMPKR_SPENT_TIME = 3;
	public static final int TMPKR_VISIT_TIME = 4;
	/**
	 * getOutputMediaFile builds a file only for MEDIA_TYPE_IMAGE and returns null for any other
	 * type.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int GALLERY_TYPE_IMAGE = 2;
	private static final int MY_REQUEST_CODE_CAMERA = 10;
	private static final int MY_REQUEST_CODE_EXTERNAL_STORAGE = 20;
	ProgressDialog progressDialog;
	LinearLayout llFurtherLayout, llNextVisit;
	private EditText mEditVisitDate, mEditVisitTime, mEditTimeSpent, mEditFsr, mEditNextPurposeOfVisit;
	private HorizontalScrollView mScrollViewAttachments;
	private AutoCompleteTextView mAutoCompleteTextViewSite;
	private ImageView icon_clear;
	private Button mButtonDone, mButtonCancel;
	Button btnCapturePicture, btnOpenGallery, btnSignature;
	private TextView mTextReference, mTextSite;
	/**
	 * fileUri is the URI of the attachment being handled; it is set before the camera starts or
	 * taken from a result, and is kept in the saved state. image1Uri, image2Uri and signUri record
	 * which URI filled each slot for saveVisitLog.
	 */
	private Uri fileUri, signUri, image1Uri, image2Uri;
	ImageView imgPreview1, imgPreview2, imagePreviewSign;
	ImageButton clearImage1, clearImage2, clearSign;
	/**
	 * bitMapWater is the most recently stamped image; bitMapPost1, bitMapPost2 and bitMapPostSign
	 * are what SendVisitLog encodes, and null means that slot is sent as an empty string.
	 */
	Bitmap bitmap, bitMapWater, bitmapSign, bitMapPost1, bitMapPost2, bitMapPostSign;
	/**
	 * counter is the number of photo slots in use, from 0 to 2, and gates previewCapturedImage.
	 * pTTID stays 0 here and is written as TTID both in the post and in the local row.
	 */
	int counter, pVisitID, pTTID=0, notifyCount;
	Toast toast;
	boolean isVisitLogSaved;
	/**
	 * The p* strings are a snapshot of the form taken on Done, read later by saveVisitLog and
	 * SendVisitLog; attachedImage1, attachedImage2 and attachedSign hold the Base64 form of each
	 * attachment.
	 */
	String siteIDtt, siteNamett, reference, location, finalResult, attachedImage1, attachedImage2, attachedSign, pSiteID,
			pVisitTime, pTimeSpent, pFsrNo, pVisitPurpose;
	ArrayList<Uri> imageUris = new ArrayList<Uri>();
	ArrayAdapter<String> adapterSearchSite;
	ArrayAdapter<String> adpSiteID;
	ArrayAdapter<String> adpSiteName;
	/**
	 * Parallel lists filled in the same loop: entry i of siteIdNameList is "code / name" for
	 * siteId entry i, which lets Done map the chosen text back to a site code.
	 */
	ArrayList<String> siteId = new ArrayList<>();
	ArrayList<String> siteName = new ArrayList<>();
	ArrayList<String> siteIdNameList = new ArrayList<>();
	String[] nextVisit = {"No", "Yes"};
	private Switch mSwitchNextVisit, mSwitchSpares;
	GPSTracker gps;
	SystemTime st = new SystemTime();
	/**
	 * Never changed in this activity, so an empty next visit date is both posted and stored.
	 */
	String pNextVisitDate = "";

	/**
	 * Stamps date, time, "lat, long" and a fixed label onto a copy of the bitmap; the source
	 * bitmap is left as drawn. markerType 0 is used for signatures, 1 for gallery images and any
	 * other value for camera photos, and each uses a larger font and wider offsets. Positions
	 * count back from the bottom-right corner, so on a 1000x800 gallery image the date starts at
	 * x=890, y=750. Very small bitmaps push the text off the canvas.
	 */
	public static Bitmap mark(int markerType, Bitmap bitmap) {
		SystemTime st = new SystemTime();
		String date = "" + st.getCurrentDate();
		String time = "" + st.getLocalTime();
		String lat = latitude + ", ";
		String longi = longitude;
		lat = lat + longi;
		String wfm = "wfm";
		String wfmPath = wfm + "/Talmelix";
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The copy has the same size and pixel config as the source, and the source is drawn first
		// at the origin so the text lands on top of it.
		Bitmap result = Bitmap.createBitmap(w, h, bitmap.getConfig());
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setUnderlineText(false);
		if (markerType == 0) {// SIGN
			p.setTextSize(9);
			p.setColor(Color.BLACK);
			canvas.drawText(date, w - 63, h - 50, p);
			canvas.drawText(time, w - 63, h - 40, p);
			canvas.drawText(lat, w - 63, h - 30, p);
			canvas.drawText(wfmPath, 15, h - 30, p);
		} else if (markerType == 1) {// PHOTO-VIEW
			p.setTextSize(14);
			p.setColor(Color.WHITE);
			canvas.drawText(date, w - 110, h - 50, p);
			canvas.drawText(time, w - 110, h - 35, p);
			canvas.drawText(lat, w - 110, h - 20, p);
			canvas.drawText(wfmPath, 20, h - 20, p);
		} else {// THREE(3)-PHOTO-VIEW
			p.setTextSize(20);
			p.setColor(Color.WHITE);
			canvas.drawText(date, w - 150, h - 60, p);
			canvas.drawText(time, w - 150, h - 40, p);
			canvas.drawText(lat, w - 150, h - 20, p);
			canvas.drawText(wfmPath, 30, h - 20, p);
		}
		return result;
	}

	/**
	 * Turns the 24-hour picker result into "hh:mm AM/PM" text. For example, 13:05 becomes mHour 1
	 * and "01:05 PM", and 12:15 becomes "12:15 PM".
	 */
	TimePickerDialog.OnTimeSetListener lisTime = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int HourOfDay, int Min) {

			mHour = HourOfDay;
			mMin = Min;

			String am_pm = "";

			if (HourOfDay < 12) {
				am_pm = "AM";
			} else {
				// Hours from 12 to 23 lose 12 here. The midnight and noon hours both reach 0 and
				// are turned into 12 below.
				mHour = mHour - 12;
				am_pm = "PM";
			}

			// For example, 00:30 is below 12, so it stays at hour 0, is marked AM, and is shown as
			// "12:30 AM".
			if (mHour == 0) {
				mHour = 12;
			}

			String hr, min;

			if (mHour < 10) {
				hr = "0" + mHour;
			} else {
				hr = "" + mHour;
			}

			if (mMin < 10) {
				min = "0" + mMin;
			} else {
				min = "" + mMin;
			}

			mEditVisitTime.setText(hr + ":" + min + " " + am_pm);
			// Puts the shared date fields back to today, then moves focus to the next field in the
			// form.
			getCurrentDate();
			mEditTimeSpent.requestFocus();
		}
	};

	/**
	 * Fills the time spent as a 24-hour "HH:mm" duration, so 1 hour 30 minutes becomes "01:30". A
	 * duration of 00:00 is refused with a toast and the field keeps its old value.
	 */
	TimePickerDialog.OnTimeSetListener lisSpentTime = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int HourOfDay, int Min) {

			mHour = HourOfDay;
			mMin = Min;

			String hr, min;

			if (mHour < 10) {
				hr = "0" + mHour;
			} else {
				hr = "" + mHour;
			}

			if (mMin < 10) {
				min = "0" + mMin;
			} else {
				min = "" + mMin;
			}

			// The zero check runs after the padding above, so the padded strings are only used
			// when the value is accepted.
			if (mHour == 0 && mMin == 0) {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(getApplicationContext(), "Time Spent should be greater than 00:00.", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				mEditTimeSpent.setText(hr + ":" + min);
				mEditFsr.requestFocus();
			}
			// Puts mHour and mMin back to 0 after every pick, so the next spent-time dialog starts
			// from 00:00.
			setSpentTime();
		}
	};

	/**
	 * The DatePicker month is 0-based, hence the +1. The date is built as yyyy-MM-dd for parsing
	 * but shown as dd-MM-yyyy, so month index 2 and day 5 become "05-03-" followed by the year.
	 */
	DatePickerDialog.OnDateSetListener lisDate = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			mYear = year;
			mMonth = month + 1;
			mDay = day;
			String mnth, dy;

			if (mMonth < 10) {
				mnth = "0" + mMonth;
			} else {
				mnth = "" + mMonth;
			}

			if (mDay < 10) {
				dy = "0" + mDay;
			} else {
				dy = "" + mDay;
			}

			String dateNew = mYear + "-" + mnth + "-" + dy;

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date inputDate = null;

			try {
				inputDate = sdf.parse(dateNew);
			} catch (ParseException e) {
				Log.d("TAG", e.getMessage());
			}

			// Only the visit date picker is handled. A result while id_2 holds any other id leaves
			// every field unchanged.
			if (id_2 == DTPKR_VISIT_DATE) {
				// checkDate returns 0 for today and a negative value for past days, so both are
				// accepted and only future days are cleared.
				if (checkDate(inputDate) <= 0) {
					mEditVisitDate.setText(dy + "-" + mnth + "-" + mYear);
					getCurrentDate();
					mEditVisitTime.requestFocus();
				} else {
					mEditVisitDate.setText("");
					if (toast != null) {
						toast.cancel();
					}
					toast = Toast.makeText(getApplicationContext(), "Visit Date can not be future date.", Toast.LENGTH_SHORT);
					toast.show();
					getCurrentDate();
				}
			}
		}
	};

	/**
	 * Builds a timestamped path of the form IMG_yyyyMMdd_HHmmss_lat_long.jpg in the directory
	 * named by IMAGE_DIRECTORY_NAME under the public Pictures folder. It returns null if that
	 * directory can't be created or if the type isn't MEDIA_TYPE_IMAGE.
	 */
	protected static File getOutputMediaFile(int type) {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()). format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + "IMG_" + timeStamp + "_" + latitude + "_"
					+ longitude + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed first, so that crashes during the rest of setup also reach the handler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		setContentView(R.layout.activity_on_call_visit);

		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		// The static context must be set before the database loads below and before any later
		// getVisitID or saveVisitLog call.
		context = this;

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mScrollViewAttachments = (HorizontalScrollView) findViewById(R.id.scrollview_attachment);
		mAutoCompleteTextViewSite = (AutoCompleteTextView) findViewById(R.id.auto_search);
		icon_clear = (ImageView) findViewById(R.id.button_clear);
		mEditVisitDate = (EditText) findViewById(R.id.edit_text_visit_date);
		mEditVisitTime = (EditText) findViewById(R.id.edit_text_visit_time);
		mEditTimeSpent = (EditText) findViewById(R.id.edit_text_time_spent);
		mEditFsr = (EditText) findViewById(R.id.edit_text_fsr_number);
		mEditNextPurposeOfVisit = (EditText) findViewById(R.id.edit_text_visit_desc);
		mTextSite = (TextView) findViewById(R.id.text_site_id);
		mButtonDone = (Button) findViewById(R.id.button_done);
		mButtonCancel = (Button) findViewById(R.id.button_cancel);
		imgPreview1 = (ImageView) findViewById(R.id.imgPreview1);
		imgPreview2 = (ImageView) findViewById(R.id.imgPreview2);
		imagePreviewSign = (ImageView) findViewById(R.id.imgPreview3);
		btnCapturePicture = (Button) findViewById(R.id.button_camera);
		btnOpenGallery = (Button) findViewById(R.id.button_gallery);
		btnSignature = (Button) findViewById(R.id.button_signature);
		clearImage1 = (ImageButton) findViewById(R.id.clearImage1);
		clearImage2 = (ImageButton) findViewById(R.id.clearImage2);
		clearSign = (ImageButton) findViewById(R.id.clearImage3);

		counter = 0;

		// onSaveInstanceState stores the parent URL under "ParentUrl". It is restored here as the
		// fallback that SendVisitLog uses when WfmPlugin returns no URL.
		if (savedInstanceState != null) {
			URLSavedInstance = savedInstanceState.getString("ParentUrl");
		}
		parentUrl = WfmPlugin.getParentUrl(context);

		// Storage permission is requested at start, because camera photos are written to the
		// public Pictures folder.
		getStoragePermission();

		// Loads every site into the three parallel lists. If the query fails, the error is only
		// logged; the lists may then be short or empty, and check() rejects any site that isn't
		// listed.
		try {
			WFMDatabase db = WFMDatabase.getInstance(context);
			db.open();
			Cursor c = db.getSiteMaster();
			if (c != null) {
				while (c.moveToNext()) {
					siteId.add(c.getString(c.getColumnIndex("siteCode")));
					siteName.add(c.getString(c.getColumnIndex("SiteName")));
					siteIdNameList.add(c.getString(c.getColumnIndex("siteCode")) + " / " +
									   c.getString(c.getColumnIndex("SiteName")));
				}
				c.close();
			}
			db.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}

		adapterSearchSite = new ArrayAdapter<>(this, R.layout.list_item, R.id.siteName, siteIdNameList);
		mAutoCompleteTextViewSite.setAdapter(adapterSearchSite);
		// The clear icon appears with the first character and hides again when the text is empty.
		// An explicit filter pass runs only once four or more characters are typed.
		mAutoCompleteTextViewSite.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() >= 1) {
					icon_clear.setVisibility(View.VISIBLE);
				}
				if (s.length() >= 4) {
					adapterSearchSite.getFilter().filter(s);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) icon_clear.setVisibility(View.INVISIBLE);
			}
		});
		mAutoCompleteTextViewSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mEditVisitDate.requestFocus();
			}
		});
		mAutoCompleteTextViewSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditVisitDate.requestFocus();
			}
		});
		icon_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoCompleteTextViewSite.setText("");
				icon_clear.setVisibility(View.INVISIBLE);
			}
		});
		// id_2 must be set before showDialog so that lisDate handles the result as the visit date.
		// getCurrentDate presets the picker to today.
		mEditVisitDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id_2 = DTPKR_VISIT_DATE;
				getCurrentDate();
				showDialog(DTPKR_VISIT_DATE);
			}
		});
		mEditVisitDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				GlobalMethods.hideKeyboard(mEditVisitDate);
			}
		});
		// The spent-time picker is preset to 00:00 and opened in 24-hour mode by onCreateDialog.
		mEditTimeSpent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setSpentTime();
				showDialog(TMPKR_SPENT_TIME);
			}
		});
		mEditVisitTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				GlobalMethods.hideKeyboard(mEditVisitTime);
			}
		});
		// The visit-time picker is preset to the current hour and minute.
		mEditVisitTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCurrentTime();
				showDialog(TMPKR_VISIT_TIME);
			}
		});
		mButtonDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean myBool = false;
				Context context = getApplicationContext();
				ConnectionDetector connectionDetector = new ConnectionDetector(context);
				Boolean isConnected = connectionDetector.isConnectingToInternet();
				// Runs before validation, so pVisitID already holds the next local ID when
				// SendVisitLog builds its JSON.
				getVisitID();
				if (check()) {
					// check() has already confirmed that the text is in siteIdNameList, so indexOf
					// is never -1 here and gives the matching entry in siteId.
					pSiteID = siteId.get(siteIdNameList.indexOf(mAutoCompleteTextViewSite.getText()
							.toString()));
					// Joins the two displayed fields, so the stored and posted value looks like
					// "dd-MM-yyyy hh:mm AM".
					pVisitTime = mEditVisitDate.getText().toString() + " " + mEditVisitTime.getText()
							.toString();
					pTimeSpent = mEditTimeSpent.getText().toString();
					pFsrNo = mEditFsr.getText().toString();
					pVisitPurpose = mEditNextPurposeOfVisit.getText().toString();

					if (isConnected) {
						new SendVisitLog(OnCallVisitActivity.this).execute();
					} else {
						showAlertDialogToSave(OnCallVisitActivity.this);
					}
				}
			}
		});
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// "#.00" always keeps two decimals and drops a leading zero, so 12.3456 becomes "12.35"
		// and 0.5 becomes ".50".
		DecimalFormat decim = new DecimalFormat("#.00");

		gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
			latitude = decim.format(gps.getLatitude());
			longitude = decim.format(gps.getLongitude());
		} else {
			// The settings alert does not block, so the coordinates are read straight away whether
			// or not a location fix exists.
			gps.showSettingsAlert();
			latitude = decim.format(gps.getLatitude());
			longitude = decim.format(gps.getLongitude());
		}
		btnCapturePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captureImage();
			}
		});

		btnOpenGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_OPEN_DOCUMENT only exists from API 19, so older devices fall back to
				// ACTION_GET_CONTENT. Both requests share one request code.
				if (Build.VERSION.SDK_INT < 19) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, OPEN_GALLERY_IMAGE_REQUEST_CODE);
				} else {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(intent, OPEN_GALLERY_IMAGE_REQUEST_CODE);
				}
			}
		});

		// A device without a camera only gets this toast; the capture button stays active.
		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_SHORT).show();
		}

		// CaptureSignature returns the signature image URI in the "uriSign" extra, which
		// onActivityResult reads.
		btnSignature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent signature = new Intent(OnCallVisitActivity.this, CaptureSignature.class);
				startActivityForResult(signature, SIGNATURE_ACTIVITY_CODE);
			}
		});

		// Clearing slot 1 frees one photo slot and removes its bitmap from the post. Because the
		// preview drawable becomes null, previewCapturedImage fills slot 1 again next.
		clearImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPreview1.setImageBitmap(null);
				imgPreview1.setImageDrawable(null);
				imgPreview1.setVisibility(View.GONE);
				clearImage1.setVisibility(View.GONE);
				counter -= 1;
				bitMapPost1 = null;
			}
		});

		clearImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPreview2.setImageBitmap(null);
				imgPreview2.setImageDrawable(null);
				imgPreview2.setVisibility(View.GONE);
				clearImage2.setVisibility(View.GONE);
				counter -= 1;
				bitMapPost2 = null;
			}
		});

		// The signature isn't counted in counter, so clearing it only drops the bitmap from the
		// post and hides the clear button.
		clearSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imagePreviewSign.setImageBitmap(null);
				clearSign.setVisibility(View.INVISIBLE);
				bitMapPostSign = null;
			}
		});
	}

	@Override
	protected void onStop() {
		// Cancels any toast still on screen so it does not stay visible after the activity stops.
		if (toast != null) {
			toast.cancel();
		}
		super.onStop();
	}

	/**
	 * Shows or hides the attachment strip each time it is called.
	 */
	public void openAttachmentView(View v) {
		if (mScrollViewAttachments.getVisibility() == View.VISIBLE) {
			mScrollViewAttachments.setVisibility(View.GONE);
		} else {
			mScrollViewAttachments.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Capturing Camera Image will lauch camera app requrest image capture
	 */
	public void captureImage() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its photo to this URI, and previewCapturedImage reads it back from
			// fileUri, not from the result intent.
			fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
		} catch (Exception e) {
			Toast.makeText(this, "You have not allowed camera permission for this app.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// fileUri is kept so that a camera result delivered after the activity is recreated still
		// knows where the photo was written.
		outState.putParcelable("file_uri", fileUri);
		outState.putString("ParentUrl", parentUrl);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the camera target URI saved in onSaveInstanceState.
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index =
				cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Each branch makes sure fileUri points at the new image before previewCapturedImage reads it.
	 * A cancelled request is ignored silently.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			} else if (resultCode == RESULT_CANCELED) {
			} else {
				Toast.makeText(getApplicationContext(), "Sorry..Failed to capture image", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == OPEN_GALLERY_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				fileUri = data.getData();
				previewCapturedImage(OPEN_GALLERY_IMAGE_REQUEST_CODE);
			} else if (resultCode == RESULT_CANCELED) {
			} else {
				Toast.makeText(getApplicationContext(), "Sorry..Image selection failed", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == SIGNATURE_ACTIVITY_CODE) {
			if (resultCode == RESULT_OK) {
				Uri uriSign = data.getParcelableExtra("uriSign");
				fileUri = uriSign;
				previewCapturedImage(SIGNATURE_ACTIVITY_CODE);
			} else if (resultCode == RESULT_CANCELED) {
			} else {
				Toast.makeText(getApplicationContext(), "Signature attachment failed", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Decodes the image at fileUri according to its source and stamps it with mark: type 2 for
	 * camera photos, type 1 for gallery images, type 0 for signatures. The signature has its own
	 * slot. A photo fills slot 2 if slot 1 already shows a drawable, and slot 1 otherwise, while
	 * counter is below 2.
	 */
	private void previewCapturedImage(int id) {
		try {
			// The signature preview is made visible on every call, whatever the source.
			imagePreviewSign.setVisibility(View.VISIBLE);
			ParcelFileDescriptor parcelFileDescriptor = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (id == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				try {
					parcelFileDescriptor = getContentResolver().openFileDescriptor(fileUri, "r");
				} catch (FileNotFoundException e) {
					Log.d("TAG", e.getMessage());
				}
				// This call dereferences the descriptor, so a failed open ends in the outer
				// NullPointerException catch, which only logs.
				parcelFileDescriptor.getFileDescriptor();
				try {
					// Camera photos are decoded at full resolution from the file path behind the
					// file URI.
					bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
				} catch (Exception e) {
					bitMapWater = null;
					bitMapPost1 = null;
					Toast.makeText(this, "You have not allowed SD card permission for this app.", Toast.LENGTH_SHORT).show();
				}
				try {
					// Marker type 2 falls into the last branch of mark, which has the largest text
					// and offsets.
					int imgCount = 2;
					bitMapWater = mark(imgCount, bitmap);
					bitMapPost1 = null;
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Please select smaller image and wait to upload..", Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (id == OPEN_GALLERY_IMAGE_REQUEST_CODE) {
				try {
					parcelFileDescriptor = getContentResolver().openFileDescriptor(fileUri, "r");
				} catch (FileNotFoundException e) {
					Log.d("TAG", e.getMessage());
				}
				FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
				try {
					BitmapFactory.Options options1 = new BitmapFactory.Options();
					// Gallery images are sampled at a quarter of their width and height, so a
					// 4000x3000 image decodes to 1000x750.
					options1.inSampleSize = 4;
					bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options1);
					bitMapWater = mark(1, bitmap);
				} catch (Exception e) {
					bitMapWater = null;
					bitMapPost2 = null;
					Toast.makeText(getApplicationContext(), "Please select smaller image and wait to upload..", Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (id == SIGNATURE_ACTIVITY_CODE) {
				try {
					parcelFileDescriptor = getContentResolver().openFileDescriptor(fileUri, "r");
					signUri = fileUri;
				} catch (FileNotFoundException e) {
					Log.d("TAG", e.getMessage());
				}
				FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
				try {
					BitmapFactory.Options options1 = new BitmapFactory.Options();
					// Signatures are decoded at full size.
					options1.inSampleSize = 1;
					bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options1);
					int imgCount = 0;
					bitMapWater = mark(imgCount, bitmap);
					bitMapPostSign = bitMapWater;
				} catch (Exception e) {
					bitMapWater = null;
					bitMapPostSign = null;
					Toast.makeText(getApplicationContext(), "Please select smaller image and wait to upload..", Toast.LENGTH_SHORT)
							.show();
				}
				imagePreviewSign.setAdjustViewBounds(true);
				imagePreviewSign.setMaxHeight(150);
				imagePreviewSign.setMinimumWidth(150);
				imagePreviewSign.setImageBitmap(bitMapWater);
				clearSign.setVisibility(View.VISIBLE);
				attachedSign = reSizeImage(bitMapWater);
			} else if (counter < 2) {
				boolean check = imgPreview1.getDrawable() == null;
				if (check == false) {
					imgPreview2.setVisibility(View.VISIBLE);
					imgPreview2.setAdjustViewBounds(true);
					imgPreview2.setMaxHeight(150);
					imgPreview2.setMinimumWidth(150);
					imgPreview2.setImageBitmap(bitMapWater);
					clearImage2.setVisibility(View.VISIBLE);
					attachedImage2 = reSizeImage(bitMapWater);
					bitMapPost2 = bitMapWater;
					counter += 1;
					image2Uri = fileUri;
				} else {
					imgPreview1.setVisibility(View.VISIBLE);
					imgPreview1.setAdjustViewBounds(true);
					imgPreview1.setMaxHeight(150);
					imgPreview1.setMinimumWidth(150);
					imgPreview1.setImageBitmap(bitMapWater);
					clearImage1.setVisibility(View.VISIBLE);
					attachedImage1 = reSizeImage(bitMapWater);
					bitMapPost1 = bitMapWater;
					counter += 1;
					image1Uri = fileUri;
				}
			} else {
				Toast.makeText(getApplicationContext(), "You can send only 2 images and 1 signature", Toast.LENGTH_SHORT)
						.show();
			}
			// Closes the descriptor opened by whichever branch ran.
			if (parcelFileDescriptor != null) {
				try {
					parcelFileDescriptor.close();
				} catch (IOException e) {
					Log.d("TAG", e.getMessage());
				}
			}
		} catch (NullPointerException e) {
			Log.d("TAG", e.getMessage());
		}
	}

	/**
	 * The image keeps its dimensions: it is scaled to its own width and height, compressed as JPEG
	 * at quality 100 and Base64-encoded. Base64.DEFAULT inserts line breaks into the output.
	 */
	public String reSizeImage(Bitmap myBitmap) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bm = Bitmap.createScaledBitmap(myBitmap, myBitmap.getWidth(), myBitmap.getHeight(), true);
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		return encodedImage;
	}

	/**
	 * Creating file uri to store image
	 */
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	public void timerDelayRemoveDialog(long time, final ProgressDialog d) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				d.dismiss();
			}
		}, time);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Uses reflection so that the action bar overflow menu shows item icons. A missing method is
	 * only logged; any other reflection failure is rethrown as a RuntimeException.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass()
							.getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (NoSuchMethodException e) {
					Log.e("menu---", "onMenuOpened", e);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the up arrow, acts as back.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; the keyboard is then hidden and the
		// reverse slide animation is applied.
		super.onBackPressed();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isAcceptingText()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		OnCallVisitActivity.this.finish();
	}

	/**
	 * Leaves mMonth 0-based, which is the form DatePickerDialog expects as its initial value.
	 */
	public void getCurrentDate() {
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
	}

	public void getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMin = cal.get(Calendar.MINUTE);
	}

	public void setSpentTime() {
		mHour = 0;
		mMin = 0;
	}

	/**
	 * Both date ids share lisDate, which only acts on DTPKR_VISIT_DATE. The visit time uses a
	 * 12-hour picker and the time spent a 24-hour one.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DTPKR_VISIT_DATE:
				return new DatePickerDialog(this, lisDate, mYear, mMonth, mDay);
			case DTPKR_NEXT_VISIT:
				return new DatePickerDialog(this, lisDate, mYear, mMonth, mDay);
			case TMPKR_SPENT_TIME:
				return new TimePickerDialog(this, lisSpentTime, mHour, mMin, true);
			case TMPKR_VISIT_TIME:
				return new TimePickerDialog(this, lisTime, mHour, mMin, false);
		}
		return null;
	}

	/**
	 * Compares against today at midnight. The string is built without zero padding, for example
	 * year followed by "-3-5", which the pattern still parses. The picked date also parses to
	 * midnight, so the same day gives 0, past days a negative value and future days a positive
	 * one.
	 */
	protected int checkDate(Date InputDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = null;
		Date compareDate = null;
		Calendar cal = Calendar.getInstance();
		cal = Calendar.getInstance();
		currentDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal
				.get(Calendar.DAY_OF_MONTH);
		try {
			compareDate = sdf.parse(currentDate);
		} catch (ParseException e) {
			Log.d("TAG", e.getMessage());
		}
		return InputDate.compareTo(compareDate);
	}

	/**
	 * Checks the fields in form order and reports only the first failure: site empty, site not in
	 * the list, date, visit time, time spent, purpose. The FSR number is not required.
	 */
	protected boolean check() {
		boolean check = true;
		if (mAutoCompleteTextViewSite.getText().toString().length() == 0 || mAutoCompleteTextViewSite.getText()
				.toString().equals("")) {
			check = false;
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getApplicationContext(), "Please select site.", Toast.LENGTH_SHORT);
			toast.show();
		} else if (!siteIdNameList.contains(mAutoCompleteTextViewSite.getText().toString())) {
			check = false;
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getApplicationContext(), "Please select valid site.", Toast.LENGTH_SHORT);
			toast.show();
			mAutoCompleteTextViewSite.requestFocus();
		} else if (mEditVisitDate.getText().toString().length() == 0 || mEditVisitDate.getText()
				.toString().equals("")) {
			check = false;
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getApplicationContext(), "Please select site visit date.", Toast.LENGTH_SHORT);
			toast.show();
		} else if (mEditVisitTime.getText().toString().length() == 0 || mEditVisitTime.getText()
				.toString().equals("")) {
			check = false;
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getApplicationContext(), "Please fill visit time.", Toast.LENGTH_SHORT);
			toast.show();
		} else if (mEditTimeSpent.getText().toString().length() == 0 || mEditTimeSpent.getText()
				.toString().equals("")) {
			check = false;
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getApplicationContext(), "Please select time spent at site.", Toast.LENGTH_SHORT);
			toast.show();
		} else if (mEditNextPurposeOfVisit.getText().toString().length() == 0 || mEditNextPurposeOfVisit
				.getText().toString().equals("")) {
			check = false;
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getApplicationContext(), "Please fill purpose of visit.", Toast.LENGTH_SHORT);
			toast.show();
			mEditNextPurposeOfVisit.requestFocus();
		}
		return check;
	}

	/**
	 * The next ID is the visitID of the last row the unordered query returns, plus 1; for example,
	 * a last row of 7 gives 8. An empty table gives 1. If the database fails, pVisitID keeps 1 or
	 * its earlier value.
	 */
	protected void getVisitID() {
		try {
			WFMDatabase db = WFMDatabase.getInstance(context);
			db.open();
			SQLiteDatabase database = db.getMyHelper();
			pVisitID = 1;
			Cursor cursor = database.query("visitLog", new String[]{"visitID"}, null,
										   null, null, null, null, null);
			if ((cursor != null) && (cursor.moveToLast())) {
				pVisitID = cursor.getInt(0);
				pVisitID++;
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}

	protected void saveVisitLog(int isSend) {
		// Recomputes the ID just before the insert so that the stored row takes the next free
		// number.
		getVisitID();
		String uris = "";
		// Joined with commas in slot order; a slot that was never filled appears as the text
		// "null".
		uris = image1Uri + "," + image2Uri + "," + signUri;
		try {
			WFMDatabase db = WFMDatabase.getInstance(context);
			db.open();
			SQLiteDatabase database = db.getMyHelper();
			Cursor cursor = database
					.rawQuery("SELECT count(*) FROM visitLog WHERE TTID=0", null);
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			android.content.ContentValues values = new android.content.ContentValues();
			values.put("visitID", pVisitID);
			values.put("TTID", pTTID);
			values.put("siteID", pSiteID);
			values.put("visitTime", pVisitTime);
			values.put("timeSpent", pTimeSpent);
			values.put("fsrNumber", pFsrNo);
			values.put("nextVisitDate", pNextVisitDate);
			values.put("visitDescription", pVisitPurpose);
			values.put("imageUris", uris);
			// isSend is stored as given: 0 for a row that still has to be sent, 1 for one the
			// server accepted.
			values.put("isVisitLogSent", isSend);
			database.insert("visitLog", null, values);
			db.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}

	/**
	 * A modal dialog shown when offline. Save stores the row as not sent, opens VisitMainActivity
	 * on tab 1 and closes this screen; Cancel only dismisses the dialog, so the form is kept.
	 */
	protected void showAlertDialogToSave(Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Save data");
		alert.setMessage("Please enable you internet to send visit log. If you" + " want to send later, you can save data. Please click on 'Save'.")
				.setCancelable(false)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveVisitLog(0);// 0: not sent, 1: sent
						toast = Toast.makeText(getApplicationContext(), "Visit log saved", Toast.LENGTH_SHORT);
						toast.show();
						Intent intent = new Intent(OnCallVisitActivity.this, VisitMainActivity.class);
						intent.putExtra("Tab_Position", 1);
						startActivity(intent);
						finish();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	protected void showAlertDialogForVisitError(Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Access denied!");
		alert.setMessage("You can't sync visit log without syncing TT log. Please sync TT " + "log from Scheduled TT tab and then try visit log.")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	public void getCameraPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE_CAMERA);
			}
		}
	}

	/**
	 * Asks for external storage write access only when it isn't already granted; the result
	 * arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
	 */
	public void getStoragePermission() {
		if (!checkPermission()) {
			requestPermission();
		}
	}

	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Name of the folder under Pictures where camera photos are saved.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "wfm";
	private static final int PERMISSION_REQUEST_CODE = 1;

	private void requestPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
		}
	}

	/**
	 * Only the storage request is handled; it reports the outcome as a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Posts the visit snapshot taken on Done and stores the row locally according to the reply. It
	 * reads the activity's p* fields and attachment bitmaps directly, so it must start after Done
	 * has filled them.
	 */
	protected class SendVisitLog extends AsyncTask<String, Void, String> {
		Context con;
		String result, outPut;
		HttpClient hc;
		HttpPost po;

		public SendVisitLog(Context context) {
			con = context;
			// Falls back to the URL restored from the saved state when WfmPlugin gave no URL.
			if (parentUrl == null) {
				parentUrl = URLSavedInstance;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(con);
			progressDialog.setMessage("Sending...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Without any URL nothing is posted, and the task still waits below before returning.
			if (parentUrl != null) {
				hc = new DefaultHttpClient();
				po = new HttpPost(parentUrl + "&d=28");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.accumulate("visitID", pVisitID);
					// visitSource and furtherVisitRequired are sent as fixed values from this
					// screen.
					jsonObject.accumulate("visitSource", 4);
					jsonObject.accumulate("TTID", pTTID);
					jsonObject.accumulate("siteID", pSiteID);
					jsonObject.accumulate("visitTime", pVisitTime);
					jsonObject.accumulate("timeSpent", pTimeSpent);
					jsonObject.accumulate("fsrNumber", pFsrNo);
					int nextVisit = 2;
					jsonObject.accumulate("furtherVisitRequired", nextVisit);
					jsonObject.accumulate("nextVisitDate", pNextVisitDate);
					jsonObject.accumulate("TTClearedTime", st.getCurrentTime());
					jsonObject.accumulate("VisitDescription", pVisitPurpose);
					// Each attachment is re-encoded from its current bitmap, so cleared slots are
					// sent as empty strings.
					if (bitMapPost1 != null) {
						String str = reSizeImage(bitMapPost1);
						jsonObject.accumulate("image1", str);
					} else {
						jsonObject.accumulate("image1", "");
					}
					if (bitMapPost2 != null) {
						String str = reSizeImage(bitMapPost2);
						jsonObject.accumulate("image2", str);
					} else {
						jsonObject.accumulate("image2", "");
					}
					if (bitMapPostSign != null) {
						String str = reSizeImage(bitMapPostSign);
						jsonObject.accumulate("signature", str);
					} else {
						jsonObject.accumulate("signature", "");
					}
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
				String json = jsonObject.toString();
				StringEntity se = null;
				try {
					// The JSON body is sent as UTF-8 text.
					se = new StringEntity(json, "UTF-8");
					po.setEntity(se);
					po.setHeader("VisitLogActivity", "wfm/TT");
					HttpResponse hr = null;
					try {
						hr = hc.execute(po);
						outPut = EntityUtils.toString(hr.getEntity());
					} catch (ClientProtocolException e) {
						result = "Post Failure. Invalid app server";
						outPut = "";
					} catch (IOException e) {
						outPut = "";
						Log.d("TAG", e.getMessage());
					}
				} catch (UnsupportedCharsetException e) {
					Log.d("TAG", e.getMessage());
				}
			}
			try {
				// Always waits three seconds before returning, whether or not a post was made.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.d("TAG", e.getMessage());
			}
			// A failed post gives an empty reply, which onPostExecute keeps as unsent; without a
			// URL outPut stays null.
			return outPut;
		}

		/**
		 * A null result saves nothing and shows no message. "Employee Not Authorized" is shown as
		 * a toast and nothing is saved. An empty reply stores the row as not sent. Any other reply
		 * stores it as sent, clears the form, opens VisitMainActivity on tab 1 and shows the reply
		 * text.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			WFMDatabase db = WFMDatabase.getInstance(context);
			try {
				db.open();
				SQLiteDatabase database = db.getMyHelper();
				// The progress dialog is dismissed before the reply is examined, so it closes in
				// every case except a database open failure.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if ((result != null)) {
					if ((!result.equals("Employee Not Authorized"))) {
						if (!result.equals("")) {
							saveVisitLog(1);
							mEditVisitDate.setText("");
							mEditVisitTime.setText("");
							mEditTimeSpent.setText("");
							mEditFsr.setText("");
							Intent intent = new Intent(OnCallVisitActivity.this, VisitMainActivity.class);
							intent.putExtra("Tab_Position", 1);
							startActivity(intent);
							finish();
							db.close();
							Toast.makeText(getApplicationContext(), result + "", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(OnCallVisitActivity.this.getApplicationContext(), "Sending fail but data is saved.", Toast.LENGTH_SHORT)
									.show();
							saveVisitLog(0);
						}
					} else {
						Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
						db.close();
					}
				} else {
					db.close();
				}
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
				db.close();
			}
		}
	}
}
