/*
 * Submits a stored SPM or DGM maintenance form to the server and returns the user to the matching
 * scheduled calendar screen. Each public submit method first checks connectivity. It then reads
 * the saved form JSON for a reference number through getDynFormData, wraps it with the log,
 * reference and template ids, and hands it to wfmJsonPost together with any matching image files.
 * When offline, it shows a toast and calls goToNextScreen directly. The static dynFormData field
 * is shared by all calls: getDynFormData writes it and the submit methods read it back. Two
 * private helpers upload image files one by one through Retrofit and delete each local copy once
 * the server reports success.
 */
package com.talmelix.mobile.wfm.dynamicForm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.retrofit.model.Result;
import com.talmelix.mobile.wfm.retrofit.rest.ApiClient;
import com.talmelix.mobile.wfm.retrofit.rest.ApiInterface;
import com.talmelix.mobile.wfm.utility.ConfigurationClass;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynFormSubmitPOST {

    /**
     * Holds the last form data read by getDynFormData. Because it is static, interleaved
     * submissions overwrite each other's value, and an unrecognised type leaves the previous value
     * in place.
     */
    static String dynFormData = "";

    /**
     * Posts the SPM form. The type argument is passed through rather than fixed, so it must be
     * "SitePM" for getDynFormData to load the SPM row. Any exception while building the JSON is
     * caught below, logged and shown as a toast, and no navigation happens in that case.
     */
    public static void internetConnectionDataPostSPM(Context context, String referenceNo, String logID, String activityTempID, String type) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {
                ArrayList<String> imageList = new ArrayList<>();
                try {
                    // Collects image paths that match the reference number under the image folder.
                    // If filtering fails, the error is logged and the post still goes ahead with
                    // an empty list.
                    imageList = GlobalMethods.fileFilter(ConfigurationClass.IMAGE_FILE_PATH, referenceNo);
                } catch (Exception e) {

                    Log.d("TAG", e.getMessage());
                }
                // getParentUrl supplies the base address; concat adds no separator, so the base
                // must already end where the endpoint name can follow directly.
                String optionString = WfmPlugin.getParentUrl(context);
                dynFormData = getDynFormData(context, referenceNo, type);
                // Throws if the stored form data is not a JSON object, which skips the post and
                // the fallback navigation, and is logged and shown to the user below.
                JSONObject dynFormJSONData = new JSONObject(dynFormData);
                // Payload shape: logID, referenceNo and activityTempID as strings, plus the stored
                // form nested as a JSON object under FormData.
                JSONObject equipmentJSONData = new JSONObject();
                equipmentJSONData.put("logID", String.valueOf(logID));
                equipmentJSONData.put("referenceNo", referenceNo);
                equipmentJSONData.put("activityTempID", activityTempID);
                equipmentJSONData.put("FormData", dynFormJSONData);
                System.out.println("jsonObject=" + equipmentJSONData);
                String url = optionString.concat("SavePMFormData");
                // The "SPMDynamicForm" tag passed here is the same string goToNextScreen switches
                // on.
                new wfmJsonPost(context, url, equipmentJSONData, imageList, String.valueOf(logID), "SPMDynamicForm", 99).execute();

            } else {
                // Offline: nothing is posted. The user is told and sent straight back to the SPM
                // calendar, which requires context to be an Activity.
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                goToNextScreen(context, "SPMDynamicForm");
            }

        } catch (Exception e) {
            // Only the message is logged; the user sees a generic toast and stays on the current
            // screen.
            Log.e("LOG_MESSAGE", "DynFormSubmitPOST/internetConnectionDataPostSPM/internetConnectionData/Exception:" + e.getMessage());
            Toast.makeText(context, "Unable to submit form", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the SPM method but for DGM: type should be "DgMaintenance", the payload goes to
     * the SaveGMFormData endpoint, and it is tagged "DGMDynamicForm".
     */
    public static void internetConnectionDataPostDGM(Context context, String referenceNo, String logID, String activityTempID, String type) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {
                ArrayList<String> imageList = new ArrayList<>();
                try {
                    imageList = GlobalMethods.fileFilter(ConfigurationClass.IMAGE_FILE_PATH, referenceNo);
                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }
                String optionString = WfmPlugin.getParentUrl(context);
                String multipartOptionString = WfmPlugin.getParentMultiPartUrl(context);
                System.out.println("MultiPartUrl=" + multipartOptionString);
                dynFormData = getDynFormData(context, referenceNo, type);
                JSONObject dynFormJSONData = new JSONObject(dynFormData);
                JSONObject equipmentJSONData = new JSONObject();
                equipmentJSONData.put("logID", String.valueOf(logID));
                equipmentJSONData.put("referenceNo", referenceNo);
                equipmentJSONData.put("activityTempID", activityTempID);
                equipmentJSONData.put("FormData", dynFormJSONData);
                System.out.println("jsonObject=" + equipmentJSONData);
                String url = optionString.concat("SaveGMFormData");
                new wfmJsonPost(context, url, equipmentJSONData, imageList, String.valueOf(logID), "DGMDynamicForm", 99).execute();
            } else {
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                goToNextScreen(context, "DGMDynamicForm");

            }

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "DynFormSubmitPOST/internetConnectionDataPostDGM/internetConnectionData/Exception:" + e.getMessage());
            Toast.makeText(context, "Unable to submit form", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the calendar activity for the given form tag as the root of a fresh task and finishes
     * the current screen. A tag matching neither case does nothing. The context must be an
     * Activity; otherwise the cast throws ClassCastException after the new activity has already
     * been started.
     */
    public static void goToNextScreen(Context context, String formType) {

        switch (formType) {

            case "SPMDynamicForm":

                Intent spmIntent = new Intent(context, ScheduledSPMCalenderActivity.class);
                // setFlags replaces any earlier flags. CLEAR_TASK only takes effect together with
                // NEW_TASK, so both are set, which empties the back stack and keeps Back from
                // returning to the form.
                spmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                spmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                spmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(spmIntent);
                ((Activity) context).finish();
                break;
            case "DGMDynamicForm":
                Intent dgmIntent = new Intent(context, ScheduledDGMCalenderActivity.class);
                dgmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dgmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dgmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(dgmIntent);
                ((Activity) context).finish();
                break;
        }

    }

    /**
     * Opens the database, reads the stored form string for the reference number from the table
     * chosen by type, and closes the database again. Only "DgMaintenance" and "SitePM" are
     * recognised, and the match is case-sensitive. Any other type skips the read and returns
     * whatever dynFormData held from the previous call, and a null type throws
     * NullPointerException.
     */
    public static String getDynFormData(Context context, String referenceNo, String type) {
        WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
        wfmDatabase.open();
        if (type.equals("DgMaintenance")) {
            dynFormData = wfmDatabase.getDGMSyncFormData(referenceNo);
        } else if (type.equals("SitePM")) {
            dynFormData = wfmDatabase.getSPMSyncFormData(referenceNo);
        }
        wfmDatabase.close();
        return dynFormData;
    }

    /**
     * Uploads each image path as its own multipart request to the multipart base URL. Requests are
     * enqueued without waiting, so they complete independently and in any order. The try block
     * covers only building the requests, not the callbacks.
     */
    private static void uploadImageForDGM(final Context mContext, String referenceNo, ArrayList<String> imageList) {
        try {
            ApiInterface apiService = ApiClient.getApiService(WfmPlugin.getParentMultiPartUrl(mContext));
            if (imageList.isEmpty()) {
                Log.d("ImageList", "there is no image to be send");
            } else {
                for (int i = 0; i < imageList.size(); i++) {
                    String file_path = imageList.get(i);
                    final File file = new File(file_path);
                    //creating request body for file
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("FileName", file.getName(), requestFile);
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("FileName", requestFile);
                    Call<Result> resultCall = apiService.uploadImageDGM(body, "multipart_publish/api/FileUpload/MediaUpload?85", map);
                    //finally performing the call
                    resultCall.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Log.d("URL", "URL = " + call.request().url().toString());
                            if (response.isSuccessful()) {
                                // Only a body status of exactly "Success" deletes the local image
                                // by file name, so a failed or rejected upload leaves the file on
                                // disk.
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
                        public void onFailure(Call<Result> resultCall, Throwable t) {

                        }
                    });
                }
            }
        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Identical to the DGM upload except that it calls uploadImageSPM with its own path string.
     * The success check and the local delete work the same way.
     */
    private static void uploadImageForSPM(final Context mContext, String referenceNo, ArrayList<String> imageList) {
        try {
            ApiInterface apiService = ApiClient.getApiService(WfmPlugin.getParentMultiPartUrl(mContext));
            if (imageList.isEmpty()) {
                Log.d("ImageList", "there is no image to be send");
            } else {
                for (int i = 0; i < imageList.size(); i++) {
                    String file_path = imageList.get(i);
                    final File file = new File(file_path);
                    //creating request body for file
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("FileName", file.getName(), requestFile);
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("FileName", requestFile);
                    Call<Result> resultCall = apiService.uploadImageSPM(body, "multipart_publish/api/FileUpload/MediaUpload?96", map);
                    //finally performing the call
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
                        public void onFailure(Call<Result> resultCall, Throwable t) {

                        }
                    });
                }
            }
        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
        }
    }
}
