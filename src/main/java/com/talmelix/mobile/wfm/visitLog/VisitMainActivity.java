/*
 * Runs the visit-log screen: a two-tab pager with an add-visit menu action on the second tab, and
 * a sync action that uploads unsent spare-consumption rows from the local SQLite database to the
 * server. The sync runs as an AsyncTask. It groups unsent rows by TTID, posts one JSON payload per
 * TTID whose TT log status is 3, and marks that TTID's rows as sent when the server gives the
 * expected reply. After a sync the activity relaunches itself on the same tab so the tabs reload.
 * Static fields hold the context, server URL and location, which the background task and the image
 * stamping helper read.
 */
package com.talmelix.mobile.wfm.visitLog;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.others.SlidingTabLayout;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitMainActivity extends AppCompatActivity {

	private ActionBar actionBar;
	boolean oncreatFlag;
	private ViewPager viewPager;
	private TabsPagerAdapterVisit mAdapter;
	/**
	 * Set from the refreshFlag extra; true when the activity was relaunched after a sync, which
	 * skips the slide-in transition in onCreate.
	 */
	boolean refreshClicked;
	/**
	 * Index of the selected tab, kept current by onPageSelected; the add-visit menu item is
	 * visible only while it is 1.
	 */
	int tabPosition;
	/**
	 * Server URL restored from the saved-instance bundle under ParentUrl; the sync task falls back
	 * to it when parentUrl is null.
	 */
	static String URLSavedInstance;
	static String parentUrl;
	/**
	 * Raised by the sync task when a TTID with unsent spares has a TT log status other than 3;
	 * onPostExecute then shows the error dialog instead of reloading directly.
	 */
	boolean syncError=false;

	//Tab Titles--->
	private String[] tabTitles = new String[]{"TT visit", "On call"};

	/**
	 * Set in onCreate so the background task and getTTSentStatus can open the database without an
	 * activity reference.
	 */
	static Context context;

	MenuItem menuItemAddVisit;

	Toast toast;

	ProgressDialog progressDialog;

	private MenuItem refreshMenuItem;

	/**
	 * Joined as "latitude, longitude" into the location line that mark stamps on images.
	 */
	static String latitude;
	static String longitude;

	/**
	 * Returns a copy of bmp with the date, time and location in the lower right and a fixed label
	 * in the lower left. src picks the style: 0 gives 9px black text 63px from the right edge, 1
	 * gives 14px white text 110px in, and any other value gives 20px white text 150px in. For a
	 * 1000x750 image with src 1, the date lands at x=890, y=700, the time at y=715 and the
	 * location at y=730.
	 */
	public static Bitmap mark(int src, Bitmap bmp
	) {


		SystemTime stime = new SystemTime();
		String dt = stime.getCurrentDate() + "";
		String time = stime.getLocalTime() + "";

		String loc = latitude + ", " + longitude;

		int w = bmp.getWidth();
		int h = bmp.getHeight();


		Bitmap result;
		// Drawing onto a new bitmap of the same size and config leaves bmp itself unchanged.
		result = Bitmap.createBitmap(w, h, bmp.getConfig());

		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bmp, 0, 0, null);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setUnderlineText(false);

		if (src == 0) {
			paint.setTextSize(9);
			paint.setColor(Color.BLACK);
			canvas.drawText(dt, w - 63, h - 50, paint);
			canvas.drawText(time, w - 63, h - 40, paint);
			canvas.drawText(loc, w - 63, h - 30, paint);
			canvas.drawText("wfm/ExampleCorp", 15, h - 30, paint);
		} else if (src == 1) {
			paint.setTextSize(14);
			paint.setColor(Color.WHITE);
			canvas.drawText(dt, w - 110, h - 50, paint);
			canvas.drawText(time, w - 110, h - 35, paint);
			canvas.drawText(loc, w - 110, h - 20, paint);
			canvas.drawText("wfm/ExampleCorp", 20, h - 20, paint);
		} else {
			paint.setTextSize(20);
			paint.setColor(Color.WHITE);
			canvas.drawText(dt, w - 150, h - 60, paint);
			canvas.drawText(time, w - 150, h - 40, paint);
			canvas.drawText(loc, w - 150, h - 20, paint);
			canvas.drawText("wfm/ExampleCorp", 30, h - 20, paint);
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From here on, uncaught exceptions on threads without their own handler go to
		// ExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_visit_main);
		context = this;
		// Server base URL for the sync task; when it is null the task uses URLSavedInstance
		// instead.
		parentUrl = WfmPlugin.getParentUrl(context);
		int position = 0;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			position = extras.getInt("Tab_Position");
			refreshClicked = extras.getBoolean("refreshFlag");
		}
		// A relaunch after a sync skips the slide-in transition, so the reload appears in place.
		if (!refreshClicked) overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		if (savedInstanceState != null) {
			URLSavedInstance = savedInstanceState.getString("ParentUrl");
		}

		viewPager = (ViewPager) findViewById(R.id.pager);

		// initializing action bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// adding fragment views to viewpager

		mAdapter = new TabsPagerAdapterVisit(getSupportFragmentManager(), tabTitles);

		viewPager.setAdapter(mAdapter);

		// The pager opens on the Tab_Position extra, or 0 when it is absent, and tabPosition is
		// seeded to match before any page change fires.
		viewPager.setCurrentItem(position);
		tabPosition = position;

		SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);

		mSlidingTabLayout.setDistributeEvenly(true);
		// Customize tab strip color
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.tabsScrollColor);
			}
		});

		// Page changes are observed through the tab layout; only onPageSelected does work,
		// recording the tab and applying the tab-1 visibility rule.
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				tabPosition = position;
				if (menuItemAddVisit != null) {

					if (position == 1) {
						menuItemAddVisit.setVisible(true);
					} else {
						menuItemAddVisit.setVisible(false);
					}

				}


			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mSlidingTabLayout.setViewPager(viewPager, position);

	}

	@Override
	protected void onResume() {
		super.onResume();


		// Re-applies the same tab-1 rule as onPageSelected; menuItemAddVisit stays null until the
		// options menu has been prepared.
		if (menuItemAddVisit != null) {

			if (tabPosition == 1) {
				menuItemAddVisit.setVisible(true);

			} else {
				menuItemAddVisit.setVisible(false);
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.visit_log_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		menuItemAddVisit = menu.findItem(R.id.action_new_Visit);
		// The item is shown only when the current tab is 1; onPageSelected and onResume update it
		// on tab changes.
		menuItemAddVisit.setVisible(tabPosition == 1);

		return super.onPrepareOptionsMenu(menu);
	}



	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Force menu icons to be shown in the overflow menu
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			// setOptionalIconsVisible is looked up by reflection on the menu's own class, made
			// accessible and invoked with true. A missing method is only logged; any other
			// reflection failure is rethrown as a RuntimeException.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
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

		// Take appropriate action for each action item click
		switch (item.getItemId()) {

			case R.id.action_new_Visit:
				Intent i = new Intent(this, OnCallVisitActivity.class);
				startActivity(i);
				break;

			case R.id.action_sync_singleday:
				// refreshMenuItem must be set before execute, because onPreExecute and
				// onPostExecute swap its action view to a progress bar and back.
				refreshMenuItem = item;
				new SendUnsentSpareConsumption(this).execute();
				break;

			default:
				// Any other item, including the toolbar's up button, acts like Back.
				onBackPressed();
				break;

		}
		return true;
	}

	@Override
	public void onBackPressed() {

		// The reverse slide transition is applied after the default back handling, and finish ends
		// the activity explicitly.
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();

	}

	/**
	 * Decodes the image at a URI string, stamps it with mark and returns it as Base64 JPEG text,
	 * or NA if it cannot be opened or decoded. A content: path uses stamp style 0 and other
	 * schemes style 1; image 3 forces style 2 and full resolution. Other images decode at
	 * inSampleSize 4, so a 4000x3000 source becomes 1000x750.
	 */
	protected String getImageFromPath(String path, int image) {

		Bitmap bitmap = null;
		int stype = 0;
		String[] col = path.split(":");
		if (col[0].equals("content")) {
			stype = 0;
		} else {
			stype = 1;
		}
		if (image == 3) stype = 2;

		SystemTime stime = new SystemTime();

		Uri uri = Uri.parse(path);

		ParcelFileDescriptor parcelFileDescriptor = null;
		try {

			parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
			if (parcelFileDescriptor != null) {
				FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

				BitmapFactory.Options options = new BitmapFactory.Options();

				if (image == 3) {
					options.inSampleSize = 1;
				} else {
					options.inSampleSize = 4;
				}
				if (fileDescriptor != null) {
					bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
					bitmap = mark(stype, bitmap);
				} else {
					return "NA";
				}
			} else {
				return "NA";
			}

		} catch (FileNotFoundException e) {
			return "NA";
		} catch (Exception e) {
			return "NA";
		} finally {
			// The descriptor is closed on every path, including the early NA returns; a failure
			// while closing is ignored.
			if (parcelFileDescriptor != null) {
				try {
					parcelFileDescriptor.close();
				} catch (IOException e) {
				}
			}
		}
		return reSizeImage(bitmap);
	}

	public String reSizeImage(Bitmap bitmap) {

		ByteArrayOutputStream stream;

		// Scaling to the bitmap's own width and height keeps its size. The copy is compressed as
		// JPEG at quality 100 and Base64-encoded with the DEFAULT flag, which inserts line breaks.
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(),
				true);
		stream = new ByteArrayOutputStream();

		bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byte_array = stream.toByteArray();

		String image_str = Base64.encodeToString(byte_array, Base64.DEFAULT);

		return image_str;

	}

	/**
	 * Modal dialog with one Ok button. Pressing it relaunches this activity on the current tab
	 * without refreshFlag, so the slide-in transition plays, and finishes this instance.
	 */
	protected void  showAlertDialogForVisitError(Context context) {


		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);


		// set title
		alertDialogBuilder.setTitle("Syncing error!");
		// set dialog message
		alertDialogBuilder
				.setMessage("Some visit log or spares consumed could't sync because their TT log is not synced. Please sync TT log from Scheduled TT tab and then try to sync visit log again.")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						final int position=viewPager.getCurrentItem();
						Intent i5 = new Intent(VisitMainActivity.this,VisitMainActivity.class);
						i5.putExtra("Tab_Position",position );
						startActivity(i5);
						VisitMainActivity.this.finish();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();


	}


	/**
	 * Background sync of spare consumption. Unsent rows are grouped by TTID; each TTID with TT log
	 * status 3 is posted as one request, and any other TTID is skipped and raises syncError.
	 * result holds the last server reply or Failure and decides whether a toast is shown
	 * afterwards.
	 */
	protected class SendUnsentSpareConsumption extends AsyncTask<String, Void, String> {

		String result;
		HttpClient httpClient;
		Context con;
		HttpPost httpPost;

		ArrayList<Integer> TTIDSpare = new ArrayList<>();
		String reference;
		String planDate;

		public SendUnsentSpareConsumption(Context c) {
			con = c;

			// Falls back to the URL restored from saved state when the static parentUrl is null.
			if (parentUrl == null) {
				parentUrl = URLSavedInstance;
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Failures while showing the progress bar or dialog are swallowed, so the sync still
			// runs.
			try {

				refreshMenuItem.setActionView(R.layout.action_progressbar);
				refreshMenuItem.expandActionView();

				progressDialog = ProgressDialog.show(VisitMainActivity.this, "", "Syncing consumed spares...");
				progressDialog.setCancelable(false);

			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... args0) {
			// With no URL nothing is sent and result stays null, so onPostExecute shows no toast
			// and just reloads.
			if (parentUrl != null) {
				// One client and one HttpPost, to parentUrl plus &d=27, serve every TTID; each
				// TTID gets a new entity on the same request.
				httpClient = new DefaultHttpClient();


				// Set the called url to send data
				httpPost = new HttpPost(parentUrl + "&d=" + 27);

				try {
					WFMDatabase database = WFMDatabase.getInstance(context);
					database.open();
					SQLiteDatabase db = database.getMyHelper();

					Cursor c = db.query("spareConsumption", null, "isSpareConsumSent=0", null, null, null,
							null);
					c.getCount();


					// First pass collects the distinct TTIDs that have unsent rows, in cursor
					// order.
					TTIDSpare.clear();
					if (c != null) {

						while (c.moveToNext()) {

							int ttId = c.getInt(c.getColumnIndex("TTID"));
							if (!TTIDSpare.contains(ttId)) {

								TTIDSpare.add(ttId);

							}
						}
					}

					c.close();
					for (int i = 0; i < TTIDSpare.size(); i++) {
						// Only status 3 from getTTSentStatus lets a TTID's spares be sent; TTID 0
						// always counts as 3.
						if (getTTSentStatus(TTIDSpare.get(i)) == 3) {
							JSONArray TTSpare = new JSONArray();
							// Each TTID re-reads all unsent rows and keeps the ones whose TTID
							// matches. visitID stays 1 unless a matching row sets it, and ends as
							// the value from the last matching row.
							Cursor cursor = db.query("spareConsumption", null, "isSpareConsumSent=0", null, null, null,
									null);

							int visitID = 1;

							while (cursor.moveToNext()) {
								JSONObject postData1 = new JSONObject();
								int TTID = cursor.getInt(cursor.getColumnIndex("TTID"));
								if (TTIDSpare.get(i) == TTID) {

									int spareId = cursor.getInt(cursor
											.getColumnIndex("spareID"));
									int spare = cursor.getInt(cursor
											.getColumnIndex("quantity"));
									visitID = cursor.getInt(cursor.getColumnIndex("visitID"));



								try {

									postData1.accumulate("SpareQuantity", spare);
									postData1.accumulate("SpareID", spareId);

								} catch (JSONException e) {

									result = "Failure";
									// A JSON error marks Failure and ends only this row scan; the
									// request for this TTID is still built and sent, and its reply
									// replaces result.
									break;
								}

								TTSpare.put(postData1);
							}
							}
							cursor.close();
							// For TTID 7 with rows (spare 11, quantity 2) and (spare 12, quantity
							// 1) on visit 5, the body carries TTSpares [{SpareQuantity 2, SpareID
							// 11}, {SpareQuantity 1, SpareID 12}], VisitID 5 and TTID 7.
							JSONObject postData = new JSONObject();

							try {
								postData.put("TTSpares", TTSpare);
								postData.accumulate("VisitID",visitID);
								postData.accumulate("TTID",TTIDSpare.get(i));


							} catch (JSONException e) {
								e.printStackTrace();
							}
							String postDataString = postData.toString();
							StringEntity se;
							try {
								se = new StringEntity(postDataString);

								// Set the entity into the HttpPost
								httpPost.setEntity(se);

								// Set the header that tells the server which action to perform
								httpPost.setHeader("SpareDetails", "wfm/TT");
								// A protocol, IO or encoding failure sets Failure and breaks out
								// of the TTID loop, so later TTIDs are not sent in this run; the
								// database is still closed after the loop.
								try {
									// Execute the post to remote server to get the respose
									HttpResponse response = httpClient.execute(httpPost);
									// Fetch the reply and convert it to string
									result = EntityUtils.toString(response.getEntity());


								} catch (ClientProtocolException e) {
									result = "Post Failure. Invalid app server";
									result = "Failure";
									break;
								} catch (IOException e) {
									result = "Failure";
									break;
								}


							} catch (UnsupportedEncodingException e) {
								result = "Failure";
								break;


							}

							if (result != null) {
								// Only this exact reply marks every row of the TTID as sent; any
								// other reply leaves them unsent for the next sync, and errors
								// from the update are ignored.
								if (result.equals("Spares Inserted successfully")) {

									try {
										ContentValues values = new ContentValues();
										values.put("isSpareConsumSent", 1);
										db.update("spareConsumption"
												, values,
												"TTID=" + TTIDSpare.get(i),
												null);

									} catch (Exception e) {
									}
								}
							}
						}
						else{
							syncError=true;
						}


					}
					database.close();

				} catch (Exception e) {
					// Any other exception, such as a database error, reports Failure.
					result = "Failure";


				}

			}
			try {
				// The fixed two-second pause runs on every path, so the progress indicator stays
				// up at least that long.
				Thread.sleep(2000);

			} catch (InterruptedException e) {

			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Dismissing the dialog and restoring the menu item are guarded, so a missing
				// dialog or item cannot block the reload.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				refreshMenuItem.collapseActionView();
				refreshMenuItem.setActionView(null);
			} catch (Exception e) {}

			if (result != null) {
				// Only a Failure result produces a toast; a server reply that differs from the
				// success text does not.
				if (result.equals("Failure")) {
					Toast.makeText(getApplicationContext(), "Syncing failed..please try later", Toast.LENGTH_SHORT).show();
				}
			}
			// After a skipped TTID the error dialog does the relaunch. Otherwise the activity
			// relaunches on the same tab with refreshFlag set, which skips the enter transition.
			if(syncError){
				showAlertDialogForVisitError(VisitMainActivity.this);
			}
			else{
			final int position = viewPager.getCurrentItem();
			Intent i5 = new Intent(getApplicationContext(), VisitMainActivity.class);
			i5.putExtra("Tab_Position", position);
			i5.putExtra("refreshFlag", true);
			startActivity(i5);
				VisitMainActivity.this.finish();}


		}

		/**
		 * Returns the isTTSent value of the first TTCloseLogActivity row for ttid, 3 for ttid 0,
		 * and 2 when no row exists or the query throws.
		 */
		protected int getTTSentStatus(int ttid) {
			try {

				if(ttid==0){
					return 3;
				}

				WFMDatabase db = WFMDatabase.getInstance(VisitMainActivity.context);
				db.open();
				SQLiteDatabase database = db.getMyHelper();


				Cursor cursor = database.query("TTCloseLogActivity",
						new String[]{"isTTSent"},
						"TTID=" + ttid
						, null, null, null, null);

				if (cursor != null)
					if (cursor.moveToNext()) {
						int sentStatus = cursor.getInt(cursor.getColumnIndex("isTTSent"));
						cursor.close();
						db.close();
						return sentStatus;
					}

				if (cursor != null) cursor.close();
				db.close();

			} catch (Exception e) {
				// getMessage() can be null, so it is passed through String.valueOf.
				Log.d("TAG", String.valueOf(e.getMessage()));
			}
			return 2;
		}



	}

}
