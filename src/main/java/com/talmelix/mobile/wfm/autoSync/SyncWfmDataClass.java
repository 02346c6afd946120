/*
 * Pushes field-work records kept in the device's SQLite database to a remote server, then deletes
 * or marks each record once the server accepts it. The constructor stores a context and a base URL
 * in static fields that most methods read. Because those fields are static, the most recently
 * constructed instance decides where every instance sends. Bill, fuel and site-generator batches
 * share one Apache HttpClient and HttpPost pair built by initiateHttpConnection. Form, completion,
 * visit-log and ticket posts go through ServiceHandler, while ticket create/clear and image
 * uploads use Retrofit callbacks. Most methods read rows, post JSON, and only change local rows
 * after a success reply, so a failed post leaves that data in place.
 */
package com.talmelix.mobile.wfm.autoSync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.ClearTTData.MainResponsedata;
import com.talmelix.mobile.wfm.NOCModule.model.createTT.MainResponseDetailedData;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.bean.FuelLogBean;
import com.talmelix.mobile.wfm.bean.GridBillBean;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.retrofit.model.Result;
import com.talmelix.mobile.wfm.retrofit.rest.ApiClient;
import com.talmelix.mobile.wfm.retrofit.rest.ApiInterface;
import com.talmelix.mobile.wfm.utility.ConfigurationClass;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.ServiceHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncWfmDataClass{

	/**
	 * Base URL for the post methods; it is static, so constructing any other instance replaces it
	 * for all instances.
	 */
	private static String sParentUrl;
	/**
	 * Context used for database helpers, resources and image deletion; like sParentUrl it is
	 * static and is overwritten by each construction.
	 */
	private static Context sContext;
	/**
	 * Client and request shared by the batch sync methods. initiateHttpConnection replaces both
	 * and must run before either is used; the request's entity and header are then rewritten for
	 * each row.
	 */
	HttpClient hc;
	HttpPost po;
	private String mSiteID;
	private int mTTID;
	private int mVisitID;
	
	/**
	 * Only the two static fields are set here; the HTTP pair is created later by whichever batch
	 * method runs.
	 */
	public SyncWfmDataClass(Context context, String parentURL) {
		sContext = context;
		sParentUrl = parentURL;
	}
	
	/**
	 * Returns a new bitmap holding a copy of src with the system date and time drawn at bottom
	 * right and a fixed label at bottom left; src itself is left as it was. currentActivity 0
	 * selects 9px black text, 1 selects 14px white text, and any other value 20px white text.
	 * Offsets are fixed pixels from the right and bottom edges, so on a 640x480 image in mode 0
	 * the date starts at x=577, y=430 and the time at y=440.
	 */
	public static Bitmap mark(int currentActivity, Bitmap src) {
		// Concatenating with an empty string turns the current SystemTime values into text, giving
		// "null" if a value is unset.
		String datestamp = "" + SystemTime.sSystemCurrentDate;
		String timestamp = "" + SystemTime.sSystemLocalTime;
		int w = src.getWidth();
		int h = src.getHeight();
		// The copy uses the source's pixel config; src is drawn at 0,0 first so the text is
		// painted over the image rather than onto a blank canvas.
		Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, 0, 0, null);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setUnderlineText(false);

		if (currentActivity == 0) {
			paint.setTextSize(9);
			paint.setColor(Color.BLACK);
			canvas.drawText(datestamp, w - 63, h - 50, paint); // text
																			// at
																			// the
																			// bottom
																			// right
																			// corner
																			// of
																			// the
																			// image
			canvas.drawText(timestamp, w - 63, h - 40, paint);
			canvas.drawText("", w - 63, h - 30, paint);
			canvas.drawText("wfm/Talmelix", 15, h - 30, paint);
		} else if (currentActivity == 1) {
			paint.setTextSize(14);
			paint.setColor(Color.WHITE);
			canvas.drawText(datestamp, w - 110, h - 50, paint); // text
																			// at
																			// the
																			// bottom
																			// right
																			// corner
																			// of
																			// the
																			// image
			canvas.drawText(timestamp, w - 110, h - 35, paint);
			canvas.drawText("", w - 110, h - 20, paint);
			canvas.drawText("wfm/Talmelix", 20, h - 20, paint);
		} else {
			paint.setTextSize(20);
			paint.setColor(Color.WHITE);
			canvas.drawText(datestamp, w - 150, h - 60, paint); // text
																			// at
																			// the
																			// bottom
																			// right
																			// corner
																			// of
																			// the
																			// image
			canvas.drawText(timestamp, w - 150, h - 40, paint);
			canvas.drawText("", w - 150, h - 20, paint);
			canvas.drawText("wfm/Talmelix", 30, h - 20, paint);
		}
		return result;
	}
	
	
	/**
	 * Runs the selected uploads in a fixed order, fuel then grid bill then grid payment, and
	 * returns the result of the last upload that ran. A later upload runs only if every earlier
	 * one returned true, so with all three flags set a failed fuel upload means neither grid
	 * upload is tried. With no flag set nothing runs and the result is false.
	 */
	public boolean syncBillData(boolean isFuelLog, boolean isGridBill, boolean isGridPayment) {
		// The case number is 1 for fuel, plus 2 for grid bill, plus 4 for grid payment; fuel
		// together with payment gives 1+4=5.
		int wordCase = getCaseForBillData(isFuelLog, isGridBill, isGridPayment);
		boolean isSynced = false;
		switch (wordCase) {
		case 0:	// Don't Sync
			break;
		case 1:	// Fuel Log
			isSynced = syncFuelData();
			break;
		case 2:	// Grid Bill
			isSynced = syncGridBillData();
			break;
		case 3:	// Fuel Log, Grid Bill
			if (syncFuelData())
				isSynced = syncGridBillData();
			break;
		case 4:	// Grid Payment
			isSynced = syncGridPaymentData();
			break;
		case 5:	// Fuel Log, Grid Payment
			if (syncFuelData())
				isSynced = syncGridPaymentData();
			break;
		case 6:	// Grid Bill, Grid Payment
			if (syncGridBillData())
				isSynced = syncGridPaymentData();
			break;
		case 7:	// Fuel Log, Grid Bill, Grid Payment
			if (syncFuelData() && syncGridBillData())
				isSynced = syncGridPaymentData();
			break;
		}
		return isSynced;
	}

	/**
	 * Checks each of the eight flag combinations explicitly to produce the 1/2/4 sum; all three
	 * false falls through to 0.
	 */
	private int getCaseForBillData(boolean isFuelLog, boolean isGridBill, boolean isGridPayment) {
		if (isFuelLog && (!isGridBill) && (!isGridPayment))
			return 1;
		else if ((!isFuelLog) && isGridBill && (!isGridPayment))
			return 2;
		else if ((!isFuelLog) && (!isGridBill) && isGridPayment)
			return 4;
		else if ((isFuelLog) && (isGridBill) && (!isGridPayment))
			return 3;
		else if ((isFuelLog) && (!isGridBill) && (isGridPayment))
			return 5;
		else if ((!isFuelLog) && (isGridBill) && (isGridPayment))
			return 6;
		else if ((isFuelLog) && (isGridBill) && (isGridPayment))
			return 7;
		else
			return 0;
	}

	/**
	 * Posts each fuelLog row as its own JSON request and deletes that row by bill number as soon
	 * as the reply does not start with Failure. The first Failure reply, protocol error or I/O
	 * error ends the loop with false. That leaves the current and later rows for the next run,
	 * while rows already accepted stay deleted. The result is true only when the last reply was
	 * non-empty, so an empty table returns false.
	 */
	public boolean syncFuelData() {
		String JSONResult = "";
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
	        SQLiteDatabase d = mDbHelper.getMyHelper();
	        // No selection is given, so every row in fuelLog is sent, in the order the query
	        // returns them.
	        Cursor cursor = d.query("fuelLog", null, null, null, null, null,null);
	        
	        if(cursor==null)
	        {
	        	return false;		//cursor is null
	        }
			String url = sParentUrl + "post.php";
			// Builds a fresh client and a POST to post.php, appended directly to the base URL;
			// every row in the loop reuses this request.
			initiateHttpConnection(url);
	        
	        JSONResult = "";
	        while (cursor.moveToNext()) {
				JSONObject jsonObject = new JSONObject();
				
				try {
					// Server field names differ from the column names in places: genType is read
					// from genMake, ratePerLitre from rate, initialQty from initQty and remarks
					// from fillingRemarks.
					jsonObject.accumulate("siteID", cursor.getString(cursor.getColumnIndex("siteID")));
					jsonObject.accumulate("siteName", cursor.getString(cursor.getColumnIndex("siteName")));
					jsonObject.accumulate("genType", cursor.getInt(cursor.getColumnIndex("genMake")));					
					jsonObject.accumulate("petroCardNo", cursor.getString(cursor.getColumnIndex("petroCardNo")));
					jsonObject.accumulate("billNo", cursor.getString(cursor.getColumnIndex("billNo")));
					jsonObject.accumulate("fuelType", cursor.getInt(cursor.getColumnIndex("fuelType")));					
					jsonObject.accumulate("qtyPurchased", cursor.getString(cursor.getColumnIndex("qtyPurchased")));
					jsonObject.accumulate("ratePerLitre", cursor.getString(cursor.getColumnIndex("rate")));
					jsonObject.accumulate("fillingDate", cursor.getString(cursor.getColumnIndex("fillingDate")));
					jsonObject.accumulate("initialQty", cursor.getString(cursor.getColumnIndex("initQty")));					
					jsonObject.accumulate("qtyFilled", cursor.getString(cursor.getColumnIndex("qtyFilled")));
					jsonObject.accumulate("typeOfFilling", cursor.getString(cursor.getColumnIndex("typeOfFilling")));
					jsonObject.accumulate("PlannedDate", cursor.getString(cursor.getColumnIndex("plannedDate")));
					jsonObject.accumulate("nextFillDate", cursor.getString(cursor.getColumnIndex("nextFillDate")));
					jsonObject.accumulate("nextFillQty", cursor.getString(cursor.getColumnIndex("nextFillQty")));					
					jsonObject.accumulate("remarks", cursor.getString(cursor.getColumnIndex("fillingRemarks")));					
				
				} catch (JSONException e) {
					// A JSON error stops the remaining accumulate calls for this row, but the
					// partly filled object is still posted below.
					Log.d("TAG", e.getMessage());
				}
				String json = jsonObject.toString();
				
				try {
					StringEntity se = new StringEntity(json);
					po.setEntity(se);
					// setHeader replaces any earlier header of that name, so each request carries
					// a single FuelLog header even though it is set on every row.
					po.setHeader("FuelLog", "wfm/FuelLog");
					try {
						HttpResponse rp = hc.execute(po);
						JSONResult = EntityUtils.toString(rp.getEntity());	
						// Only the text before the first colon is compared. A reply such as
						// Failure: reason counts as failure, while a reply with no colon is
						// compared whole.
						String status = JSONResult.split(":")[0];
						if(status.equals("Failure")){							
							cursor.close();
							mDbHelper.close();
							return false;
						}
						// The row is removed only after a non-failure reply; the bill number is
						// the key, so any other rows sharing that bill number are removed too.
						d.delete("fuelLog", "billNo=?", new String[] { cursor.getString(cursor.getColumnIndex("billNo")) });
					} catch (ClientProtocolException e) {
						cursor.close();
						mDbHelper.close();
						return false;
					} catch (IOException e) {
						cursor.close();
						mDbHelper.close();
						return false;
					}
				} catch (UnsupportedEncodingException e) {
					return false;
				}
				
			}
	        mDbHelper.close();
		} catch (Exception e) {
			return false;
		}
		// JSONResult holds only the last reply, so this is true when at least one row was posted
		// and the final reply was non-empty.
		return JSONResult != null && !JSONResult.equals("");
	}
	
	/**
	 * Uses the same post-then-delete loop as syncFuelData, but for gridBill rows, with the
	 * GridBill header and capitalised field names.
	 */
	public boolean syncGridBillData() {
		String JSONResult = "";
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
	        SQLiteDatabase d = mDbHelper.getMyHelper();	        
	        Cursor cursor = d.query("gridBill", null, null, null, null, null, null);
	        // A fixed query suffix is appended directly to the base URL, with no separator added.
	        String url = sParentUrl + "&d=36";
	        if(cursor==null)
	        {
	        	return false;		//cursor is null
	        }
			initiateHttpConnection(url);						
	        JSONResult = "";
	        while (cursor.moveToNext()) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.accumulate("SiteID", cursor.getString(cursor.getColumnIndex("siteID")));
					jsonObject.accumulate("SiteName", cursor.getString(cursor.getColumnIndex("siteName")));
					jsonObject.accumulate("BillNo", cursor.getString(cursor.getColumnIndex("billNo")));
					jsonObject.accumulate("BillDate", cursor.getString(cursor.getColumnIndex("billDate")));
					jsonObject.accumulate("BillReceived", cursor.getString(cursor.getColumnIndex("billReceived")));
					jsonObject.accumulate("From", cursor.getString(cursor.getColumnIndex("fromDate")));
					jsonObject.accumulate("To", cursor.getString(cursor.getColumnIndex("toDate")));
					jsonObject.accumulate("PreviousReading", cursor.getString(cursor.getColumnIndex("previousReading")));
					jsonObject.accumulate("FinalReading", cursor.getString(cursor.getColumnIndex("finalReading")));
					jsonObject.accumulate("Amount", cursor.getString(cursor.getColumnIndex("amount")));
					jsonObject.accumulate("DueOn", cursor.getString(cursor.getColumnIndex("dueOn")));
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
				String json = jsonObject.toString();
				
				try {
					StringEntity se = new StringEntity(json);
					po.setEntity(se);
					po.setHeader("GridBill", "wfm/GridBill");
					try {
						HttpResponse rp = hc.execute(po);
						JSONResult = EntityUtils.toString(rp.getEntity());	
						String status = JSONResult.split(":")[0];
						// A Failure reply returns at once; rows posted earlier in the loop have
						// already been deleted.
						if(status.equals("Failure")){
							return false;
						}
						// The row is deleted by bill number only after a reply that does not start
						// with Failure.
						d.delete("gridBill", "billNo=?", new String[] { cursor.getString(cursor.getColumnIndex("billNo")) });						
						
					} catch (ClientProtocolException e) {						
						return false;
					} catch (IOException e) {						
						return false;
					}
				} catch (UnsupportedEncodingException e) {					
					return false;
				}
			}
	        mDbHelper.close();	        
		} catch (Exception e) {
			return false;
		}
		return JSONResult != null && !JSONResult.equals("");
	}

	/**
	 * Posts only the gridBillPayment rows whose sentStatus is 1, one request each, and deletes
	 * each row by its billInternalID after a non-failure reply. Failure handling and the return
	 * value follow syncFuelData.
	 */
	public boolean syncGridPaymentData() {		
		String JSONResult = "";
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
	        SQLiteDatabase d = mDbHelper.getMyHelper();
	        // The selection keeps only rows with sentStatus=1; this method never posts any other
	        // row.
	        Cursor cursor = d.query("gridBillPayment", null, "sentStatus=1", null, null, null,null);
	        String url = sParentUrl + "&d=37";
	        if(cursor==null)
	        {
	        	return false;		//cursor is null
	        }	 
			initiateHttpConnection(url);	        
	        JSONResult = "";
	        while (cursor.moveToNext()) {
				JSONObject jsonObject = new JSONObject();				
				try {
					jsonObject.accumulate("SiteID", cursor.getString(cursor.getColumnIndex("siteID")));
					jsonObject.accumulate("BillID", cursor.getString(cursor.getColumnIndex("billInternalID")));
					jsonObject.accumulate("BillNo", cursor.getString(cursor.getColumnIndex("billNo")));
					jsonObject.accumulate("ReceiptNo", cursor.getString(cursor.getColumnIndex("receiptNo")));
					jsonObject.accumulate("PaidDate", cursor.getString(cursor.getColumnIndex("paidDate")));
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
				String json = jsonObject.toString();
				
				try {
					StringEntity se = new StringEntity(json);
					po.setEntity(se);
					po.setHeader("GridBillPaymentDetails", "wfm/GridBillPaymentDetails");
					try {
						HttpResponse rp = hc.execute(po);
						JSONResult = EntityUtils.toString(rp.getEntity());	
						String status = JSONResult.split(":")[0];
						if(status.equals("Failure")){
							return false;
						}
						d.delete("gridBillPayment", "billInternalID=" + cursor.getString(cursor.getColumnIndex("billInternalID")), null);												
					} catch (ClientProtocolException e) {						
						return false;
					} catch (IOException e) {						
						return false;
					}
				} catch (UnsupportedEncodingException e) {					
					return false;
				}				
			}
	        mDbHelper.close();
		} catch (Exception e) {
			return false;
		}
		return JSONResult != null && !JSONResult.equals("");
	}

	/**
	 * Groups sitedgDetails rows by refNo and sends one request per reference number. Each request
	 * carries a siteGenDetails array with one generator entry per row, plus refNo, siteID,
	 * piuAmfHMR and ebKwH taken from the group's first row. Unlike the bill uploads, the reply is
	 * parsed as JSON. Only a Success status deletes the group; anything else, a parse error or a
	 * network error ends the run with false.
	 */
	public boolean syncSiteDgData() {
		String JSONResult = "";
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);				
			mDbHelper.open();
			SQLiteDatabase d = mDbHelper.getMyHelper();
			String[] columns = {"refNo"};			
			// The distinct flag returns each refNo once; for example, three rows sharing refNo R1
			// produce a single R1 row here.
			Cursor refCursor = d.query(true, "sitedgDetails", columns, null, null, null, null, null, null);
			if(refCursor==null)
			{
				return false; //refCursor is null				
			}
			
			String url = sParentUrl + "post.php";
			// Posts to the same post.php endpoint as syncFuelData, through one request object
			// reused for every group.
			initiateHttpConnection(url);
			JSONResult = "";
						
			while(refCursor.moveToNext())
			{
				String refNo = refCursor.getString(refCursor.getColumnIndex("refNo"));	 			
				// Fetches every row of the current group, binding refNo as a parameter.
				Cursor cursor = d.query("sitedgDetails", null, "refNo=?", new String[]{refNo}, null, null, null);				
				
				JSONObject jsonObject = new JSONObject();
				JSONArray jasonArray = new JSONArray();
				if(cursor==null)
				{					
					refCursor.close();
					mDbHelper.close();
					return false;		//cursor is null
				}		
				while (cursor.moveToNext()) {
					JSONObject entry = new JSONObject();				
					try {	
						entry.accumulate("genType", cursor.getString(cursor.getColumnIndex("genType")));
						entry.accumulate("genHMR", cursor.getString(cursor.getColumnIndex("generatorHMR")));
						entry.accumulate("genkWhMR", cursor.getString(cursor.getColumnIndex("generatorKwhMR")));							
						jasonArray.put(entry);
					} catch (JSONException e) {
						Log.d("TAG", e.getMessage());
					}			
				}
				try {
					jsonObject.put("siteGenDetails", jasonArray);
					// The shared fields come from the group's first row, so moveToFirst rewinds
					// the cursor that the loop above has already walked to its end.
					if(cursor.moveToFirst()){
						jsonObject.accumulate("refNo", cursor.getString(cursor.getColumnIndex("refNo")));
						jsonObject.accumulate("siteID", cursor.getString(cursor.getColumnIndex("siteID")));						
						jsonObject.accumulate("PIUAMFHMR", cursor.getString(cursor.getColumnIndex("piuAmfHMR")));
						jsonObject.accumulate("gridPowerKWH", cursor.getString(cursor.getColumnIndex("ebKwH")));
					}
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
				// The group cursor is closed before the network call, so only refCursor stays open
				// across requests.
				cursor.close();
				String json = jsonObject.toString();	
				
				try {
					StringEntity se = new StringEntity(json);
					po.setEntity(se);
					po.setHeader("SiteGenDetails", "wfm/SiteGenDetails");
					try {
						HttpResponse rp = hc.execute(po);
						JSONResult = EntityUtils.toString(rp.getEntity());
						
						// The reply must be a JSON object with both status and message; a non-JSON
						// reply or a missing key throws, which the outermost handler turns into
						// false.
						JSONObject jObj = new JSONObject(JSONResult);
						String status = jObj.getString("status");
						String message = jObj.getString("message");
						if(status.equals("Success")){							
							// SQLite table names are case-insensitive, so this name matches the
							// sitedgDetails table queried above.
							d.delete("siteDGDetails", "refNo=?", new String[] { refNo });
							Log.d("SITE_DG_SYNC", message);							
						}else{
							refCursor.close();
							mDbHelper.close();
							return false;
						}
					} catch (ClientProtocolException e) {						
						refCursor.close();
						mDbHelper.close();
						return false;
					} catch (IOException e) {						
						refCursor.close();
						mDbHelper.close();
						return false;
					}
				} catch (UnsupportedEncodingException e) {					
					return false;
				}
			}			
			mDbHelper.close();	        
		} catch (Exception e) {
			return false;
		}
		
		// As in syncFuelData, an empty table returns false because no reply was stored.
		return JSONResult != null && !JSONResult.equals("");
	}

	/**
	 * Creates a new client with 15-second connect and read timeouts and a POST to url, replacing
	 * hc and po. A server silent for 15000 ms makes execute throw an IOException, which each
	 * caller turns into false.
	 */
	private void initiateHttpConnection(String url) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);
		hc = new DefaultHttpClient(httpParameters);		
		po = new HttpPost(url);
	}

	// encode a bitmap as a Base64 JPEG string for transmission
		public String reSizeImage(Bitmap bmp) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			// Scaling to the bitmap's own width and height leaves its pixel size unchanged.
			bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
			// Quality 100 is the top of the 0–100 JPEG range, which keeps the most detail and
			// gives the largest output.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			// Because NO_WRAP is not set, the DEFAULT flags wrap the Base64 text, so it contains
			// newline characters every 76 output characters.
			return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
		}
	
	/**
	 * Sends the unsent form data for one DGM reference to SaveGMFormData. If any reply text comes
	 * back, updateDgmSyncStatus moves the visit into the completed tables. The reply's content is
	 * not inspected: any non-null, non-empty string counts as success. It returns false when no
	 * row matches, when a row has both data and images sent, when the data is already sent (so no
	 * form text was read), or when the post fails.
	 */
	public synchronized boolean syncDgmData(final String gmRefNo)
    	{
			String siteId = "";
			WFMDatabase mDbHelper = null;
		String dynamicFormData = "";
		String gmID = "";
		String gmRefNo1 = gmRefNo;
		String activityTempID="";
		int isDataSentStatus= 0;
		int isImageSentStatus = 0;
		try {
			
			mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
			SQLiteDatabase d = mDbHelper.getMyHelper();
			// Each matching row overwrites the local values, so with several rows for one
			// reference the last row's IDs are used.
			Cursor cursor = d.query("dgmDataSync", new String[]{"GMID", "GMRefNo", "SiteID", "activityTempId", "IsDataSent", "IsImageSent", "DynamicFormData" }, "GMRefNo=?", new String[] { String.valueOf(gmRefNo) }, null, null, null, null);
			
			if (cursor != null) {
				
				while (cursor.moveToNext()) {
					gmRefNo1 = cursor.getString(cursor.getColumnIndex("GMRefNo"));
					gmID = cursor.getString(cursor.getColumnIndex("GMID"));
					siteId = cursor.getString(cursor.getColumnIndex("SiteID"));
					activityTempID =  cursor.getString(cursor.getColumnIndex("activityTempId"));
					isDataSentStatus = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
					isImageSentStatus =cursor.getInt(cursor.getColumnIndex("IsImageSent"));
					// While images for this reference are still pending, fileFilter runs over the
					// image folder for that reference before the form is sent.
					if(!GlobalMethods.isAllImageSent(gmRefNo1))
						GlobalMethods.fileFilter(ConfigurationClass.IMAGE_FILE_PATH, gmRefNo1);
					
					// Form text is picked up only while IsDataSent is 0. Otherwise dynamicFormData
					// stays empty and the method returns false further down.
					if(isDataSentStatus==0)
						dynamicFormData = cursor.getString(cursor.getColumnIndex("DynamicFormData"));
					// The finally block still runs on this return, so the helper is closed.
					if(isDataSentStatus==1 && isImageSentStatus==1)
					return false;  //both data and image sent
				}
			} else
				return false;

		
		
		} catch (Exception e) {
			// A read error is logged, and the method carries on with whatever values were read
			// before the error.
			Log.d("TAG", e.getMessage());
		}
		finally {
			// The helper is closed before any network call, so it is not held open during the
			// post.
			mDbHelper.close();
			
		}
		
		
		// The null check runs first so the two emptiness tests cannot throw; the post is skipped
		// when no unsent form text was found.
		if(dynamicFormData!=null && !dynamicFormData.isEmpty() && !dynamicFormData.equals("")){
			
			String url = sParentUrl.concat("SaveGMFormData");
			 // The stored form object is nested under FormData, next to the log ID, reference
			 // number and template ID.
			 JSONObject jObj = new JSONObject();
			JSONObject jObjForm;
				try {
					// Parsing comes before any field is added, so if the stored text is not valid
					// JSON the exception is logged and an empty jObj is posted.
					jObjForm = new JSONObject(dynamicFormData);
					jObj.accumulate("logID", gmID);					
					jObj.accumulate("referenceNo", gmRefNo1);					
					
					// Each key is set once on this fresh object, so put and accumulate store the
					// same value here.
					jObj.put("activityTempID",activityTempID);
					jObj.accumulate("FormData", jObjForm);
					
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
					
				}
				
				String JSONResult = "";			
				try {
					ServiceHandler sh = new ServiceHandler();
					
					try {
						JSONResult = sh.makeServiceCall(url, ServiceHandler.POST, jObj);						
						if(JSONResult == null)
						{
							//error
							return false;
						}
						else if(JSONResult!= null && !JSONResult.equals("")){
							
							// The image flag is recorded as 1 only if every image for the
							// reference has been sent by this point, otherwise as 0; the data flag
							// is always 1.
							if(GlobalMethods.isAllImageSent(gmRefNo1))
										updateDgmSyncStatus(gmRefNo1, gmID, siteId, 1,1);
							else
								updateDgmSyncStatus(gmRefNo1, gmID, siteId, 1,0);
							return true;
							
						}
						else{
							
							//error
							return false;
						}
						
					} catch (Exception e) {						
						Log.d("TAG", e.getMessage());
						return false;
					}
					
										
				
				} catch (Exception e) {				
					Log.d("TAG", e.getMessage());
					
					return false;
				}
				
			}	
		
		// Reached when no unsent form text was found.
		return false;
   	}

	
	
	/**
	 * Uploads each file in photoPaths as a multipart part named FileName and waits for every
	 * reply. The image-sent flag for gmRefNo1 is set to 1 only if every upload returned Success,
	 * otherwise to 0. An empty list counts as success and sets 1 without any request. latch.await
	 * blocks the calling thread, and on Android Retrofit delivers callbacks on the main thread, so
	 * this must run off the main thread for the replies to arrive.
	 */
	private boolean uploadImageForDGM(final String gmRefNo1 ,final String siteName,ArrayList<String> photoPaths){
		
		boolean tempResult = false;
		try
		{
		
		ApiInterface apiInterface = ApiClient.getApiService(WfmPlugin.getParentMultiPartUrl(sContext));
	
		if(!photoPaths.isEmpty())
		{
			
			// The callbacks append to this list as replies arrive. The result is read once every
			// call has replied.
			final List<Boolean> success = new ArrayList<>();
			// One count per file. Each reply counts down once, in finally on responses and
			// directly on failures, so await returns only after every call has answered.
			final CountDownLatch latch = new CountDownLatch(photoPaths.size());
		for(int i=0;i<photoPaths.size();i++)
		{
		String url = "multipart_publish/api/FileUpload/MediaUpload?85";
		
		final String imageName = photoPaths.get(i);
		File file = new File(imageName);
		// Part Descriptor
		RequestBody filenameBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

		// body type of Multipart
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("FileName", file.getName(), filenameBody);

		// The same RequestBody instance is placed in the map under the FileName key as well as in
		// the part.
		HashMap<String,RequestBody> info=new HashMap<>();
		
		info.put("FileName", filenameBody);
		
		
		Call<Result> call = apiInterface.uploadImageDGM(filePart,url,info);
		
		call.enqueue(new Callback<Result>() {
				@Override
				public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
					
					
					try {
					if(response.isSuccessful())
					{
						if(response.body().getStatus().equals("Success"))
						{
							String filename=file.getName();
							// The local file is deleted by name only after the server reports
							// Success, so files that failed stay on disk.
							GlobalMethods.image_file_delete(sContext, filename);							
							success.add(true);
						}else
						{
							success.add(false);
						}
					}else
					{
						success.add(false);
					}
					
					} finally {
						// Counting down in finally means the latch is released even if reading the
						// body throws, so await is not left waiting on this call.
						latch.countDown();
					}
				}

				@Override
				public void onFailure(Call<Result> call, Throwable t) {
					success.add(false);
					latch.countDown();
				}
			});
			
		}
		// Every reply is awaited first, so a single false entry makes the result false.
		latch.await();
		// Every reply has been added by now; for example, two successes and one failure give
		// false.
		if(success.contains(false))
			tempResult = false;
		else
			tempResult = true;
		}else
			tempResult = true;
		
		
		// The flag is written on both outcomes, so a failed run sets it to 0 even if an earlier
		// run had set 1.
		if(tempResult){
			updateImageSyncStatusDGM(gmRefNo1, 1);
			return true;
		}
			else
			{
				updateImageSyncStatusDGM(gmRefNo1, 0);
				return false;
			}
		}
		catch(Exception e){Log.d("TAG", e.getMessage());
		// An exception while building the calls, or an interrupted await, returns false, since
		// tempResult is only set after the wait.
		return tempResult;}
	}

	/**
	 * Builds one multipart upload per file as uploadImageForDGM does, but through the SPM call and
	 * with a different fixed endpoint. It writes the SPM image flag from the entries collected in
	 * success. An empty list sets the flag to 1 without any request.
	 */
	private boolean uploadImageForSPM(final String pmRefNo ,final String siteName,ArrayList<String> photoPaths){
		boolean tempResult = false;
		
		try
		{
		ApiInterface apiInterface = ApiClient.getApiService(WfmPlugin.getParentMultiPartUrl(sContext));
	
		if(!photoPaths.isEmpty())
		{
			
			final List<Boolean> success = new ArrayList<>();
			for(int i=0;i<photoPaths.size();i++)
			{
		String url = "multipart_publish/api/FileUpload/MediaUpload?96";
		
		final String imageName = photoPaths.get(i);
		File file = new File(imageName);
		// Part Descriptor
		RequestBody filenameBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

		// body type of Multipart
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("FileName", file.getName(), filenameBody);

		HashMap<String,RequestBody> info=new HashMap<>();
		
		info.put("FileName", filenameBody);
		
		
		Call<Result> call = apiInterface.uploadImageSPM(filePart,url,info);
		
		call.enqueue(new Callback<Result>() {
				@Override
				public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
					
					
					if(response.isSuccessful())
					{
						if(response.body().getStatus().equals("Success"))
						{
							String filename=file.getName();
							// As in the DGM version, the local file is deleted by name only after
							// a Success reply.
							GlobalMethods.image_file_delete(sContext, filename);
							success.add(true);
							
						}else
						{
							success.add(false);
						}
					}else
					{
						success.add(false);
					}
					
				}

				@Override
				public void onFailure(Call<Result> call, Throwable t) {
					success.add(false);
					
				}
			});
			
		}
		if(success.contains(false))
			tempResult = false;
		else
			tempResult = true;
		}else
			tempResult = true;
		
		
		if(tempResult){
			updateImageSyncStatusSPM(pmRefNo, 1);
			return true;
		}
			else
			{
				updateImageSyncStatusSPM(pmRefNo, 0);
				return false;
			}
		
		}
catch(Exception e){Log.d("TAG", e.getMessage());
		return tempResult;}
		}
	/**
	 * Opens a fresh helper only to set the DGM image-sent flag for one reference. Errors are
	 * logged and swallowed, so callers cannot tell whether the write happened.
	 */
	private void updateImageSyncStatusDGM(String gmRefNo1, int isImageSent) {
		
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
			mDbHelper.updateDGMImageSync(gmRefNo1, isImageSent);
			mDbHelper.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());

		}
	}
	
	/**
	 * SPM counterpart of updateImageSyncStatusDGM, which also logs and swallows errors.
	 */
	private void updateImageSyncStatusSPM(String pmRefNo, int isImageSent) {
		
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
			mDbHelper.updateSPMImageSync(pmRefNo, isImageSent);
			mDbHelper.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());

		}
	}

	/**
	 * Moves a PM visit whose form data the server accepted into the complete-SPM table and clears
	 * its working records. Plan date, coordinates and the value from getTTCreationDate, held in
	 * cause, are read first because deleteSpmMaster at the end removes their source. The data-sync
	 * row is stamped with the current time and both flags from the caller. An error at any step is
	 * logged and the later steps are skipped.
	 */
	private void updateSpmSyncStatus(String pmRefNo, String pmID, String siteId, int dataStatus, int imageStatus) {
		try
		{
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
		try {
			String planDate, latitude, longitude, cause;
			
			mDbHelper.open();
			planDate = mDbHelper.getPlanDateFromSPMMaster(pmRefNo);
			latitude = mDbHelper.getLatitudeFromSPMMaster(pmRefNo);
			longitude = mDbHelper.getLongitudeFromSPMMaster(pmRefNo);
			cause = mDbHelper.getTTCreationDate(pmRefNo);

			// Deleting before inserting keeps a single complete entry per reference, even when
			// this runs again for the same one.
			mDbHelper.deleteCompleteSPM(pmRefNo);
			mDbHelper.insertCompleteSPM(pmRefNo, String.valueOf(pmID), siteId, planDate,
					TimeConversion.getCurrentTime(), latitude, longitude, cause);
			
			// syncSpmData passes data status 1 and image status 1 or 0, depending on whether all
			// images were sent.
			mDbHelper.updateSPMDataSync(pmRefNo,TimeConversion.getCurrentTime(),dataStatus,imageStatus);
			// The form and master rows are removed last, after everything needed from them has
			// been copied.
			mDbHelper.deleteSpmDynamicForm(pmRefNo);
			mDbHelper.deleteSpmMaster(pmRefNo);
			mDbHelper.close();
		} catch (Exception e) {

			Log.d("TAG", e.getMessage());
		}
		
		}
		catch(Exception e)
		{
			Log.d("TAG", e.getMessage());
		}
	}
	
	/**
	 * DGM counterpart of updateSpmSyncStatus. It copies plan date and coordinates from the DGM
	 * master and rewrites the complete-DGM entry with the current time. It then records the data
	 * and image flags and deletes the dynamic form and master rows. A failure at any step is
	 * logged and the later steps are skipped.
	 */
	private void updateDgmSyncStatus(String gmRefNo1, String gmID,
			String siteId, int dataStatus, int imageStatus) {
		
		try
		{
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
		try {
			String planDate, latitude, longitude;
			
			mDbHelper.open();
			planDate = mDbHelper.getPlanDateFromDGMMaster(gmRefNo1);
			latitude = mDbHelper.getLatitudeFromDGMMaster(gmRefNo1);
			longitude = mDbHelper.getLongitudeFromDGMMaster(gmRefNo1);

			mDbHelper.deleteCompleteDGM(gmRefNo1);
			mDbHelper.insertCompleteDGM(gmRefNo1, String.valueOf(gmID), siteId, planDate,
					TimeConversion.getCurrentTime(), latitude, longitude);
				
			mDbHelper.updateDGMDataSync(gmRefNo1,TimeConversion.getCurrentTime(),dataStatus,imageStatus);
			mDbHelper.deleteDgmDynamicForm(gmRefNo1);
			mDbHelper.deleteDgmMaster(gmRefNo1);
			mDbHelper.close();
		} catch (Exception e) {

			Log.d("TAG", e.getMessage());
		}
		
		}
		catch(Exception e)
		{
			Log.d("TAG", e.getMessage());
		}
	}
	
	
	
	
	// ----------------------------------------------Completion


	public synchronized boolean syncCompleteDgmData(final String gmRefNo)
    	{
			// Reads the completeDgmDataSync rows for gmRefNo and sends the stored CompleteFormData
			// text unchanged to SaveGMCompletionData. Any non-empty reply counts as success and
			// triggers updateCompleteDgmSyncStatus with status 1. It returns false for no matching
			// row, a row already marked sent, stored text that does not parse, or a failed post.
			String siteId = "";
			WFMDatabase mDbHelper = null;

				String actualDateTime = "";
				String completeDgmData = "";
				
				String gmID = "";
				String gmRefNo1 = gmRefNo;
				
				try {
					
					mDbHelper = new WFMDatabase(sContext);
					mDbHelper.open();
					SQLiteDatabase d = mDbHelper.getMyHelper();
					// Only this reference's rows are read; when several match, the last row's
					// values are used.
					Cursor cursor = d.query("completeDgmDataSync", new String[]{"GMID", "GMRefNo", "SiteID", "ActualDateTime", "IsDataSent", "CompleteFormData" }, "GMRefNo=?", new String[] { String.valueOf(gmRefNo) }, null, null, null, null);
					
					if (cursor != null) {
						
						while (cursor.moveToNext()) {
							gmRefNo1 = cursor.getString(cursor.getColumnIndex("GMRefNo"));
							gmID = cursor.getString(cursor.getColumnIndex("GMID"));
							siteId = cursor.getString(cursor.getColumnIndex("SiteID"));
							actualDateTime =  cursor.getString(cursor.getColumnIndex("ActualDateTime"));
							int isDataSent = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
							
							if(isDataSent==0)
								completeDgmData = cursor.getString(cursor.getColumnIndex("CompleteFormData"));
							// A single already-sent row ends the method with false at once, even
							// if other matching rows are unsent.
							if(isDataSent==1 ){
								return false; 
							}
						}
					} else
						return false;

				
				
				} catch (Exception e) {
					Log.d("TAG", e.getMessage());
				}finally {
					mDbHelper.close();
				}
				
				try {
					if(completeDgmData!=null && !completeDgmData.isEmpty() && !completeDgmData.equals("")){
						
						String url = sParentUrl.concat("SaveGMCompletionData");
						// The stored text must parse as a JSON object; a parse error reaches the
						// outermost handler, which returns false.
						JSONObject jsonObject = new JSONObject(completeDgmData);
						Log.d("", "jsonObject=" + jsonObject);
						try {
							ServiceHandler sh = new ServiceHandler();
							
							try {
								String JSONResult = sh.makeServiceCall(url, ServiceHandler.POST, jsonObject);
								
								// A null reply from makeServiceCall means the post failed; an
								// empty reply is treated as failure too.
								if(JSONResult == null)
								{
									//error
									return false;
								}
								else if(JSONResult!= null && !JSONResult.equals("")){
									//operation success
									updateCompleteDgmSyncStatus(gmRefNo1, gmID, siteId, actualDateTime, 1);
									return true;
								}
								else{
									//error
									return false;
								}
								
							} catch (Exception e) {						
								Log.d("TAG", e.getMessage());
								return false;
							}
							
												
						
						} catch (Exception e) {				
							Log.d("TAG", e.getMessage());
							
							return false;
						}
						
						
					}	
						
					}
				catch(Exception e)
				  {
					  Log.d("TAG", e.getMessage());
					  return false; 
				  }
				
				return false;
				
    	}

	

/**
 * PM counterpart of syncCompleteDgmData. It reads completeSpmDataSync by PMRefNo, posts to
 * SavePMCompletionData and passes success to updateCompleteSpmSyncStatus; the return rules are the
 * same.
 */
public synchronized boolean syncCompleteSpmData(final String pmRefNo)
{
		String siteId = "";
		WFMDatabase mDbHelper = null;

			String actualDateTime = "";
			String completeSpmData = "";
			
			String pmID = "";
			String pmRefNo1 = pmRefNo;
			
			try {
				
				mDbHelper = new WFMDatabase(sContext);
				mDbHelper.open();
				SQLiteDatabase d = mDbHelper.getMyHelper();
				Cursor cursor = d.query("completeSpmDataSync", new String[]{"PMID", "PMRefNo", "SiteID", "ActualDateTime", "IsDataSent", "CompleteFormData" }, "PMRefNo=?", new String[] { String.valueOf(pmRefNo) }, null, null, null, null);
				
				if (cursor != null) {
					
					while (cursor.moveToNext()) {
						pmRefNo1 = cursor.getString(cursor.getColumnIndex("PMRefNo"));
						pmID = cursor.getString(cursor.getColumnIndex("PMID"));
						siteId = cursor.getString(cursor.getColumnIndex("SiteID"));
						actualDateTime =  cursor.getString(cursor.getColumnIndex("ActualDateTime"));
						int isDataSent = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
						
						if(isDataSent==0)
							completeSpmData =cursor.getString(cursor.getColumnIndex("CompleteFormData"));
						if(isDataSent==1 ){
							return false; 
						}
					}
				} else
					return false;

			
			
			} catch (Exception e) {
				// ignored, continue with the values read so far
			}finally {
				mDbHelper.close();
			}
			
			try {
				if(completeSpmData!=null && !completeSpmData.isEmpty() && !completeSpmData.equals("")){
					
					String url = sParentUrl.concat("SavePMCompletionData");
					JSONObject jsonObject = new JSONObject(completeSpmData);
					Log.d("", "jsonObject=" + jsonObject);
					try {
						ServiceHandler sh = new ServiceHandler();
						
						try {
							String JSONResult = sh.makeServiceCall(url, ServiceHandler.POST, jsonObject);
							
							if(JSONResult == null)
							{
								//error
								return false;
							}
							else if(JSONResult!= null && !JSONResult.equals("")){
								//operation success
								updateCompleteSpmSyncStatus(pmRefNo1, pmID, siteId, actualDateTime, 1);
								return true;
							}
							else{
								//error
								return false;
							}
							
						} catch (Exception e) {						
							Log.d("TAG", e.getMessage());
							return false;
						}
						
											
					
					} catch (Exception e) {				
						Log.d("TAG", e.getMessage());
						
						return false;
					}
					
					
				}	
					
				}
			catch(Exception e)
			  {
				  Log.d("TAG", e.getMessage());
				  return false; 
			  }
			
			return false;
			
}



	/**
	 * Finalises a PM completion the server accepted. It marks the complete-sync row and removes
	 * the visit-log and corrective-action data for pmID. It then replaces the submitted-SPM entry
	 * and removes the complete entry and its sync row. Last, it clears stored employee details for
	 * the site. The plan date is read first, before the complete-SPM rows it comes from are
	 * deleted.
	 */
	private void updateCompleteSpmSyncStatus(String pmRefNo, String pmID, String siteId, String actualDateTime, int status) {
		boolean isSiteExists = false;
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			String planDate = "";
			try {
				
				mDbHelper.open();
			
				planDate = mDbHelper.getPlanDateFromSPMComplete(pmRefNo);
				mDbHelper.updateCompleteSPMDataSync(pmRefNo, status);
				mDbHelper.deleteCompletePMVisitLogDataSync(pmID);
				mDbHelper.deleteCorrectiveAction(pmID);
				mDbHelper.deleteSubmittedSPM(pmRefNo);
				mDbHelper.insertSubmittedSPM(pmRefNo, pmRefNo, siteId, planDate, actualDateTime);
				mDbHelper.deleteCompleteSPM(pmRefNo);
				mDbHelper.deleteSPMDataSync(pmRefNo);
				// Employee details are keyed by the site's internal ID, so they are removed only
				// when the site code is found in the site master.
				isSiteExists = mDbHelper.getSiteMaster(siteId);
				if (isSiteExists) {
					String siteInternalID = mDbHelper.getSiteInternalID(siteId);
					mDbHelper.deleteEmployeeDetail(siteInternalID);
				}
				mDbHelper.close();
			} catch (Exception e) {

				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {

			Log.d("TAG", e.getMessage());
		}

	}
	
	/**
	 * DGM counterpart of updateCompleteSpmSyncStatus, without the visit-log and corrective-action
	 * cleanup. The submitted-DGM entry records the reference, ID, site, plan date and actual time.
	 * Errors are logged and stop the remaining steps.
	 */
	private void updateCompleteDgmSyncStatus(String DgmRefNo, String ID,
			String siteId, String actualDateTime, int status) {
		boolean isSiteExists = false;
		try {
			WFMDatabase mDbHelper = new WFMDatabase(sContext);
			String planDate = "";
			try {
				mDbHelper.open();
			
				planDate = mDbHelper.getPlanDateFromDGMComplete(DgmRefNo);
				mDbHelper.updateCompleteDGMDataSync(DgmRefNo, status);
				mDbHelper.deleteSubmittedDGM(DgmRefNo);
				mDbHelper.insertSubmittedDGM(DgmRefNo, ID, siteId, planDate, actualDateTime);
				mDbHelper.deleteCompleteDGM(DgmRefNo);
				
				mDbHelper.deleteCompleteDGMDataSync(DgmRefNo);
				
				isSiteExists = mDbHelper.getSiteMaster(siteId);
				if (isSiteExists) {
					String siteInternalID = mDbHelper.getSiteInternalID(siteId);
					mDbHelper.deleteEmployeeDetail(siteInternalID);
				}
				mDbHelper.close();
			} catch (Exception e) {

				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {

			Log.d("TAG", e.getMessage());
		}

	}
	/**
	 * PM counterpart of syncDgmData. It reads spmDataSync for pmRefNo, runs fileFilter while
	 * images are pending, and posts unsent form text to SavePMFormData wrapped with logID,
	 * referenceNo, activityTempID and FormData. Any non-empty reply calls updateSpmSyncStatus with
	 * image status 1 or 0. Read errors are ignored, so a failing query leaves the form empty and
	 * the result false.
	 */
	public synchronized boolean syncSpmData(final String pmRefNo) {
		String siteId = "";
		WFMDatabase mDbHelper = null;
			String dynamicFormData = "";
			String pmID = "";
			String pmRefNo1 = pmRefNo;
			String activityTempID="";
			int isDataSentStatus= 0;
			int isImageSentStatus = 0;
			try {
				
				mDbHelper = new WFMDatabase(sContext);
				mDbHelper.open();
				SQLiteDatabase d = mDbHelper.getMyHelper();
				Cursor cursor = d.query("spmDataSync", new String[]{"PMID", "PMRefNo", "SiteID", "activityTempId", "IsDataSent", "IsImageSent", "DynamicFormData" }, "PMRefNo=?", new String[] { String.valueOf(pmRefNo) }, null, null, null, null);
				
				if (cursor != null) {
					while (cursor.moveToNext()) {
						pmRefNo1 = cursor.getString(cursor.getColumnIndex("PMRefNo"));
						pmID = cursor.getString(cursor.getColumnIndex("PMID"));
						siteId = cursor.getString(cursor.getColumnIndex("SiteID"));
						activityTempID =  cursor.getString(cursor.getColumnIndex("activityTempId"));
						isDataSentStatus = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
						isImageSentStatus =cursor.getInt(cursor.getColumnIndex("IsImageSent"));
						if(!GlobalMethods.isAllImageSent(pmRefNo1))
							GlobalMethods.fileFilter(ConfigurationClass.IMAGE_FILE_PATH, pmRefNo1);
						
						if(isDataSentStatus==0)
							dynamicFormData = cursor.getString(cursor.getColumnIndex("DynamicFormData"));
						// Both flags set means nothing is left to send for this reference.
						if(isDataSentStatus==1 && isImageSentStatus==1){
							return false; 
						}
					}
				} else
					return false;

			
			
			} catch (Exception e) {
				// ignored, continue with the values read so far
			}
			finally {
				mDbHelper.close();
			}
			if(dynamicFormData!=null && !dynamicFormData.isEmpty() && !dynamicFormData.equals("")){
				
				String url = sParentUrl.concat("SavePMFormData");
				 JSONObject jObj = new JSONObject();
				JSONObject jObjForm;
				try {
					// Parsing comes before any field is added, so stored text that is not valid
					// JSON results in an empty object being posted.
					jObjForm = new JSONObject(dynamicFormData);
					jObj.accumulate("logID", pmID);					
					jObj.accumulate("referenceNo", pmRefNo1);					
					
					jObj.put("activityTempID",activityTempID);
					jObj.accumulate("FormData", jObjForm);
					
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
					
				}
				
				String JSONResult = "";			
				try {
					ServiceHandler sh = new ServiceHandler();
					
					try {
						JSONResult = sh.makeServiceCall(url, ServiceHandler.POST, jObj);						
						if(JSONResult == null)
						{
							//error
							return false;
						}
						else if(JSONResult!= null && !JSONResult.equals("")){
							
							if(GlobalMethods.isAllImageSent(pmRefNo1))
								updateSpmSyncStatus(pmRefNo1, pmID, siteId, 1,1);
							else
								updateSpmSyncStatus(pmRefNo1, pmID, siteId, 1,0);
							return true;
							
						}
						else{
							
							//error
							return false;
						}
						
					} catch (Exception e) {						
						Log.d("TAG", e.getMessage());
						return false;
					}
					
										
				
				} catch (Exception e) {				
					Log.d("TAG", e.getMessage());
					
					return false;
				}
				
				}	
			
			return false;
	}

	/**
	 * @param refNo
	 *            reference number of the PM visit log
	 */
		public synchronized boolean syncSpmVisitLogData(final String refNo) {
			
			// Sends one PM visit log for refNo to TTVisitLogData. It returns true whenever the
			// reply is a JSON object with a response holding status and message, whether the
			// status is Success or not. Only a Success reply marks the log as sent, using the ttID
			// echoed in responseDetail. It returns false for no matching row, an already-sent row,
			// stored text that does not parse, or a failed or malformed reply.
			String visitLogData = "";
			WFMDatabase mDbHelper = null;
			try {
				
				mDbHelper = new WFMDatabase(sContext);
				mDbHelper.open();
				SQLiteDatabase d = mDbHelper.getMyHelper();
				Cursor cursor = d.query("PMVisitLogData", new String[]{   "PMID",
								"PMRefNo",
								"SiteID",
								"IsDataSent",
								"PMVisitLogData",
								}, "PMRefNo=?", new String[] { String.valueOf(refNo) }, null, null, null, null);

				if (cursor != null) {

					while (cursor.moveToNext()) {
						String pmRefNo = cursor.getString(cursor.getColumnIndex("PMRefNo"));
						String spmId = cursor.getString(cursor.getColumnIndex("PMID"));
						String siteId = cursor.getString(cursor.getColumnIndex("SiteID"));
						int isDataSent = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
						if(isDataSent==0)
							visitLogData = cursor.getString(cursor.getColumnIndex("PMVisitLogData"));
						if(isDataSent==1)
							return false; //data already sent
					}
				} else
					return false;

			
			
			} catch (Exception e) {
				// ignored, continue with the values read so far
		    }
            finally {
            	mDbHelper.close();
            }
			if(visitLogData!=null && !visitLogData.isEmpty() && !visitLogData.equals("")){
				
				String url = sParentUrl.concat("TTVisitLogData");
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(visitLogData);
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
					return false;
				}
				
				
				try {
					ServiceHandler sh = new ServiceHandler();					
					try {
						
						String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, jsonObject);
						if(jsonStr == null){
							return false;
						}						
						if(jsonStr!= null && !jsonStr.equals("")){
							JSONObject response;						
							 response = new JSONObject(jsonStr);
							JSONObject responseObject = response.getJSONObject("response");
							String status = responseObject.getString("status");
						    String msg = responseObject.getString("message");
						    if (status.equals("Success")) {
						    	JSONObject responseDetails = response.getJSONObject("responseDetail");
						    	Log.e("LOG_MESSAGE", responseObject.getString("message"));
						    	String id = responseDetails.getString("ttID");
						    	
						    	// A second helper is opened because the first was closed before
						    	// the post.
						    	WFMDatabase db = new WFMDatabase(sContext);
						    	db.open();
						    	// The update is keyed by the ttID from the reply, not by refNo.
						    	db.updateCompletePMVisitLogDataSync(id,1);
						    	db.close();
						    	
						    	
						    } else {
						    	Log.e("LOG_MESSAGE", responseObject.getString("message"));	
						    }
							return true;
							
						}
						else{							
							//error
							return false;
						}
						
					} catch (Exception e) {						
						Log.d("TAG", e.getMessage());
						return false;
					}
					
										
				
				} catch (Exception e) {				
					Log.d("TAG", e.getMessage());
					
					return false;
				}
				
				
				
			}	
			
		return false;	
	}
		/**
		 * Posts every gridBill row for siteId with SyncStatus 0, one request per row, through
		 * postGridBillData. The caller owns mDbHelper: it must already be open, and this method
		 * does not close it. One bean is reused across rows, with its site and readings
		 * overwritten before each post.
		 */
		public synchronized void syncGridBill(String siteId, WFMDatabase mDbHelper) {
			GridBillBean gridBillBean = new GridBillBean();
			
			try {
				SQLiteDatabase db = mDbHelper.getMyHelper();
				Cursor cursor = null; 
				
					cursor = db
							.rawQuery("SELECT * "
										+ " FROM gridBill"
										+ " WHERE SiteID = ?"
										+ " AND SyncStatus = 0",
										new String[] { String.valueOf(siteId) });
				
				if(cursor!=null)
				{				
					while (cursor.moveToNext()) {
	
						gridBillBean.setSiteId(cursor.getString(cursor
								.getColumnIndex("SiteID")));
						gridBillBean.setPresentReading(cursor.getDouble(cursor
								.getColumnIndex("PresentReading")));
						gridBillBean
								.setPreviousReading(cursor.getDouble(cursor
										.getColumnIndex("PreviousReading")));
						// The row's _id is sent as appInternalID so the reply can be matched back
						// to this row.
						long appInternalID = cursor.getLong(cursor.getColumnIndex("_id"));
																
						postGridBillData(gridBillBean, appInternalID,mDbHelper);
						
						} 
					cursor.close();
				} 

			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		}
		/**
		 * Looks up the site's internal ID and posts the site code, both readings and appInternalID
		 * to GridFillingData. On a Success reply it writes the server's echoed values back with
		 * SyncStatus 1 and today's date. Nothing is written when the reply is null, not Success or
		 * malformed; errors are only logged.
		 */
		private void postGridBillData(GridBillBean gridBillBean,long appInternalID,WFMDatabase mDbHelper) {
		
				String siteInternalId="";
				// If several site rows match, the last one's internal ID is kept; if none match,
				// an empty string is sent as siteID.
				Cursor siteCursor = mDbHelper.getSiteDetails(gridBillBean.getSiteId());
					if(siteCursor!=null)
					{
						try
						{
							while (siteCursor.moveToNext()) {
								siteInternalId = siteCursor.getString(siteCursor.getColumnIndex("siteInternalId"));
							}
						}catch(Exception e)
						{
							Log.d("TAG",e.getMessage());
						}finally
						{
							siteCursor.close();
						}
				}
				// The URL comes from the static WfmPlugin.PARENT_URL, not from sParentUrl set by
				// the constructor.
				String url = WfmPlugin.PARENT_URL.concat("GridFillingData");
				JSONObject jObject = new JSONObject();
				try {
					jObject.accumulate("siteID", siteInternalId);
					jObject.accumulate("siteCode", gridBillBean.getSiteId());
					jObject.accumulate("previousReading", gridBillBean.getPreviousReading());
					jObject.accumulate("presentReading", gridBillBean.getPresentReading());
					jObject.accumulate("appInternalID", appInternalID);
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
				
				try {
					ServiceHandler sh = new ServiceHandler();
					
					try {
						String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, jObject);
						if (jsonStr != null) {
							try {
								JSONObject gridDataObject = new JSONObject(jsonStr);
								JSONObject responseObject = gridDataObject.getJSONObject("response");
								String status = responseObject.getString("status");
								String message = responseObject.getString("message");
								if (status.equals("Success")) {
									JSONObject requestDetails = gridDataObject.getJSONObject("responseDetail");

									String siteCode = requestDetails.getString("siteCode");
									// Readings come back as strings and are parsed here. A
									// non-numeric value throws NumberFormatException, which the
									// outer handler logs, so the row stays unsynced.
									double previousReading = Double.parseDouble(requestDetails.getString("previousReading"));
									double presentReading = Double.parseDouble(requestDetails.getString("presentReading"));
									String appInternalID1 = requestDetails.getString("appInternalID");

									GridBillBean mGridBillBean = new GridBillBean();
									mGridBillBean.setSiteId(siteCode);
									// The synced date uses the pattern day-month-year, with
									// two-digit day and month and a four-digit year.
									SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
									Date date = new Date();
									mGridBillBean.setSyncedDate(sdf.format(date));
									mGridBillBean.setPreviousReading(previousReading);
									mGridBillBean.setPresentReading(presentReading);
									mGridBillBean.setSyncStatus(1);
									// The row to update is chosen by the appInternalID echoed in
									// the reply, which is the _id sent in the request.
									mDbHelper.updateGridBillWithReferenceNumber(mGridBillBean ,appInternalID1);
								}

							} catch (JSONException e) {
								Log.d("TAG", e.getMessage());
							}
						} else {
							Log.e("LOG_MESSAGE", sContext.getResources().getString(R.string.error_json_data));
						}

					} catch (Exception e) {
						Log.d("TAG", e.getMessage());
					}
				
			}  catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		
			
		}
	
	/**
	 * Posts every fuelLog row whose ReferenceNumber matches referenceNumber.
	 */
	public synchronized void syncFuelLog(String referenceNumber) {
		WFMDatabase mDbHelper = null;
		try {
			
			// One bean is reused for every row; its fields are overwritten before each post.
			FuelLogBean fuelLogBean = new FuelLogBean();
			mDbHelper = new WFMDatabase(sContext);
			mDbHelper.open();
			SQLiteDatabase db = mDbHelper.getMyHelper();
			Cursor cursor = null; 
				
					cursor = db.rawQuery("SELECT * "
										+ " FROM fuelLog"
										+ " WHERE ReferenceNumber = ?;" ,
										new String[] { String.valueOf(referenceNumber) });
				
				if(cursor!=null)
				{				
					while (cursor.moveToNext()) {
						
						
						// The reference number is kept in status and later passed to
						// postFuelLogBean as appInternalID.
						String status = cursor.getString(cursor.getColumnIndex("ReferenceNumber"));
								// For references starting with Emergency, the bean gets an empty
								// planned date and FFLogId 0 instead of the stored values.
								if(status.startsWith("Emergency"))
					{
						fuelLogBean.setReferenceNumber("");
						fuelLogBean.setPlannedDate("");
						fuelLogBean
						.setFfLogId(0);
					}
					else
					{
						fuelLogBean.setReferenceNumber(status);
						fuelLogBean.setPlannedDate(cursor.getString(cursor.getColumnIndex("PlannedDate")));
						fuelLogBean
						.setFfLogId(cursor.getInt(cursor.getColumnIndex("FFLogId")));
					}
						fuelLogBean.setSiteId(cursor.getString(cursor
								.getColumnIndex("SiteID")));
						fuelLogBean.setSiteName(cursor.getString(cursor
								.getColumnIndex("SiteName")));
						fuelLogBean.setReferenceNumber(cursor.getString(cursor.getColumnIndex("ReferenceNumber")));
						fuelLogBean.setGeneratorType(cursor.getInt(cursor
								.getColumnIndex("GeneratorType")));
						fuelLogBean.setPetroCardNumber(cursor.getString(cursor
								.getColumnIndex("PetroCardNumber")));
						fuelLogBean.setFuelType(cursor.getInt(cursor
								.getColumnIndex("FuelType")));
						fuelLogBean.setBillNumber(cursor.getString(cursor
								.getColumnIndex("BillNumber")));
						fuelLogBean.setQuantityPurchased(cursor.getString(cursor
								.getColumnIndex("QuantityPurchased")));
						fuelLogBean.setRate(cursor.getString(cursor
								.getColumnIndex("Rate")));
						fuelLogBean.setInitialQuantity(cursor.getString(cursor
								.getColumnIndex("InitialQuantity")));
						fuelLogBean.setFillingDate(cursor.getString(cursor
								.getColumnIndex("FillingDate")));
						fuelLogBean.setQuantityFilled(cursor.getString(cursor
								.getColumnIndex("QuantityFilled")));
						fuelLogBean.setFillingStatus(cursor.getInt(cursor
								.getColumnIndex("FillingStatus")));
						fuelLogBean.setFillingType(cursor.getInt(cursor
								.getColumnIndex("FIillingType")));
						
						fuelLogBean.setNextFillingDate(cursor.getString(cursor
								.getColumnIndex("NextFillingDate")));
						
						fuelLogBean.setNextFillingQuantity(cursor.getString(cursor
								.getColumnIndex("NextFillingQuantity")));
						fuelLogBean.setRemarks(cursor.getString(cursor
								.getColumnIndex("FillingRemarks")));
						fuelLogBean.setIpms(cursor.getString(cursor
								.getColumnIndex("IPMS")));
						fuelLogBean.setGridKwh(cursor.getString(cursor
								.getColumnIndex("GridKWH")));
						fuelLogBean.setGeneratorHmr(cursor.getString(cursor
								.getColumnIndex("GeneratorHMR")));
						fuelLogBean.setGeneratorKwh(cursor.getString(cursor
								.getColumnIndex("GeneratorKWH")));						
						
						
						// Each row is posted and its reply handled before the next row is read, so
						// rows go out in query order.
						postFuelLogBean(fuelLogBean, status,mDbHelper);
						
						} 
				} 

			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			} finally {
				mDbHelper.close();

			}
	}

	/**
	 * Posts one fuel log to SaveFuelLogData. On a Success reply it rebuilds the record from the
	 * server's echo and writes it to the database with SyncStatus 1 and today's date, using a
	 * helper it opens itself. A null reply returns at once; other failures are only logged.
	 */
	private void postFuelLogBean(FuelLogBean fuelLogBean, String appInternalId,
			WFMDatabase mDbIns) {
		WFMDatabase mDbHelper = new WFMDatabase(sContext);
		mDbHelper.open();

		String url = WfmPlugin.PARENT_URL.concat("SaveFuelLogData");
		JSONObject jObject = new JSONObject();
		try {
			jObject.accumulate("siteID", fuelLogBean.getSiteId());
			jObject.accumulate("siteName", fuelLogBean.getSiteName());
			jObject.accumulate("appInternalID", appInternalId);
			jObject.accumulate("petroCardNumber",
					fuelLogBean.getPetroCardNumber());
			jObject.accumulate("fuelType", fuelLogBean.getFuelType());
			jObject.accumulate("billNumber", fuelLogBean.getBillNumber());
			jObject.accumulate("generator", fuelLogBean.getGeneratorType());
			jObject.accumulate("rate", fuelLogBean.getRate());
			jObject.accumulate("quantityPurchase",
					fuelLogBean.getQuantityPurchased());
			jObject.accumulate("initialQuantity",
					fuelLogBean.getInitialQuantity());
			jObject.accumulate("fillingDate", fuelLogBean.getFillingDate());
			jObject.accumulate("quantityFilled",
					fuelLogBean.getQuantityFilled());

			jObject.accumulate("fillingType", fuelLogBean.getFillingType());
			
			// Filling type 2 sends empty fpNumber and plannedDate with ffLogID 0; any other type
			// sends the bean's reference, planned date and FFLogId.
			if(fuelLogBean.getFillingType()!=2){
				jObject.accumulate("fpNumber", fuelLogBean.getReferenceNumber());
				jObject.accumulate("plannedDate", fuelLogBean.getPlannedDate());
				jObject.accumulate("ffLogID", fuelLogBean.getFfLogId());
			}else{
				jObject.accumulate("plannedDate", "");
				jObject.accumulate("fpNumber", "");
				jObject.accumulate("ffLogID", 0);
			}
			
			
			jObject.accumulate("nextFillingDate",
					fuelLogBean.getNextFillingDate());
			jObject.accumulate("nextFillingQuantity",
					fuelLogBean.getNextFillingQuantity());
			jObject.accumulate("remarks", fuelLogBean.getRemarks());
			jObject.accumulate("generatorHMR",
					fuelLogBean.getGeneratorHmr());
			jObject.accumulate("generatorKWH",
					fuelLogBean.getGeneratorKwh());

			jObject.accumulate("IPMSAMF", fuelLogBean.getIpms());
			jObject.accumulate("gridKWH", fuelLogBean.getGridKwh());
		} catch (JSONException e) {
			Log.d("TAG", e.getMessage());

		}

		try {
			ServiceHandler sh = new ServiceHandler();

			try {
				String jsonStr = sh.makeServiceCall(url,
						ServiceHandler.POST, jObject);
				if (jsonStr == null) {
					return;
				}
				if (jsonStr != null) {
					JSONObject response;
					try {
						response = new JSONObject(jsonStr);

						JSONObject responseObject = response
								.getJSONObject("response");
						String status = responseObject.getString("status");
						String msg = responseObject.getString("message");
						if (status.equals("Success")) {
							try {
								JSONObject responseDetails = response
										.getJSONObject("responseDetail");
								FuelLogBean fuelLogBean1 = new FuelLogBean();

								fuelLogBean1.setSiteId(responseDetails
										.getString("siteID"));
								fuelLogBean1.setReferenceNumber(responseDetails
										.getString("fpNumber"));

								fuelLogBean1.setSiteName(responseDetails
										.getString("siteName"));

								// generator, fuelType and fillingType come back as strings and are
								// parsed with Integer.parseInt; a non-integer throws and skips the
								// database write.
								fuelLogBean1.setGeneratorType(Integer
										.parseInt(responseDetails.getString("generator")));
								fuelLogBean1
										.setPetroCardNumber(responseDetails
												.getString("petroCardNumber"));
								fuelLogBean1.setFuelType(Integer
												.parseInt(responseDetails.getString("fuelType")));
								fuelLogBean1.setBillNumber(responseDetails
										.getString("billNumber"));
								
								fuelLogBean1.setRate(responseDetails.getString("rate"));
								fuelLogBean1
										.setQuantityPurchased(responseDetails
												.getString("quantityPurchase"));
								fuelLogBean1
										.setInitialQuantity(responseDetails
												.getString("initialQuantity"));
								fuelLogBean1.setFillingDate(responseDetails
										.getString("fillingDate"));
								fuelLogBean1.setQuantityFilled(responseDetails
										.getString("quantityFilled"));
								fuelLogBean1
										.setFillingType(Integer
												.parseInt(responseDetails.getString("fillingType")));

								
								
								
								// For filling type 2 the filling date is stored as the planned
								// date, matching the blank plannedDate sent for that type.
								if(Integer
										.parseInt(responseDetails.getString("fillingType"))==2){
									fuelLogBean1.setPlannedDate(responseDetails.getString("fillingDate"));	
								}else{
									fuelLogBean1.setPlannedDate(responseDetails
										.getString("plannedDate"));
								}
								
								// getInt accepts a numeric string, but throws if ffLogID is
								// missing or not a number. The helper is still closed
								// afterwards.
								fuelLogBean1.setFfLogId(responseDetails
										.getInt("ffLogID"));
								
								fuelLogBean1
										.setNextFillingDate(responseDetails
												.getString("nextFillingDate"));
								fuelLogBean1
										.setNextFillingQuantity(responseDetails
												.getString("nextFillingQuantity"));

								fuelLogBean1.setRemarks(responseDetails
										.getString("remarks"));

								fuelLogBean1
										.setGeneratorHmr(responseDetails
												.getString("generatorHMR"));
								fuelLogBean1
										.setGeneratorKwh(responseDetails
												.getString("generatorKWH"));

								
								fuelLogBean1.setIpms(responseDetails
												.getString("IPMSAMF"));

									fuelLogBean1
											.setGridKwh(responseDetails
													.getString("gridKWH"));
								

								String appInternalID1 = responseDetails
										.getString("appInternalID");
								SimpleDateFormat sdf = new SimpleDateFormat(
										"dd-MM-yyyy");
								Date date = new Date();
								fuelLogBean1.setSyncedDate(sdf.format(date));
								fuelLogBean1.setSyncStatus(1);
								
							
								
								// isSiteAvailable selects the write: when it returns false the row
								// is updated through the echoed appInternalID, otherwise
								// updateFuelLogWithDate is called with the bean alone.
								if (!mDbHelper.isSiteAvailable(fuelLogBean1)) {
									mDbHelper.updateFuelLogWithReferenceNumber(
														fuelLogBean1,
														appInternalID1);
								} else
								{
									mDbHelper.updateFuelLogWithDate(
											fuelLogBean1);
								}
							} catch (Exception e) {
								Log.d("TAG", e.getMessage());
							}
						} else {
							Log.e("upload failure", response.getString("message"));
						}

					} catch (JSONException e) {
						Log.d("TAG", e.getMessage());
					}

				}

			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		} finally {
			// The helper opened at the top is closed whatever the reply.
			mDbHelper.close();
		}
		
		
	}
	/**
	 * Posts planned trouble-ticket JSON to UpdatePlannedTTData and, on a Success reply, deletes
	 * the local ticket whose ttID the server echoes. Input that is not a JSON object, a null
	 * reply, a non-Success status or any exception leaves local data untouched and is only logged.
	 * Nothing is returned to the caller.
	 */
	public void syncTTPlan(String plannedTtInfo) {
		// Unlike the batch methods, the base URL is fetched from WfmPlugin for the context at call
		// time.
		String URL_POST = WfmPlugin.getParentUrl(sContext).concat("UpdatePlannedTTData");
		try {
			JSONObject jObject = new JSONObject (plannedTtInfo);
			try {
				ServiceHandler sh = new ServiceHandler();
				try {
					String jsonStr = sh.makeServiceCall(URL_POST, ServiceHandler.POST, jObject);
					if (jsonStr == null) {
						return;
					}
					if (jsonStr != null) {
						JSONObject response;
						try {
							response = new JSONObject(jsonStr);

							JSONObject responseObject = response
									.getJSONObject("response");
							String status = responseObject.getString("status");
							String msg = responseObject.getString("message");
							if (status.equals("Success")) {
								JSONObject responseDetails = response.getJSONObject("responseDetail");
								Log.e("LOG_MESSAGE", responseObject.getString("message"));
								String id = responseDetails.getString("ttID");
								WFMDatabase db = new WFMDatabase(sContext);
								db.open();
								db.deleteSelectedTTInfo(id);
								db.close();
							} else {
								Log.e("LOG_MESSAGE", responseObject.getString("message"));	
							}
						} catch (JSONException e) {
							Log.d("TAG", e.getMessage());
						}
					}
				} catch (Exception e) {
					Log.d("TAG", e.getMessage());
				}
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}
	
	/**
	 * Uses the same endpoint and reply handling as syncTTPlan, but a Success reply marks the
	 * echoed ticket's reschedule as synced instead of deleting the ticket.
	 */
	public void syncRescheduledPlan(String rescheduledTtInfo) {
		String URL_POST = WfmPlugin.getParentUrl(sContext).concat("UpdatePlannedTTData");
		try {
			JSONObject jObject = new JSONObject (rescheduledTtInfo);
			try {
				ServiceHandler sh = new ServiceHandler();
				try {
					String jsonStr = sh.makeServiceCall(URL_POST, ServiceHandler.POST, jObject);
					if (jsonStr == null) {
						return;
					}
					if (jsonStr != null) {
						JSONObject response;
						try {
							response = new JSONObject(jsonStr);

							JSONObject responseObject = response
									.getJSONObject("response");
							String status = responseObject.getString("status");
							String msg = responseObject.getString("message");
							if (status.equals("Success")) {
								JSONObject responseDetails = response.getJSONObject("responseDetail");
								Log.e("LOG_MESSAGE", responseObject.getString("message"));
								String id = responseDetails.getString("ttID");
								WFMDatabase db = new WFMDatabase(sContext);
								db.open();
								db.updateRescheduledSynStatus(id);
								db.close();
							} else {
								Log.e("LOG_MESSAGE", responseObject.getString("message"));	
							}
						} catch (JSONException e) {
							Log.d("TAG", e.getMessage());
						}
					}
				} catch (Exception e) {
					Log.d("TAG", e.getMessage());
				}
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}
	
	/**
	 * Posts a ticket visit log to TTVisitLogData. On Success the echoed ticket is removed from the
	 * scheduled tickets and its corrective actions are deleted; otherwise only the message is
	 * logged.
	 */
	public void syncTTVisitLog(String TtinfoListJson) {
		String URL_POST = WfmPlugin.getParentUrl(sContext).concat("TTVisitLogData");
		try {
			JSONObject jObject = new JSONObject (TtinfoListJson);
			try {
				ServiceHandler sh = new ServiceHandler();
				try {
					String jsonStr = sh.makeServiceCall(URL_POST, ServiceHandler.POST, jObject);
					if (jsonStr == null) {
						return;
					}
					if (jsonStr != null) {
						JSONObject response;
						try {
							response = new JSONObject(jsonStr);

							JSONObject responseObject = response.getJSONObject("response");
							String status = responseObject.getString("status");
							String msg = responseObject.getString("message");
							if (status.equals("Success")) {
								JSONObject responseDetails = response.getJSONObject("responseDetail");
								Log.e("LOG_MESSAGE", responseObject.getString("message"));
								String id = responseDetails.getString("ttID");
								WFMDatabase db = new WFMDatabase(sContext);
								db.open();
								db.deleteSelectedScheduledTTInfo(id);
								db.deleteCorrectiveAction(id);
								db.close();
							} else {
								Log.e("LOG_MESSAGE", responseObject.getString("message"));	
							}
						} catch (JSONException e) {
							Log.d("TAG", e.getMessage());
						}
					}
				} catch (Exception e) {
					Log.d("TAG", e.getMessage());
				}
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
		
		
	}

	/**
	 * Posts a ticket close log to TTCloseLogData and, on Success, deletes the echoed ticket from
	 * the cleared-ticket records; failures are only logged.
	 */
	public void syncTTCloseLog(String closelog) {
		
		
		String URL_POST = WfmPlugin.getParentUrl(sContext).concat("TTCloseLogData");
		try {
			JSONObject jObject = new JSONObject (closelog);
			try {
				ServiceHandler sh = new ServiceHandler();
				try {
					String jsonStr = sh.makeServiceCall(URL_POST, ServiceHandler.POST, jObject);
					if (jsonStr == null) {
						return;
					}
					if (jsonStr != null) {
						JSONObject response;
						try {
							response = new JSONObject(jsonStr);

							JSONObject responseObject = response.getJSONObject("response");
							String status = responseObject.getString("status");
							String msg = responseObject.getString("message");
							if (status.equals("Success")) {
								JSONObject responseDetails = response.getJSONObject("responseDetail");
								Log.e("LOG_MESSAGE", responseObject.getString("message"));
								String id = responseDetails.getString("ttID");
								WFMDatabase db = new WFMDatabase(sContext);
								db.open();
								db.deleteSelectedClearedTTInfo(id);
								db.close();
							} else {
								Log.e("LOG_MESSAGE", responseObject.getString("message"));	
							}
						} catch (JSONException e) {
							Log.d("TAG", e.getMessage());
						}
					}
				} catch (Exception e) {
					Log.d("TAG", e.getMessage());
				}
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
		
		
	}
	
	/**
	 * Sends a create-ticket request asynchronously through Retrofit with the stored token and
	 * returns before the reply arrives. On any 2xx reply, whatever its status, the pending row for
	 * siteId is deleted and a toast reports the outcome. A network failure or non-2xx reply keeps
	 * the row and shows nothing.
	 */
	public void sendToServerCreateData(JSONObject jsonObject,final Context context,final String siteId,final String siteCode)
	{
		String TOKEN_2,Datas;
		
		TOKEN_2 = WfmPlugin.getToken_2(context);
		Datas= String.valueOf(jsonObject);
		// The JSON text is sent as the request body with an explicit UTF-8 JSON media type.
		RequestBody obj = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),Datas);
		APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
		Call<MainResponseDetailedData> call2 = apiInterface.postCreateTTData(TOKEN_2,obj);
		call2.enqueue(new Callback<MainResponseDetailedData>() {
			@Override
			public void onResponse(Call<MainResponseDetailedData> call, Response<MainResponseDetailedData> response) {
				// The callback opens its own helper because it runs after this method has
				// returned.
				WFMDatabase database = new WFMDatabase(sContext);
				database.open();
				if(response.isSuccessful()){
					
					String status = response.body().getResponse().getStatus();
					Log.i("ResponseData",response.code()+ status);
					//delete from db when status is success
					if(status.equalsIgnoreCase("Success")){
						long itemDeleted = database.deleteSiteId(siteId);
						// A delete result of -1 is treated as failure; the delete is then tried
						// once more and the open-ticket message is shown.
						if(itemDeleted!=-1){
							Toast.makeText(context,"TT for Site : "+siteCode+" created successfully",Toast.LENGTH_SHORT).show();
						} else {
							database.deleteSiteId(siteId);
							Toast.makeText(context,"Failed to Create TT.Open TT Exist For the Site :"+siteCode,Toast.LENGTH_SHORT).show();
						}
					}else {
						// A non-Success status still removes the pending row, so that request is
						// no longer held locally.
						database.deleteSiteId(siteId);
						Toast.makeText(context,"Failed to Create TT.Open TT Exist For the Site :"+siteCode,Toast.LENGTH_SHORT).show();
					}
				}
				// The database is opened before the success check and closed whatever the reply.
				database.close();
			}
			@Override
			public void onFailure(Call<MainResponseDetailedData> call, Throwable t) {
				Log.i("ErrorMessage", String.valueOf(t.getMessage()));
			}
		});
	}
	/**
	 * Starts the main activity with the extra viewpager_position set to 0.
	 */
	private void navigateToPreviousActivity(Context context) {
		Intent intent = new Intent(context,WfmMainActivity.class);
		intent.putExtra("viewpager_position", 0);
		context.startActivity(intent);
	}
	/**
	 * Posts clear-ticket JSON with the stored token and deletes the local clear record for ttId
	 * only when the reply is 2xx with status Success. A non-2xx reply shows a Server Error toast.
	 * A 2xx reply with another status, or a network failure, keeps the record and shows nothing.
	 */
	public void sendClearTTDataToServer(JSONObject jsonObject, final Context mContext, final String ttId) {

		Log.i("JSONOBJECTDATA",""+jsonObject);
		String authToken = WfmPlugin.getToken_2(mContext);
		RequestBody obj = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),String.valueOf(jsonObject));
		APIInterface apiInterface = APIClient.getClient(mContext).create(APIInterface.class);
		Call<MainResponsedata> call = apiInterface.postClearTTData(authToken,obj);
		call.enqueue(new Callback<MainResponsedata>() {
			@Override
			public void onResponse(Call<MainResponsedata> call, Response<MainResponsedata> response) {
				if(response.isSuccessful()){
					String status = response.body().getResponse().getStatus();
					Log.i("ResponseData",response.code()+ status);
					if(status.equalsIgnoreCase("Success")){
						// The helper is opened only on success, so other replies do no database
						// work.
						WFMDatabase database = new WFMDatabase(sContext);
						database.open();
						database.deleteClearTTData(ttId);
						database.close();
					}
				} else {
					Toast.makeText(mContext,"Server Error",Toast.LENGTH_SHORT).show();
				}


			}
			@Override
			public void onFailure(Call<MainResponsedata> call, Throwable t) {
				Log.i("ErrorMessage", String.valueOf(t.getMessage()));
			}
		});
	}
}
