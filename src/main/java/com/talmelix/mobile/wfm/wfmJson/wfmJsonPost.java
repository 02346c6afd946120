/*
 * Posts one JSON request to a server URL off the main thread and routes the reply by a string
 * identifier. onPreExecute opens the shared WFMDatabase and, unless a swipe refresh is running,
 * shows a blocking progress dialog. doInBackground sends the POST through ServiceHandler and hands
 * a non-empty reply to postJsonData, where the parser for that identifier writes rows to the
 * database, fills resultValue, or both. onPostExecute then reads the reply's response.status:
 * Success passes resultValue to a screen callback chosen by the same identifier, an invalid-token
 * message logs the user out, and anything else goes to that screen's error callback. Its finally
 * block drops the dialog and closes the database, and two helpers upload image files as multipart
 * requests.
 */
package com.talmelix.mobile.wfm.wfmJson;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelix.mobile.wfm.NOCModule.fragments.SelectCircleAndCustomerNonFragment;
import com.talmelix.mobile.wfm.NOCModule.fragments.SelectCircleCustomerFragment;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.bean.FuelLogBean;
import com.talmelix.mobile.wfm.bean.GridBillBean;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLog;
import com.talmelix.mobile.wfm.energy.gridBill.GridBill;
import com.talmelix.mobile.wfm.login.LoginActivity;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.DgmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.SpmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.reports.sample.CEUserFragment;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;
import com.talmelix.mobile.wfm.retrofit.model.Result;
import com.talmelix.mobile.wfm.retrofit.rest.ApiClient;
import com.talmelix.mobile.wfm.retrofit.rest.ApiInterface;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.ClearedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.TTCloseLogActivity;
import com.talmelix.mobile.wfm.troubletickets.closedtt.ClosedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTFragment;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.troubletickets.scheduledtt.ScheduledTTFragment;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.utit.IProgressListner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An AsyncTask whose String result is the raw reply body. Instances are single-use because
 * AsyncTask allows execute only once, and all per-request state lives in the fields below.
 */
public class wfmJsonPost extends AsyncTask<Void, Void, String> {
	/**
	 * Request payload, passed to ServiceHandler as the POST body and written to the log before
	 * sending.
	 */
	private JSONObject mJsonObject;
	public final Context mContext;
	public final String mUrl;
	/**
	 * Selects the parser in postJsonData and the callback in disPlayJsonData or
	 * disPlayJsonErrorData. An identifier with no case in a switch does nothing at that stage, as
	 * with ceUserCircleSeverity, which has display callbacks but no parser.
	 */
	public final String mIdentifier;
	public final int mTabIdentifier;
	/**
	 * Stays null when onPreExecute skips the dialog for a swipe refresh, which is why every
	 * dismiss is guarded by a null check.
	 */
	public ProgressDialog pDialog;
	String TTID ;
	/**
	 * Opened in onPreExecute and closed in the finally block of onPostExecute. Several parsers
	 * open and close it again around their own writes, so a parser that exits early by exception
	 * still has its connection closed by that finally block.
	 */
	WFMDatabase wfmDatabase;
	/**
	 * Paths of image files for the upload helpers. Only the third constructor supplies a list; the
	 * others leave it empty, so the helpers just log.
	 */
	ArrayList<String> listImages =new ArrayList<>();
	/**
	 * Filled by the background parser and read by onPostExecute, which runs after doInBackground
	 * returns, so no locking is used. Most parsers clear it first. On an error reply a map may
	 * still be built, but it is not passed to a success callback, because onPostExecute calls
	 * disPlayJsonData only when response.status is Success.
	 */
	List<HashMap<String, String>> resultValue = new ArrayList<>();
	SystemTime systemTime=new SystemTime();
	/**
	 * Set only by the second constructor; modeWFMSummary notifies it when a summary reply is
	 * parsed.
	 */
	private IProgressListner progressListner;
	/**
	 * Overwritten on each pass of the upload loops. Each enqueued callback uses its own final File
	 * instead, so later passes do not change which file name a callback hands on.
	 */
	String imagePath="";
	/**
	 * Plain request constructor with no progress listener and an empty image list.
	 */
	public wfmJsonPost(Context context, String url,
			JSONObject jsonObject, String identifier,int tab) {
		this.mContext = context;
		this.mUrl = url;
		this.mJsonObject = jsonObject;
		this.mIdentifier = identifier;
		this.mTabIdentifier = tab;
		this.listImages=new ArrayList<>();
	}
	/**
	 * Same as the first constructor, plus a listener that modeWFMSummary calls back.
	 */
	public wfmJsonPost(Context context, String url,
					   JSONObject jsonObject, String identifier,int tab, IProgressListner pProgressListner) {
		this.mContext = context;
		this.mUrl = url;
		this.mJsonObject = jsonObject;
		this.mIdentifier = identifier;
		this.mTabIdentifier = tab;
		this.progressListner = pProgressListner;
		this.listImages=new ArrayList<>();
	}
	/**
	 * Variant for requests that come with images. The dataList reference itself is stored, so
	 * later changes the caller makes to that list are seen here, and ttid is kept in TTID.
	 */
	public wfmJsonPost(Context context, String url,
			JSONObject jsonObject,ArrayList<String> dataList, String ttid,String identifier,int tab) {
		this.mContext = context;
		this.mUrl = url;
		this.mJsonObject = jsonObject;
		this.mIdentifier = identifier;
		this.mTabIdentifier = tab;
		this.listImages=dataList;
		this.TTID =ttid ;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			wfmDatabase = new WFMDatabase(mContext);
			wfmDatabase.open();
		} catch (SQLiteException e) {
			Log.e("LOG_MESSAGE", "JsonParsingPOST/JsonParsingPOST/SQLiteException:" + e.getMessage());
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "JsonParsingPOST/JsonParsingPOST/Exception:" + e.getMessage());
		}
		try {
			// sSwipeRefreshFlag is a shared static flag; when it is set no dialog is created and
			// pDialog stays null.
			if(!wfmJsonConfiguration.sSwipeRefreshFlag) {
				pDialog = new ProgressDialog(mContext);
				// show() runs first so the dialog's own onCreate, which installs its default view,
				// has already run before the custom layout replaces it.
				pDialog.show();
				// Not cancelable, so the back key does not close it; the dismiss calls in this
				// class remove it.
				pDialog.setCancelable(false);
				pDialog.setContentView(R.layout.custom_progressdialog);
				pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
				TextView pMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
				pMessage.setText("Please wait");
			}
		}catch (Exception e){
			// If building the dialog fails partway, a dialog already on screen is dismissed so it
			// does not block the screen.
			if(pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			Log.d("TAG", e.getMessage());
		}

	}

	@Override
	protected String doInBackground(Void... arg0) {
		ServiceHandler serviceHandler = new ServiceHandler();
		Log.d("TAG", "doInBackground: resonse-- "+mJsonObject);
		String jsonStr = null;
		Log.d("OBJ", "Json Post Object  " + mJsonObject);

		try {
			jsonStr = serviceHandler
					.makeServiceCall(this.mUrl, ServiceHandler.POST,
							mJsonObject);

			// Both null and empty text skip parsing; the log line is the only trace of that case.
			if (jsonStr != null && !jsonStr.equals("")) {
				postJsonData(mIdentifier, jsonStr);
			} else {
				Log.e(""
						+ mContext
								.getResources()
								.getString(
										R.string.log_service_handler),
						"" + mContext
								.getResources()
								.getString(
										R.string.log_not_get_url));
			}
		} catch (Exception e) {
			// An exception from the call or from a parser leaves jsonStr as it stood. It is null
			// if the call itself threw, or the reply text if a parser threw, so onPostExecute can
			// still dispatch a reply whose parse failed partway.
			Log.d("TAG", e.getMessage());
			if(pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
		return jsonStr;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.d("JSONPOST"," END time "+systemTime.getCurrentDateAndTime());
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A null result means the call failed or returned nothing. It is reported through the
			// identifier's error callback with a generic not-available string and an empty error
			// code.
			if (null != result) {
				try {
					Log.i("ResponseResult", "" + result.length());
					// The envelope must hold a response object with status and message. A missing
					// key throws JSONException, which is only logged, so no callback runs at all.
					JSONObject jObject = new JSONObject(result);
					JSONObject responseObj = jObject.getJSONObject("response");
					String JResponseStatus = responseObj.getString("status");
					String JResponseMessage = responseObj.getString("message");
					// Only the exact, case-sensitive text Success counts here, even though some
					// parsers test for FAIL with equalsIgnoreCase. For example, a status of
					// success in lower case is routed to the error callback.
					if(JResponseStatus.equals("Success")) {
						disPlayJsonData(mIdentifier, resultValue, jObject);
					}else{
						// An invalid-token message logs the user out instead of showing an error.
						// Any other message goes to disPlayJsonErrorData, with the status text
						// passed as the error code.
						if(!JResponseMessage.equals(wfmJsonConfiguration.JSON_INVALID_TOKEN))
						disPlayJsonErrorData(mIdentifier, JResponseMessage,JResponseStatus);
						else
							GlobalMethods.performLogout(mContext);
					}
				}catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
			} else {
				String  str = "" + mContext.getResources().getString(R.string.log_data_not_available);
					disPlayJsonErrorData(mIdentifier,str,"");

			}
		} catch (Exception e) {
			// Covers failures inside the callbacks themselves, such as a ClassCastException when
			// mContext is not the activity that the LogIn or WfmCorrectiveAction branch casts to.
			// The user then sees a short toast.
			Log.d("TAG", e.getMessage());
			Toast.makeText(mContext,"Error while fetching data",Toast.LENGTH_SHORT).show();
			if(pDialog != null && pDialog.isShowing()){
				pDialog.dismiss();
			}
		} finally {
			Log.e("final block", "final block excuted");
			// Runs on every path, so the connection opened in onPreExecute is closed even when a
			// parser skipped its own close. Any exception from close is swallowed by the catch
			// below.
			try {
				pDialog = null;
				wfmDatabase.close();
			} catch (Exception e) {
				// a failure while closing the database is ignored
			}
		}
	}

	/**
	 * Chooses the parser from the identifier. It is called only from doInBackground after a
	 * non-empty check, so jsonStr is never null here even though the parsers test for it.
	 * Identifiers without a case, such as ceUserCircleSeverity, leave resultValue empty.
	 */
	private void postJsonData(String mIdentifier, String jsonStr) {
		
		switch (mIdentifier) {
		case "LogIn":
			gettingLoginData(jsonStr);
			break;
		case "GetDGMDynamicForm":
			gettingDGMDynamicForm(jsonStr);
			break;
		case "GetSPMDynamicForm":
			gettingSPMDynamicForm(jsonStr);
			break;
		case "DGMDynamicForm":
			gettingAllFormDataForDGM(jsonStr);
			break;
		case "CompleteDGM":
			gettingAllDataForCompleteDGM(jsonStr);
			break;
		case "DgmGetEmployeeData":
			gettingDGMAllEmployeeDetails(jsonStr);
			break;
		case "SpmGetEmployeeData":
			gettingSPMAllEmployeeDetails(jsonStr);
			break;
		case "StartedSPM":
			gettingAllDataForStartedSPM(jsonStr);
			break;
		case "SPMDynamicForm":
			gettingAllFormDataForSPM(jsonStr);
		
			break;
		case "CompleteSPM":
			gettingAllDataForCompleteSPM(jsonStr);
			break;
			
		case "ttPlan":
			gettingTTPlanData(jsonStr);
			break;
		case "ttVisitLog":
			gettingTTVisitLogData(jsonStr);
			break;
		case "ttLogClose":
			gettingTTLogClose(jsonStr);
			break;
		case "FuelLog":
			postFuelLog(jsonStr);
			break;
			
		case "GridBill":
			postGridBill(jsonStr);
			break;
			
		case "GridBillPreviousReading":
			postGridBillPreviousReading(jsonStr);
			break;
			
		case "FuelLogReading":
			postFuelLogPrevReading(jsonStr);
			break;	
			
		case "statusChanged":
			postTTStatusChanged(jsonStr);
			break;			
			
		case "SaveRequestAccessData":
			gettingSaveRequestAccessData(jsonStr);
			break;
		case "WfmCorrectiveAction":
			postCorrectiveAction(jsonStr);
			break;
		case "WfmSummary":
			modeWFMSummary(jsonStr);
			break;
		case "newTT":
			modeNewTT(jsonStr);
			break;
		case "scheduledTT":
			modeScheduledTT(jsonStr);
			break;
		case "clearedTT":
			modeClearedTT(jsonStr);
			break;
		case "closeTT":
			modeClosedTT(jsonStr);
			break;
		case "SiteSummaryNocDetail":
			modeSiteSummaryNocDetail(jsonStr);
			break;
		// Shares its parser with SiteSummaryNocDetail; the two identifiers differ only in which
		// screen callback runs afterwards.
		case "SelectCircleAndCustomerNonFragment":
			modeSiteSummaryNocDetail(jsonStr);
			break;
		}
	}

	/**
	 * Replaces the local site NOC table with the rows in responseDetail. The table is cleared
	 * before the status is checked, so a FAIL reply leaves it empty rather than keeping the old
	 * rows. Nothing is added to resultValue, so the success callback receives an empty list.
	 */
	private void modeSiteSummaryNocDetail(String jsonStr) {
		try {
			if (jsonStr != null) {

				wfmDatabase.open();
				wfmDatabase.deleteSiteNocDetail();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("responseDetail");
				JSONObject Responseobj = jsonObject.getJSONObject("response");
				String status = Responseobj.getString("status");
				// FAIL is matched case-insensitively; any other status, including Success, inserts
				// the rows.
				if(!status.equalsIgnoreCase("FAIL")){
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data = jsonArray.getJSONObject(i);
						String siteSMID = data.getString("smSiteID");
						String siteCustomerCode = data.getString("CustomerSiteCode");
						String siteName = data.getString("SiteName");
						String siteID = data.getString("SiteID");
						String siteEngineerName = data.getString("SiteEngineerName");
						wfmDatabase.insertSiteNocDetails(siteSMID, siteCustomerCode, siteName, siteID, siteEngineerName);
					}
				}

			} else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
			wfmDatabase.close();
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeClearedTT/Exception:" + e.getMessage());
		}
	}

	/**
	 * Replaces the closed-ticket table with responseDetail.closedTTData and also mirrors each
	 * record into resultValue under the same JSON key names. A missing field in any record throws,
	 * which stops the loop with the delete done and earlier rows already inserted.
	 */
	private void modeClosedTT(String jsonStr) {
		try {
			if (jsonStr != null) {

				wfmDatabase.open();
				wfmDatabase.deleteOldClosedTTData();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject responseDetail = jsonObject.getJSONObject("responseDetail");
				JSONObject Responseobj = jsonObject.getJSONObject("response");
				String status = Responseobj.getString("status");
				if (!status.equalsIgnoreCase("FAIL")) {
					JSONArray jsonArray = responseDetail.getJSONArray("closedTTData");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject rcdObject = jsonArray.getJSONObject(i);
						String ttID = rcdObject.getString("ttID");
						String ttNo = rcdObject.getString("ttNo");
						String siteID = rcdObject.getString("siteID");
						String siteName = rcdObject.getString("siteName");
						String closedDate = rcdObject.getString("closedDate");
						String ttSolution = rcdObject.getString("ttSolutionDesc");
						String closeReason = rcdObject.getString("closeReason");
						// The insert takes closeReason before the solution text, the reverse of
						// the order in which they are read.
						wfmDatabase.insertClosedTT(ttID, ttNo, siteID, siteName, closedDate, closeReason, ttSolution);
						HashMap<String, String> value = new HashMap<String, String>();
						value.put("ttID", ttID);
						value.put("ttNo", ttNo);
						value.put("siteID", siteID);
						value.put("siteName", siteName);
						value.put("closedDate", closedDate);
						value.put("ttSolutionDesc", ttSolution);
						value.put("closeReason", closeReason);
						resultValue.add(value);
					}
				}

			} else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
			wfmDatabase.close();
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeClosedTT/Exception:" + e.getMessage());
		}
	}

	/**
	 * Uses the same replace-all pattern for cleared tickets from responseDetail.clearedTTData,
	 * with sixteen required fields per record. Unlike modeClosedTT it writes only to the database,
	 * so resultValue stays empty.
	 */
	private void modeClearedTT(String jsonStr) {
		try {
			if (jsonStr != null) {

				wfmDatabase.open();
				wfmDatabase.deleteOldClearedTTData();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject responseDetail = jsonObject.getJSONObject("responseDetail");
				JSONObject Responseobj = jsonObject.getJSONObject("response");
				String status = Responseobj.getString("status");
				if (!status.equalsIgnoreCase("FAIL")) {
					JSONArray jsonArray = responseDetail.getJSONArray("clearedTTData");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject rcdObject = jsonArray.getJSONObject(i);
						String ttID = rcdObject.getString("ttID");
						String ttNo = rcdObject.getString("ttNo");
						String siteID = rcdObject.getString("siteID");
						String siteName = rcdObject.getString("siteName");
						String severity = rcdObject.getString("severity");
						String sDate = rcdObject.getString("scheduledDate");
						String eqPartNumber = rcdObject.getString("eqPartNumber");
						String equipID = rcdObject.getString("equipID");
						String equipSINo = rcdObject.getString("equipSINo");
						String ttDescription = rcdObject.getString("ttDescription");
						String ttCreationTime = rcdObject.getString("ttCreationTime");
						String latitude = rcdObject.getString("latitude");
						String longitude = rcdObject.getString("longitude");
						String address = rcdObject.getString("address");
						String ttStatus = rcdObject.getString("ttStatus");
						String clearedDate = rcdObject.getString("clearedDate");
						wfmDatabase.insertClearedTT(ttID, ttNo, siteID, siteName, severity, sDate, eqPartNumber, equipID, equipSINo, ttDescription, ttCreationTime, latitude, longitude, address, ttStatus, clearedDate);
					}
				}

			} else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
			wfmDatabase.close();
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeClearedTT/Exception:" + e.getMessage());
		}
	}

	/**
	 * Replaces the scheduled tickets from responseDetail.scheduledTT without checking the envelope
	 * status. A reply lacking that array throws after the delete, which leaves the table empty.
	 */
	private void modeScheduledTT(String jsonStr) {
		try {
			if (jsonStr != null) {

				wfmDatabase.open();
				wfmDatabase.deleteOldScheduledTTData();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONObject("responseDetail").getJSONArray("scheduledTT");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject rcdObject = jsonArray.getJSONObject(i);
					String ttID = rcdObject.getString("ttID");
					String ttNo = rcdObject.getString("ttNo");
					String siteID = rcdObject.getString("siteID");
					String siteName = rcdObject.getString("siteName");
					String eqPartNumber = rcdObject.getString("eqPartNumber");
					String equipID = rcdObject.getString("equipID");
					String equipSINo = rcdObject.getString("equipSINo");
					String ttDescription = rcdObject.getString("ttDescription");
					String ttCreationTime = rcdObject.getString("ttCreationTime");
					String circleName = rcdObject.getString("circleName");
					String clusterName = rcdObject.getString("clusterName");
					String severity = rcdObject.getString("severity");
					String latitude = rcdObject.getString("latitude");
					String longitude = rcdObject.getString("longitude");
					String address = rcdObject.getString("address");
					String sDate = rcdObject.getString("scheduledDate");
					String ttStatus = rcdObject.getString("ttStatus");

					String mainCategory;
					String subCat;
					String faultEquipment;
					// The nested ttEvent object is required. Its three values are joined with
					// commas into one column; for example, eventName Power, outageCategory Major
					// and faultEquipment DG give Power,Major,DG.
					JSONObject ttEventObj = rcdObject.getJSONObject("ttEvent");
					mainCategory = ttEventObj.getString("eventName");

					// OperatorName and CustomerSiteCode are read with optString, so a record
					// without them stores an empty string instead of aborting the loop.
					String OperatorName= rcdObject.optString("OperatorName");

					subCat = ttEventObj.getString("outageCategory");
					faultEquipment = ttEventObj.getString("faultEquipment");
					String ttEvent = mainCategory + "," + subCat + "," + faultEquipment;
					String CustomerSiteCode= rcdObject.optString("CustomerSiteCode");

					wfmDatabase.insertScheduledTT(ttID, ttNo, siteID, siteName, eqPartNumber, equipID, equipSINo, ttCreationTime, ttDescription, circleName, clusterName, severity, latitude, longitude, address, sDate, ttStatus, ttEvent, OperatorName, CustomerSiteCode);

				}


			} else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
			wfmDatabase.close();
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeScheduledTT/Exception:" + e.getMessage());
		}
	}

	/**
	 * New-ticket version of the same pattern, reading responseDetail.newTT. It builds ttEvent the
	 * same way but has no scheduled date, operator or customer site code.
	 */
	private void modeNewTT(String jsonStr) {
		try {
			if (jsonStr != null) {

				wfmDatabase.open();
				wfmDatabase.deleteOldTTData();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONObject("responseDetail").getJSONArray("newTT");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject rcdObject = jsonArray.getJSONObject(i);
					String ttID = rcdObject.getString("ttID");
					String ttNo = rcdObject.getString("ttNo");
					String siteID = rcdObject.getString("siteID");
					String siteName = rcdObject.getString("siteName");
					String eqPartNumber = rcdObject.getString("eqPartNumber");
					String equipID = rcdObject.getString("equipID");
					String equipSINo = rcdObject.getString("equipSINo");
					String ttDescription = rcdObject.getString("ttDescription");
					String ttCreationTime = rcdObject.getString("ttCreationTime");
					String circleName = rcdObject.getString("circleName");
					String clusterName = rcdObject.getString("clusterName");
					String severity = rcdObject.getString("severity");
					String latitude = rcdObject.getString("latitude");
					String longitude = rcdObject.getString("longitude");
					String address = rcdObject.getString("address");
					String ttStatus = rcdObject.getString("ttStatus");

					String mainCategory;
					String subCat;
					String faultEquipment;
					JSONObject ttEventObj = rcdObject.getJSONObject("ttEvent");
					mainCategory = ttEventObj.getString("eventName");
					subCat = ttEventObj.getString("outageCategory");
					faultEquipment = ttEventObj.getString("faultEquipment");
					String ttEvent = mainCategory + "," + subCat + "," + faultEquipment;

					wfmDatabase.insertNewTT(ttID, ttNo, siteID, siteName, eqPartNumber, equipID, equipSINo, ttCreationTime, ttDescription, circleName, clusterName, severity, latitude, longitude, address, ttStatus, ttEvent);

				}


			} else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
			wfmDatabase.close();
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeNewTT/Exception:" + e.getMessage());
		}
	}

	/**
	 * Stores a single summary row with ticket counts per severity plus the petro card list. The
	 * listener is told before parsing, on the worker thread rather than the UI thread. The old row
	 * is deleted outside the try, so even an unparseable reply removes it.
	 */
	private void modeWFMSummary(String jsonStr) {
		if(progressListner != null){
			progressListner.onProgressCompleted();
		}
		wfmDatabase.open();
		wfmDatabase.deleteWFMSummary();
		try {
			if (jsonStr != null) {

				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject responseDetail = jsonObject.getJSONObject("responseDetail");

					if (responseDetail != null) {
						// petroCardNumber must be an array. Its JSON text, brackets and quotes
						// included, is stored as one string; for example, two cards X and Y are
						// saved as the text ["X","Y"].
						JSONArray jsonArray = responseDetail.getJSONArray("petroCardNumber");
						String petroCardNumber= String.valueOf(jsonArray);
						Log.i("PetroCardNo","PetroCardNo"+jsonArray);
						// optJSONObject returns null when severity is absent or not an object, and
						// that selects the all-zero branch below.
						if(responseDetail.optJSONObject("severity")!=null) {
							JSONObject severityObj = responseDetail.getJSONObject("severity");
							if (severityObj != null) {
								String emergency = severityObj.getString("emergency");
								String critical = severityObj.getString("critical");
								String major = severityObj.getString("major");
								String minor = severityObj.getString("minor");
								String planned = severityObj.getString("planned");
								String normal = severityObj.getString("normal");
								// getString returns the text null for a JSON null, and each such
								// count is stored as 0. For example, emergency null and critical 3
								// give a row with 0 and 3.
								if (emergency.equals("null")) {
									emergency = "0";
								}
								if (critical.equals("null")) {
									critical = "0";
								}
								if (major.equals("null")) {
									major = "0";
								}
								if (minor.equals("null")) {
									minor = "0";
								}
								if (planned.equals("null")) {
									planned = "0";
								}
								if (normal.equals("null")) {
									normal = "0";
								}
								// The refresh time is the device clock formatted as day-month-year
								// with 24-hour time.
								String lastRefreshTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
								wfmDatabase.insertWFMSummary(emergency, critical, major, minor, planned, normal, lastRefreshTime,petroCardNumber);
								HashMap<String, String> value = new HashMap<String, String>();
								value.put("emergency", emergency);
								value.put("critical", critical);
								value.put("major", major);
								value.put("minor", minor);
								value.put("planned", planned);
								value.put("normal", normal);
								value.put("lastRefreshedTime", lastRefreshTime);

								resultValue.add(value);
							}
						}else {
							// Without a severity object every count is 0, but a summary row with a
							// fresh refresh time and the card list is still written and returned.
							String refreshedTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
							wfmDatabase.insertWFMSummary("0", "0", "0", "0", "0", "0", refreshedTime,petroCardNumber);
							HashMap<String, String> value = new HashMap<String, String>();
							value.put("emergency", "0");
							value.put("critical", "0");
							value.put("major", "0");
							value.put("minor", "0");
							value.put("planned", "0");
							value.put("normal", "0");
							value.put("lastRefreshedTime", refreshedTime);
							resultValue.add(value);
						}
					}


			}

			else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
			// Reached only when parsing succeeded; otherwise the finally block in onPostExecute
			// closes the connection.
			wfmDatabase.close();
		} catch (JSONException e) {
			Log.e("LOG_MESSAGE", "JsonParsing/modeWFMSummary/JSONException:" + e
					.getMessage());
		} catch (Exception e) {
			Log.e("LOG_MESSAGE", "JsonParsing/modeWFMSummary/Exception:" + e.getMessage());
		}
	}

	/**
	 * Handles the previous generator hour-meter reply. On Success it parses dg1HMR and dg2HMR as
	 * doubles, writes them to the DG detail keyed by siteCode, and returns both with status and
	 * message. The siteID value is read only to require it, so a reply without it throws before
	 * anything is written. The database is opened but not closed here; the finally block in
	 * onPostExecute closes it.
	 */
	private void postFuelLogPrevReading(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {

				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					postResponseDetail.getString("siteID");
					String siteCode =  postResponseDetail.getString("siteCode");
					// Non-numeric text throws NumberFormatException, which the generic catch below
					// logs, so resultValue stays empty.
					double dgt1PrevReading =  Double.parseDouble(postResponseDetail.getString("dg1HMR"));
					double dgt2PrevReading =  Double.parseDouble(postResponseDetail.getString("dg2HMR"));
					FuelLogBean bean = new FuelLogBean();
					bean.setDg1RunHour(dgt1PrevReading);
					bean.setDg2RunHour( dgt2PrevReading );
					bean.setSiteId(siteCode);
					wfmDatabase.open();
					wfmDatabase.updateDGDetail(bean);
					HashMap<String, String> value = new HashMap<String, String>();
					value.put("message", message);
					value.put("status", status);
					// String.valueOf renders the parsed double, so a reading of 120 is returned as
					// 120.0.
					value.put("dg1HMR", String.valueOf(dgt1PrevReading));
					value.put("dg2HMR", String.valueOf(dgt2PrevReading));
					resultValue.add(value);
				} else {
					HashMap<String, String> value = new HashMap<String, String>();
					value.put("message", message);
					value.put("status", status);
					resultValue.add(value);
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}
	}
	
	/**
	 * Sends an error message to the screen tied to the identifier. Most branches call a method on
	 * a freshly constructed fragment or activity, passing mContext where that method takes it.
	 * LogIn and WfmCorrectiveAction instead cast mContext and throw ClassCastException if the task
	 * was started from another context. Identifiers without a case, such as StartedSPM, show
	 * nothing.
	 */
	private void disPlayJsonErrorData(String mIdentifier,
			String errorMessage,String errorCode) {
		switch (mIdentifier) {
		case "WfmSummary" :
			new WfmHomeFragment().setErrorValue(mContext,errorMessage);
			break;
		case "newTT" :
			new NewTTFragment().setErrorValueNewTT(errorMessage);
			break;
		case "scheduledTT" :
			new ScheduledTTFragment().setErrorValueScheduledTT(errorMessage);
			break;
		case "clearedTT" :
			new ClearedTTFragment().setErrorValueClearedTT(errorMessage);
			break;
		case "closeTT" :
				new ClosedTTFragment().setErrorValueClosedTT(errorMessage);
				break;
		// errorCode is used only in this branch. It carries the envelope status, or an empty
		// string when there was no reply.
		case "LogIn" :
			((LoginActivity) mContext).setErrorValuePost(mContext, errorMessage,errorCode);
			break;
		case "DGMDynamicForm" :
			new ScheduledDGMCalenderActivity().setErrorValuePostDynForm(mContext, errorMessage);
			break;
		case "GetDGMDynamicForm" :
			new ScheduledDGMCalenderActivity().setErrorValueDynForm(errorMessage);
			break;
			
		case "GetSPMDynamicForm" :
			new ScheduledSPMCalenderActivity().setErrorValueDynForm(errorMessage);
			break;
			
		case "CompleteDGM" :
			new DgmMaintDetailsActivity().setErrorValuePostCompleted(mContext, errorMessage);
			break;
			
		case "SPMDynamicForm" :
			new ScheduledSPMCalenderActivity().setErrorValuePostDynForm(mContext, errorMessage);
			break;
			
		case "DgmGetEmployeeData" :
			new DgmMaintDetailsActivity().setErrorValue(mContext, errorMessage);
			break;
		case "SpmGetEmployeeData" :
			new SpmMaintDetailsActivity().setErrorValue(mContext, errorMessage);
			break;			
		case "CompleteSPM" :
			new SpmMaintDetailsActivity().setErrorValuePostCompleted(mContext, errorMessage);
			break;	

		case "ttPlan" :
			new TTPlanActivity().setErrorValuePostTTPlan(mContext, errorMessage);
			break;
			
		case "ttVisitLog" :
			new VisitLogActivity().setErrorValuePostTTVisit(mContext, errorMessage);
			break;
		case "ttLogClose" :
			new TTCloseLogActivity().setErrorValuePostCloseTTLog(mContext, errorMessage);
			break;
		
		case "FuelLog" :
			new FuelLog().setErrorValuePostCompleted(mContext, errorMessage);
			break;
			
			
		// FuelLogReading and FuelLog share the same error callback, as do GridBillPreviousReading
		// and GridBill.
		case "FuelLogReading" :
			new FuelLog().setErrorValuePostCompleted(mContext, errorMessage);
			break;
			
		case "GridBill" :
			new GridBill().setErrorValuePostCompleted(mContext, errorMessage);
			break;	
			
		case "GridBillPreviousReading" :
			new GridBill().setErrorValuePostCompleted(mContext, errorMessage);
			break;
		case "statusChanged" :
			new ScheduledTTFragment().setErrorValueStatusChanged(mContext, errorMessage);
			break;
			
		case "SaveRequestAccessData" :
			new RequestAccessActivity().setErrorValueSaveRequestAccessData(mContext, errorMessage);
			break;
			
		case "WfmCorrectiveAction" :
			((VisitLogActivity) mContext).setErrorValuePostCorrectiveAction(mContext, errorMessage);
			break;	
			
		case "SiteSummaryNocDetail":
			new SelectCircleCustomerFragment().siteSummaryNocUSerFailResponse(mContext,errorMessage);
			break;
			case "SelectCircleAndCustomerNonFragment":
				new SelectCircleAndCustomerNonFragment().siteSummaryNocUSerFailResponse(mContext,errorMessage);
				break;
		case "ceUserCircleSeverity":
			new CEUserFragment().setErrorValue(errorMessage);
			break;
		}
	}
	
	/**
	 * Success counterpart of disPlayJsonErrorData, passing resultValue to the identifier's screen.
	 * Only ceUserCircleSeverity receives the full parsed reply jObject instead; it has no parser
	 * in postJsonData, so resultValue would be empty for it.
	 */
	private void disPlayJsonData(String mIdentifier,
			List<HashMap<String, String>> value, JSONObject jObject) {
		switch (mIdentifier) {
	
		case "LogIn":
			((LoginActivity) mContext).setValuePost(mContext, value);
			break;
		case "WfmSummary" :
			new WfmHomeFragment().setValue(mContext,value);
			break;
		case "newTT" :
			new NewTTFragment().setValueNewTT(mContext,value);
			break;
		case "DGMDynamicForm" :
			new ScheduledDGMCalenderActivity().setValuePostDynForm(mContext, value);
			break;
		case "GetDGMDynamicForm" :
			new ScheduledDGMCalenderActivity().setValueDynForm(mContext, value);
			break;
		case "GetSPMDynamicForm" :
			new ScheduledSPMCalenderActivity().setValueDynForm(mContext, value);
			break;
		case "CompleteDGM" :
			new DgmMaintDetailsActivity().setValuePostCompleted(mContext, value);
			break;
		case "DgmGetEmployeeData" :
			new DgmMaintDetailsActivity().setValue(mContext, value);
			break;
		case "SpmGetEmployeeData" :
			new SpmMaintDetailsActivity().setValue(mContext, value);
			break;	
		case "SPMDynamicForm" :
			new ScheduledSPMCalenderActivity().setValuePostDynForm(mContext, value);
			break;
		case "CompleteSPM" :
			new SpmMaintDetailsActivity().setValuePostCompleted(mContext, value);
			break;
		case "ttPlan" :
			new TTPlanActivity().setValuePostTTPlan(mContext, value);
			break;
		case "ttVisitLog" :
			new VisitLogActivity().setValuePostTTVisit(mContext, value);
			break;
		case "ttLogClose" :
			new TTCloseLogActivity().setValuePostCloseTT(mContext, value);
			break;
			
		// Unlike the error path, the success callbacks of FuelLog and GridBill receive the
		// identifier text, so one method can tell a save reply from a previous-reading reply.
		case "FuelLog" :
			new FuelLog().setValuePostCompleted(mContext, value,"FuelLog");
			break;
			
		case "FuelLogReading" :
			new FuelLog().setValuePostCompleted(mContext, value,"FuelLogReading");
			break;
			
		case "GridBill" :
			new GridBill().setValuePostCompleted(mContext, value,"GridBill");
			break;	
			
		case "GridBillPreviousReading" :
			new GridBill().setValuePostCompleted(mContext, value,"GridBillPreviousReading");
			break;
		case "statusChanged" :
			new ScheduledTTFragment().setValueStatusChanged(mContext, value);
			break;		
			
		case "SaveRequestAccessData" :
			new RequestAccessActivity().setValueSaveRequestAccessData(mContext, value);
			break;
		case "WfmCorrectiveAction":
			((VisitLogActivity) mContext).setValuePostCorrectiveAction(mContext, value);
			break;
		case "scheduledTT" :
			new ScheduledTTFragment().setValueScheduledTT(mContext,value);
			break;
		case "clearedTT" :
			new ClearedTTFragment().setValueClearedTT(mContext,value);
			break;
		case "closeTT" :
				new ClosedTTFragment().setValueClosedTT(mContext,value);
				break;
		case "SiteSummaryNocDetail":
			new SelectCircleCustomerFragment().setSiteSummaryNOcUSerResponse(mContext,value);
			break;
		case "SelectCircleAndCustomerNonFragment":
			new SelectCircleAndCustomerNonFragment().setSiteSummaryNOcUSerResponse(mContext,value);
			break;
		case "ceUserCircleSeverity":
			new CEUserFragment().setValueForSiteDetails(mContext,jObject);
			break;
			
		}
	}

	/**
	 * Uploads each path in listImages as its own multipart request through the Retrofit service
	 * built from the multipart base URL. Calls are enqueued, so the loop returns before any reply
	 * arrives and replies may come in any order. On a Success body the uploaded file's name is
	 * passed to GlobalMethods.image_file_delete.
	 */
	private void uploadImageForDGM(String folderName) {

		try {
			ApiInterface apiInterface = ApiClient.getApiService(WfmPlugin.getParentMultiPartUrl(mContext));

			if(!listImages.isEmpty()) {
				for (int i = 0; i < listImages.size(); i++) {
					imagePath = listImages.get(i);
					// A final local in each pass lets the callback refer to the file that this
					// particular request sent.
					final File file = new File(imagePath);
					RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
					// The file body is sent twice under FileName: once as a form-data part
					// carrying the file name, and once as a bare body in the part map.
					MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("FileName", file.getName(), fileBody);
					HashMap<String, RequestBody> partMap = new HashMap<>();
					partMap.put("FileName", fileBody);

					Call<Result> resultCall = apiInterface.uploadImageDGM(multipartBody, "multipart_publish/api/FileUpload/MediaUpload?", partMap);
					resultCall.enqueue(new Callback<Result>() {
						@Override
						public void onResponse(Call<Result> call, Response<Result> response) {
							Log.d("URL", "URL = " + call.request().url().toString());

							if (response.isSuccessful()) {
								// The body is read only after isSuccessful. The status must be
								// exactly Success before the file name is handed on; any other
								// status only logs the server's message.
								if (response.body().getStatus().equals("Success")) {
									Log.i("Image Upload", "Image Upload Successfully" + response.body().getMessage().toString());
									String imageName = file.getName();
									Log.i("imageName", "" + imageName);
									GlobalMethods.image_file_delete(mContext, imageName);

								} else {
									Log.i("Image Upload", "Image Upload Failure" + response.body().getMessage().toString());
								}
							} else {
								Log.i("Image Upload", "Image Upload Failure");
							}
						}

						@Override
						public void onFailure(Call<Result> call, Throwable t) {

						}
					});

				}

			}else{
				Log.d("ImageList","there is no image to be send");
			}
		}catch (Exception e){
			Log.d("TAG", e.getMessage());
		}
	}

	/**
	 * Same per-file upload as uploadImageForDGM; the only difference is that the service method
	 * called is uploadImageSPM.
	 */
	private void uploadImageForSPM(String folderName) {

		try {
			ApiInterface apiInterface = ApiClient.getApiService(WfmPlugin.getParentMultiPartUrl(mContext));
			if(!listImages.isEmpty()) {

				for (int i = 0; i < listImages.size(); i++) {
					imagePath = listImages.get(i);
					final File file = new File(imagePath);
					RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
					MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("FileName", file.getName(), fileBody);
					HashMap<String, RequestBody> partMap = new HashMap<>();
					partMap.put("FileName", fileBody);

					Call<Result> resultCall = apiInterface.uploadImageSPM(multipartBody, "multipart_publish/api/FileUpload/MediaUpload?", partMap);
					resultCall.enqueue(new Callback<Result>() {
						@Override
						public void onResponse(Call<Result> call, Response<Result> response) {
							Log.d("URL", "URL = " + call.request().url().toString());

							if (response.isSuccessful()) {
								if (response.body().getStatus().equals("Success")) {
									Log.i("Image Upload", "Image Upload Successfully" + response.body().getMessage().toString());
									String imageName = file.getName();
									Log.i("imageName", "" + imageName);
									GlobalMethods.image_file_delete(mContext, imageName);

								} else {
									Log.i("Image Upload", "Image Upload Failure" + response.body().getMessage().toString());
								}
							} else {
								Log.i("Image Upload", "Image Upload Failure");
							}
						}

						@Override
						public void onFailure(Call<Result> call, Throwable t) {

						}
					});

				}
			}else{
				Log.d("ImageList","there is no image to be send");
			}
		}catch (Exception e){
			Log.d("TAG", e.getMessage());
		}

	}

	/**
	 * Handles the reply to posting a DGM dynamic form, putting one map with status and message in
	 * resultValue. On Success the reply must also contain responseDetail; otherwise the
	 * JSONException skips the map and resultValue stays empty.
	 */
	private void gettingAllFormDataForDGM(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					postResponseObj.getJSONObject("responseDetail");
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				} else {
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("status", status);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * SPM copy of gettingAllFormDataForDGM, with the same Success and responseDetail rules.
	 */
	private void gettingAllFormDataForSPM(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					postResponseObj.getJSONObject("responseDetail");
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				} else {
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("status", status);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * Unlike the other status parsers, this one reads status and message from the top level of the
	 * reply rather than from a response object. A reply shaped like the others therefore throws
	 * here and yields no map.
	 */
	private void gettingAllDataForStartedSPM(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonStr != null) {
					String status = jsonObject.getString("status");
					String message = jsonObject.getString("message");

					if ("Success".equals(status)) {
						Log.e("upload successfully ", jsonObject.getString("message"));
					} else {
						Log.e("upload failure", jsonObject.getString("message"));
					}
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("status", status);
					mapValue.put("message", message);
					resultValue.add(mapValue);
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}
	}

	/**
	 * Records status and message for the DGM completion reply. On Success a reply without
	 * responseDetail throws and the map is skipped. Every exception type is caught and logged, not
	 * only JSON ones.
	 */
	private void gettingAllDataForCompleteDGM(String jsonStr) {
		resultValue.clear();
		try {
			if (jsonStr != null) {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					Log.e("upload successfully ", responseObj.getString("message"));
					postResponseObj.getJSONObject("responseDetail");
				} else {
					Log.e("upload failure", responseObj.getString("message"));
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("status", status);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} else {
				Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}

	/**
	 * Refreshes the employees stored for the site held in DgmMaintDetailsActivity.sSiteInternalID,
	 * which must be set before the task starts. Old rows for that site are deleted only when the
	 * reply holds at least one employee, so an empty array keeps the previous list. When parsing
	 * succeeds, status and message are returned as one map whatever the status.
	 */
	private void gettingDGMAllEmployeeDetails(String jsonStr) {
		resultValue.clear();
		wfmDatabase.open();
		try {
			if (jsonStr != null) {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					if (postResponseDetail != null) {
						JSONArray jsonArray = postResponseDetail.getJSONArray("employeeDetail");
						if (jsonArray != null && jsonArray.length() > 0) {
							String siteID = DgmMaintDetailsActivity.sSiteInternalID;
							wfmDatabase.deleteEmployeeDetail(siteID);
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject dataObject = jsonArray.getJSONObject(i);
								String empId = dataObject.getString("empID");
								String empCode = dataObject.getString("empCode");
								String empName = dataObject.getString("empName");

								wfmDatabase.insertEmployeeDetail(siteID, empId, empCode, empName);
							}
						}
					}
				} else {
					Log.e("upload failure", responseObj.getString("message"));
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("status", status);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} else {
				Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
			}
			// Skipped when an exception is thrown; the finally block in onPostExecute then closes
			// the connection.
			wfmDatabase.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}

	/**
	 * Same as gettingDGMAllEmployeeDetails but keyed by SpmMaintDetailsActivity.sSiteInternalID.
	 * Both use the same deleteEmployeeDetail and insertEmployeeDetail calls.
	 */
	private void gettingSPMAllEmployeeDetails(String jsonStr) {
		resultValue.clear();
		wfmDatabase.open();

		try {
			if (jsonStr != null) {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					if (postResponseDetail != null) {
						JSONArray jsonArray = postResponseDetail.getJSONArray("employeeDetail");
						if (jsonArray != null && jsonArray.length() > 0) {
							String siteID = SpmMaintDetailsActivity.sSiteInternalID;
							wfmDatabase.deleteEmployeeDetail(siteID);
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject dataObject = jsonArray.getJSONObject(i);
								String empId = dataObject.getString("empID");
								String empCode = dataObject.getString("empCode");
								String empName = dataObject.getString("empName");

								wfmDatabase.insertEmployeeDetail(siteID, empId, empCode, empName);
							}
						}
					}
				} else {
					Log.e("upload failure", responseObj.getString("message"));
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("status", status);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} else {
				Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
			}
			wfmDatabase.close();
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}

	}

	/**
	 * SPM counterpart of gettingAllDataForCompleteDGM, with identical rules.
	 */
	private void gettingAllDataForCompleteSPM(String jsonStr) {
		resultValue.clear();
		try {
			if (jsonStr != null) {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					Log.e("upload successfully ", responseObj.getString("message"));
					postResponseObj.getJSONObject("responseDetail");
				} else {
					Log.e("upload failure", responseObj.getString("message"));
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("status", status);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} else {
				Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
			}
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}

	}

	/**
	 * Reads status and message from the top level of the reply, like gettingAllDataForStartedSPM,
	 * and stores them as one map.
	 */
	private void gettingAllDataForSiteGenerator(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonStr != null) {
					String status = jsonObject.getString("status");
					String message = jsonObject.getString("message");
					if ("Success".equals(status)) {
						Log.e("upload successfully ", jsonObject.getString("message"));
					} else {
						Log.e("upload failure", jsonObject.getString("message"));
					}
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("status", status);
					mapValue.put("message", message);
					resultValue.add(mapValue);
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * Returns the ticket id from responseDetail together with the message on Success. On any other
	 * status ttID stays null and the map is still added, but onPostExecute reads the same status
	 * and routes that reply to the error callback instead.
	 */
	private void gettingTTPlanData(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {

				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				String ttID = null;
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
					ttID = postResponseDetail.getString("ttID");
				} else {
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("ttID", ttID);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * Handles the visit log reply the same way gettingTTPlanData handles the plan reply.
	 */
	private void gettingTTVisitLogData(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {

				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				String ttID = null;
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
					ttID = postResponseDetail.getString("ttID");
				} else {
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("ttID", ttID);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * Handles the ticket close-log reply the same way gettingTTPlanData handles the plan reply.
	 */
	private void gettingTTLogClose(String jsonStr) {
		resultValue.clear();
		if (jsonStr != null) {
			try {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				String ttID = null;
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
					ttID = postResponseDetail.getString("ttID");
				} else {
					String msg = responseObj.getString("message");
					Log.e("LOG_MESSAGE", msg);
				}
				HashMap<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("ttID", ttID);
				mapValue.put("message", message);
				resultValue.add(mapValue);
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * Saves the fuel log echoed back by the server into the local table. On Success every field of
	 * responseDetail is required, and generator, fuelType and fillingType must be integer text. A
	 * NumberFormatException is not caught here and falls through to the catch in doInBackground.
	 * resultValue gets one status and message map only on Success.
	 */
	private void postFuelLog(String jsonStr) {
		resultValue.clear();
		String siteID = null;
		String fpNumber = null;
		String siteName = null;
		int jenType = 0;
		String petroCardNUmber = null;
		int fuelType = 0;
		String poNumber = null;
		String poRate = null;
		String qtyFill = null;
		String qtyPurchaser = null;
		String qtyBalanace = null;
		String lastFillingDt = null;
		int lastFillingType = 0;
		String lastModeFillingDate = null;
		int ffLogID = 0;
		String nltfillingDate = null;
		String nltfillingQty = null;
		String nLtRemaks = null;
		String genHMR = null;
		String genKWH = null;
		String gridKwh = null;
		String gamfRef=null;
		if (jsonStr != null) {
			try {
				if (jsonStr != null) {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject responseObj = jsonObject.getJSONObject("response");
					String status = responseObj.getString("status");
					String message = responseObj.getString("message");
					if ("Success".equals(status)) {
						JSONObject respObj = jsonObject.getJSONObject("responseDetail");
						FuelLogBean fuelBean = new FuelLogBean();
						siteID = respObj.getString("siteID");
						fpNumber = respObj.getString("fpNumber");
						siteName = respObj.getString("siteName");
						String generatorInString = respObj.getString("generator");
						jenType = Integer.parseInt(generatorInString);
						petroCardNUmber = respObj.getString("petroCardNumber");
						String fuelTypeInString = respObj.getString("fuelType");
						fuelType = Integer.parseInt(fuelTypeInString);
						poNumber = respObj.getString("billNumber");
						poRate = respObj.getString("rate");
						qtyPurchaser = respObj.getString("quantityPurchase");
						qtyBalanace = respObj.getString("initialQuantity");
						lastFillingDt = respObj.getString("fillingDate");
						qtyFill=respObj.getString("quantityFilled");
						String lastFillingTypeInString = respObj.getString("fillingType");
						lastFillingType = Integer.parseInt(lastFillingTypeInString);
						// A fillingType of 2 stores the actual filling date as the planned date;
						// any other type, for example 1, stores plannedDate.
						if (lastFillingType == 2) {
							lastModeFillingDate = respObj.getString("fillingDate");
						} else {
							lastModeFillingDate = respObj.getString("plannedDate");
						}
						ffLogID = respObj.getInt("ffLogID");
						nltfillingDate = respObj.getString("nextFillingDate");
						nltfillingQty = respObj.getString("nextFillingQuantity");
						nLtRemaks = respObj.getString("remarks");
						genHMR = respObj.getString("generatorHMR");
						genKWH = respObj.getString("generatorKWH");
						gamfRef=respObj.getString("IPMSAMF");
						gridKwh=respObj.getString("gridKWH");
						// appInternalID is read only to require its presence.
						respObj.getString("appInternalID");
						// The sync date is today's device date, with no time part.
						String syncDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
						fuelBean.setSiteId(siteID);
						fuelBean.setReferenceNumber(fpNumber);
						fuelBean.setSiteName(siteName);
						fuelBean.setGeneratorType(jenType);
						fuelBean.setPetroCardNumber(petroCardNUmber);
						fuelBean.setFuelType(fuelType);
						fuelBean.setBillNumber(poNumber);
						fuelBean.setRate(poRate);
						fuelBean.setQuantityPurchased(qtyPurchaser);
						fuelBean.setInitialQuantity(qtyBalanace);
						fuelBean.setFillingDate(lastFillingDt);
						fuelBean.setQuantityFilled(qtyFill);
						fuelBean.setFillingType(lastFillingType);
						fuelBean.setPlannedDate(lastModeFillingDate);
						fuelBean.setFfLogId(ffLogID);
						fuelBean.setNextFillingDate(nltfillingDate);
						fuelBean.setNextFillingQuantity(nltfillingQty);
						fuelBean.setRemarks(nLtRemaks);
						fuelBean.setGeneratorHmr(genHMR);
						fuelBean.setGeneratorKwh(genKWH);
						fuelBean.setIpms(gamfRef);
						fuelBean.setGridKwh(gridKwh);
						fuelBean.setSyncedDate(syncDate);
						
						wfmDatabase.open(); 
						// Coordinates come from the local site table. With several matching rows
						// the last one wins, and with none the coordinate setters are not called.
						Cursor siteDetail = wfmDatabase.getSiteDetails(fuelBean.getSiteId());
						if (siteDetail != null) {
							try {
								while (siteDetail.moveToNext()) {
									double Latitude = siteDetail.getDouble(siteDetail.getColumnIndex("Latitude"));
									double Longitude = siteDetail.getDouble(siteDetail.getColumnIndex("Longitude"));
									fuelBean.setLatitude(Latitude);
									fuelBean.setLongitude(Longitude);
								}
								siteDetail.close();
							} catch (Exception e) {
								Log.d("TAG", e.getMessage());
							}
						}
						
						fuelBean.setSyncStatus(1);
						
						// The bean carries syncStatus 1. isSiteAvailable chooses insertFuelLog
						// when it returns false and updateFuelLogWithDate otherwise.
						boolean isValueSaved =wfmDatabase.isSiteAvailable(fuelBean);
    			        if(!isValueSaved)
    			        	wfmDatabase.insertFuelLog(fuelBean);  
    			        else
    			        	wfmDatabase.updateFuelLogWithDate(fuelBean);
    			        
						HashMap<String, String> mapValue = new HashMap<String, String>();
						mapValue.put("message", message);
						mapValue.put("status", status);
						resultValue.add(mapValue);
					} else {
						Log.e("upload failure", responseObj.getString("message"));
					}

				}
				// Reached only when no exception occurred; otherwise the finally block in
				// onPostExecute closes the database.
				wfmDatabase.close();
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}
	}

	/**
	 * Stores the echoed grid bill reading on Success. previousReading and presentReading are
	 * parsed as doubles, the site name is looked up locally by siteCode, and the bean is inserted
	 * with syncStatus 1. It does not open the database itself and relies on the connection opened
	 * in onPreExecute. Non-success replies add nothing to resultValue.
	 */
	private void postGridBill(String jsonStr) {
		resultValue.clear();
		String siteCode = null;
		double previousReading = 0;
		double presentReading = 0;
		if (jsonStr != null) {
			try {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject respObj = postResponseObj.getJSONObject("responseDetail");
					siteCode = respObj.getString("siteCode");
					previousReading = Double.parseDouble(respObj.getString("previousReading"));
					presentReading = Double.parseDouble(respObj.getString("presentReading"));
					GridBillBean gridBillBean = new GridBillBean();
					gridBillBean.setSiteId(siteCode);
					
					Cursor siteDetail = wfmDatabase.getSiteDetails(siteCode);
					if (siteDetail != null) {
						// The SiteName of the last matching row is used; with no row the name is
						// left unset.
						while(siteDetail.moveToNext()){
    		    			  String siteName = siteDetail.getString(siteDetail.getColumnIndex("SiteName"));
    		    			  gridBillBean.setSiteName(siteName);
    		            	}
						siteDetail.close();
					}
					
					String syncDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
					gridBillBean.setSyncedDate(syncDate);
					gridBillBean.setPreviousReading(previousReading);
					gridBillBean.setPresentReading(presentReading);
					gridBillBean.setSyncStatus(1);
					
					wfmDatabase.insertGridBill(gridBillBean);
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("message", message);
					mapValue.put("status", status);
					resultValue.add(mapValue);
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}	
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}
	}
	
	/**
	 * Returns the previous meter reading as text together with status and message; for example,
	 * 4520 is parsed and returned as 4520.0. On a non-success status only status and message are
	 * returned. Nothing is written to the database here.
	 */
	private void postGridBillPreviousReading(String jsonStr) {
		resultValue.clear();
		String siteID = null;
		double previousReading = 0;
		if (jsonStr != null) {
			try {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject respObj = postResponseObj.getJSONObject("responseDetail");
					siteID = respObj.getString("siteID");
					previousReading = Double.parseDouble(respObj.getString("previousReading"));
					GridBillBean gridBillBean = new GridBillBean();
					gridBillBean.setSiteId(siteID);
					String syncDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
					gridBillBean.setSyncedDate(syncDate);
					gridBillBean.setPreviousReading(previousReading);
					gridBillBean.setSyncStatus(1);
					
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("message", message);
					mapValue.put("status", status);
					mapValue.put("previousReading", String.valueOf(previousReading));
					resultValue.add(mapValue);
					
				}else {
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("message", message);
					mapValue.put("status", status);
					resultValue.add(mapValue);
					
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			} catch (Exception e) {
				Log.d("TAG", e.getMessage());
			}	
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}
	}
	
	/**
	 * On Success, sets the local ticket status to the ttStatus that the server echoes for ttID.
	 * The map is added before the update runs, so if the update throws, status and message are
	 * still there for the callback.
	 */
	private void postTTStatusChanged(String jsonStr) {
		resultValue.clear();
			String ttID = null;
			String ttStatus = null;
			if (jsonStr != null) {
				try {
					JSONObject postResponseObj = new JSONObject(jsonStr);
					JSONObject responseObj = postResponseObj.getJSONObject("response");
					String status = responseObj.getString("status");
					String message = responseObj.getString("message");
					if (status.equals("Success")) {
						JSONObject respObj = postResponseObj.getJSONObject("responseDetail");
						ttID = respObj.getString("ttID");
						ttStatus = respObj.getString("ttStatus");
						HashMap<String, String> mapValue = new HashMap<String, String>();
						mapValue.put("status", status);
						mapValue.put("message", message);
						resultValue.add(mapValue);
						wfmDatabase.open();
						wfmDatabase.updateTTStatus(mContext,ttID,ttStatus);
						wfmDatabase.close();
					}
				} catch (JSONException e) {
					Log.d("TAG", e.getMessage());
				}
			} else {
				Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
			}
	}

	/**
	 * On Success, collects the session fields into one map and stores userType through WfmPlugin.
	 * userDeviceID, userID, password, token, accountID, accountName and osType must all be
	 * present, but password and osType are not kept. userEmployeeID is optional and becomes an
	 * empty string when absent.
	 */
	private void gettingLoginData(String jsonStr) {
		resultValue.clear();
		String deviceId;
		String userID;
		String token;
		String accountID;
		String accountName;
		String userEmployeeId ;
		String userType;

		if (jsonStr != null) {
			try {

				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				String message = responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");

					deviceId = postResponseDetail.getString("userDeviceID");
					userID = postResponseDetail.getString("userID");
					postResponseDetail.getString("password");
					token = postResponseDetail.getString("token");
					accountID = postResponseDetail.getString("accountID");
					accountName = postResponseDetail.getString("accountName");
					postResponseDetail.getString("osType");
					userEmployeeId = postResponseDetail.optString("userEmployeeID");

					// A reply without a userType key defaults to 1.
					if(postResponseDetail.has("userType"))
						userType = postResponseDetail.getString("userType");
					else
						userType = "1";
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("status", status);
					mapValue.put("message", message);
					mapValue.put("token", token);
					mapValue.put("userID", userID);
					mapValue.put("accountID", accountID);
					mapValue.put("accountName", accountName);
					mapValue.put("userType", userType);
					mapValue.put("userEmployeeID",userEmployeeId);
					mapValue.put("userDeviceID", deviceId);
					// Runs on the worker thread, before onPostExecute hands the map to
					// LoginActivity.
					WfmPlugin.saveUserTypeData(mContext,userType);
					resultValue.add(mapValue);
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}

	/**
	 * Caches the DGM dynamic form for the schedule chosen in ScheduledDGMCalenderActivity, whose
	 * static sGMRefNO, sSiteID and sGMID must be set before the task runs. The delete runs before
	 * dynamicForm is read, so a reply missing that array leaves no cached form. The array is
	 * stored as its JSON text, and String.valueOf turns any null static into the text null in the
	 * returned map.
	 */
	private void gettingDGMDynamicForm(String jsonStr) {
		resultValue.clear();
		String gmReference = null;
		String siteID = null;
		String gmID = null;
		String	activityTempId = null;

		wfmDatabase.open();

		if (jsonStr != null) {
			try {

				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");

					if (postResponseDetail != null) {
						activityTempId = postResponseDetail.getString("activityTempId");
						gmReference=ScheduledDGMCalenderActivity.sGMRefNO;
						siteID=ScheduledDGMCalenderActivity.sSiteID;
						gmID = ScheduledDGMCalenderActivity.sGMID;
						wfmDatabase.deleteDgmDynamicForm(gmReference);

						JSONArray jsonArray = postResponseDetail.getJSONArray("dynamicForm");
						wfmDatabase.insertDgmDynamicForm(gmReference,String.valueOf(gmID),activityTempId,String.valueOf(jsonArray),"");

						HashMap<String, String>
								mapValue = new HashMap<String, String>();
						mapValue.put("gmReference", String.valueOf(gmReference));
						mapValue.put("siteID", String.valueOf(siteID));
						mapValue.put("gmID", String.valueOf(gmID));
						mapValue.put("activityTempId", String.valueOf(activityTempId));
						mapValue.put("dynamicForm", String.valueOf(jsonArray));
						resultValue.add(mapValue);
					}
				}
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
			// Runs only when jsonStr is non-null; in the other case the finally block in
			// onPostExecute closes the connection.
			wfmDatabase.close();

		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}
	}

	/**
	 * SPM counterpart of gettingDGMDynamicForm, reading sPMRefNo, sSiteID and sPMID from
	 * ScheduledSPMCalenderActivity. It does not check response.status and only requires
	 * responseDetail with activityTempId and dynamicForm. The delete runs after both are read, so
	 * a reply missing either keeps the old cached form.
	 */
	private void gettingSPMDynamicForm(String jsonStr) {
		resultValue.clear();
		String pmReference = null;
		String	siteID = null;
		String spmID = null;
		String	activityTempId = null;

		pmReference = ScheduledSPMCalenderActivity.sPMRefNo;
		siteID = ScheduledSPMCalenderActivity.sSiteID;
		spmID = ScheduledSPMCalenderActivity.sPMID;
		wfmDatabase.open();

		try {
			if (jsonStr != null) {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
				if (postResponseDetail != null) {
					activityTempId = postResponseDetail.getString("activityTempId");
					JSONArray jsonArray = postResponseDetail.getJSONArray("dynamicForm");
					wfmDatabase.deleteSpmDynamicForm(pmReference);
					wfmDatabase.insertSpmDynamicForm(pmReference,String.valueOf(spmID),activityTempId,String.valueOf(jsonArray),"");

					HashMap<String, String> mapValue;
					mapValue = new HashMap<String, String>();
					mapValue.put("pmReference", String.valueOf(pmReference));
					mapValue.put("siteID", String.valueOf(siteID));
					mapValue.put("pmID", String.valueOf(spmID));
					mapValue.put("activityTempId", String.valueOf(activityTempId));
					mapValue.put("dynamicForm", String.valueOf(jsonArray));
					resultValue.add(mapValue);
				}
			}else {
					Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
				}
			wfmDatabase.close();

		}catch (JSONException e){
			Log.e("LOG_MESSAGE","JsonParsing/gettingSPMDynamicForm/JSONException:"+e.getMessage());
		}catch (Exception e){
			Log.e("LOG_MESSAGE","JsonParsing/gettingSPMDynamicForm/Exception:"+e.getMessage());
		}

	}

	/**
	 * Returns status, message and responseDetail.resultContent as one map whatever the status. A
	 * reply without responseDetail throws and returns nothing.
	 */
	private void gettingSaveRequestAccessData(String jsonStr) {
		resultValue.clear();
		String	message = null;
		String	resultContent = null;
		String	status = null;
		try{
			if (jsonStr != null) {

				JSONObject jsonobj = new JSONObject(jsonStr);
				JSONObject responseObj = jsonobj.getJSONObject("response");
				status = responseObj.getString("status");
				message = responseObj.getString("message");
				JSONObject responseDetail = jsonobj.getJSONObject("responseDetail");

				if (responseDetail != null) {
					resultContent = responseDetail.getString("resultContent");
					HashMap<String, String> mapValue = new HashMap<String, String>();
					mapValue.put("message", String.valueOf(message));
					mapValue.put("status", String.valueOf(status));
					mapValue.put("resultContent", String.valueOf(resultContent));
					resultValue.add(mapValue);
				}
			} else {
				Log.e("", "" + mContext.getResources().getString(R.string.log_data_not_available));
			}
		}catch (JSONException e){
			Log.e("LOG_MESSAGE","JsonParsing/gettingSaveRequestAccessData/JSONException:"+e.getMessage());
		}catch (Exception e){
			Log.e("LOG_MESSAGE","JsonParsing/gettingSaveRequestAccessData/Exception:"+e.getMessage());
		}

	}

	/**
	 * Replaces the corrective actions stored for the ticket in VisitLogActivity.sReferenceID with
	 * the Key and Value pairs from responseDetail.correctiveAction. The delete runs before the
	 * length check, so an empty array clears the stored list. resultValue is cleared and left
	 * empty, so the success callback receives no entries.
	 */
	private void postCorrectiveAction(String jsonStr) {
		String sTTID = VisitLogActivity.sReferenceID;
		resultValue.clear();
		String key = null;
		String value = null;
		// Opened before the null check; on the null path the finally block in onPostExecute closes
		// it.
		wfmDatabase.open();
		if (jsonStr != null) {
			try {
				JSONObject postResponseObj = new JSONObject(jsonStr);
				JSONObject responseObj = postResponseObj.getJSONObject("response");
				String status = responseObj.getString("status");
				responseObj.getString("message");
				if (status.equals("Success")) {
					JSONObject postResponseDetail = postResponseObj.getJSONObject("responseDetail");
					if (postResponseDetail != null) {
						JSONArray jsonArray = postResponseDetail.getJSONArray("correctiveAction");
						wfmDatabase.deleteCorrectiveAction(sTTID);
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject dataObject = jsonArray.getJSONObject(i);
								key = dataObject.getString("Key");
								value = dataObject.getString("Value");
								wfmDatabase.insertCorrectiveAction(sTTID,key,value);

							}
						}
					}
				}
				wfmDatabase.close();
			} catch (JSONException e) {
				Log.d("TAG", e.getMessage());
			}
		} else {
			Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
		}

	}
}
