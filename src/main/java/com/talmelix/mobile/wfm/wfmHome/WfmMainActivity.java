/*
 * Hosts the app's main screen: a toolbar, a navigation drawer with a profile header, and one
 * fragment container whose content is chosen from the stored user type. On creation it records the
 * app version, registers a connectivity receiver, picks the starting fragment, and starts
 * background alarm-list downloads that replace a local site table. It also compares the current
 * Firebase token with the one stored in the local database, and starts a registration service when
 * the token has changed. The profile picture goes from the header through a choice dialog, a
 * camera or picker activity and onActivityResult to a fixed JPEG file, which is then read back
 * into the header. Static fields hold the context and header views, so they always refer to the
 * most recently created instance.
 */
package com.talmelix.mobile.wfm.wfmHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.fragments.CreateNewTTFragment;
import com.talmelix.mobile.wfm.NOCModule.fragments.FragmentTransactionInterface;
import com.talmelix.mobile.wfm.NOCModule.fragments.NOCMainFragment;
import com.talmelix.mobile.wfm.NOCModule.fragments.SelectCircleCustomerFragment;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.AlarmDatum;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.MainResponseResult;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.autoSync.NetworkChangeReceiver;
import com.talmelix.mobile.wfm.login.URLConfiguration;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.notification.SendFCMUniqueID;
import com.talmelix.mobile.wfm.reports.CEODashBoardFragment;
import com.talmelix.mobile.wfm.reports.sample.CEUserFragment;
import com.talmelix.mobile.wfm.utility.CircleImageView;
import com.talmelix.mobile.wfm.utility.ConfigurationClass;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.PermissionRequest;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WfmMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, FragmentTransactionInterface
{
    /**
     * Fragment currently shown. It is reassigned by onCreate, by drawer navigation and by the
     * FragmentTransactionInterface callbacks, each time right before setFragmentLayout.
     */
    Fragment fragment;
    /**
     * Set to this activity in onCreate before any helper that reads it runs; dialogs, database
     * access and notification registration all use it.
     */
    static Context context;
    /**
     * regId holds the stored FCM registration id returned by getRegistrationIdFromDB. userType is
     * read once in onCreate and reused by drawer navigation.
     */
    static String regId, userType;

    private String mUserName = "";

    /**
     * Header and footer labels, assigned in onCreate. setUserProfile and onResume write to them,
     * so these lookups must happen before those calls.
     */
    static TextView textUsername, textCountry,tvApkVersion;
    static CircleImageView imageUserProfile;
    /**
     * Remembers which dialog option was picked, so onRequestPermissionsResult can relaunch that
     * option. It stays null until the selectImage dialog sets it.
     */
    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * route the returned image.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    static CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    private static final String TAG = WfmMainActivity.class.getName();
    /**
     * Created only on API M and above, so it stays null on earlier versions. onDestroy unregisters
     * it under the same version check.
     */
    private static BroadcastReceiver mNetworkReceiver;
    /**
     * IsFCMSent value of the last FCM row read by getRegistrationIdFromDB. Both
     * startFCMRegistration and registerFCM proceed only when it is 0.
     */
    int regIdSent;
    /**
     * Copied from ConstantValues in onCreate and stored in the database. It is separate from
     * version, which comes from the package manager.
     */
    public static String AppVersion="";


    static TextView tvDate;

    /**
     * Stays -1 unless the launching intent carries "viewpager_position". For user type "19" it
     * decides between NOCMainFragment (any value) and SelectCircleCustomerFragment (no value).
     */
    public int position = -1;
    /**
     * userInfoCall and mApiInterface are written only by sendUserInfo.
     */
    private Call<JsonObject> userInfoCall;
    private APIInterface mApiInterface;
    /**
     * versionName from the package manager, filled by getVersion. It stays empty if the lookup
     * fails, and then sendUserInfo skips its request.
     */
    private String version="";

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return to the foreground, so the label shows the time of the latest
        // resume. tvDate is assigned in onCreate, which always runs before the first onResume.
        tvDate.setText("Date & Time: "+ Utilities.getCurrentDateAndTimeForMtd());



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before layout and setup, so exceptions thrown during the rest of onCreate
        // already reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_wfm_main);

        // Must be set before storeAppVersionInDB and getVersion, because both read the static
        // context.
        context = this;

        // store AppVersionToDB
        AppVersion=ConstantValues.APP_VERSION;
        // Stored against URLConfiguration.getUserName(); any database error is logged and startup
        // continues.
        storeAppVersionInDB(context,AppVersion);
        // register receiver for network changes
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mNetworkReceiver = new NetworkChangeReceiver();
            // Listens for CONNECTIVITY_ACTION while the activity lives; onDestroy removes the
            // registration.
            registerNetworkBroadcastForNougat();
        }

        tvApkVersion = findViewById(R.id.tvApkVersion);
        tvDate = findViewById(R.id.tvDate);
        // Must run before the label is filled; otherwise the label reads "App Version: " with
        // nothing after it.
        getVersion();
        tvApkVersion.setText("App Version: "+version);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        try {
            // getExtras() returns null when the activity is launched without extras. The resulting
            // exception is caught, and position keeps -1.
            position = getIntent().getExtras().getInt("viewpager_position");
        }catch (Exception e){Log.d("TAG", e.getMessage());}


        userType = WfmPlugin.getUserType(WfmMainActivity.this);
        // With an empty user type no fragment is placed and only a toast appears. The drawer, the
        // FCM check and the profile header are still set up below.
        if (!userType.isEmpty())

        {
            Log.i("userTypeResponseData", userType);

        // Routing by user type string: "19" starts the event alarm download and a NOC or circle
        // screen. "4", "5", "6", "7" and "9" get CEODashBoardFragment. "2" sets BACKUP_ENGINEER
        // and gets the home fragment. Every other value gets the home fragment plus a conditional
        // technician alarm download.
        if (userType.equalsIgnoreCase("19"))
        {
            saveAlarmDataIntoDataBase();
            if(position!=-1)
            fragment = new NOCMainFragment();
            else
            fragment = new SelectCircleCustomerFragment();
        }
        else if (userType.equalsIgnoreCase("4") || userType.equalsIgnoreCase("5") || userType.equalsIgnoreCase("7") ||userType.equalsIgnoreCase("6") || userType.equalsIgnoreCase("9"))
            fragment = new CEODashBoardFragment();
        else if (userType.equalsIgnoreCase("2")) {
            ConstantValues.BACKUP_ENGINEER="2";
            fragment = new WfmHomeFragment();
        }
        else
        {
            // The technician alarm list is downloaded only when the SystemTime date differs from
            // the date saved in WfmPlugin.
            if (new SystemTime().getDate()!=WfmPlugin.getSavedDate(this))

            {
                saveAlarmDataIntoDataBaseForTechnician();
            }
            fragment = new WfmHomeFragment();
        }

        // setFragmentLayout also pushes a back-stack entry and closes the drawer.
        setFragmentLayout(fragment);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"UserType is Null",Toast.LENGTH_SHORT).show();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button. syncState draws the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);

        // get registration id from db
        regId = getRegistrationIdFromDB(context);
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG + " FCM ", "Refreshed token received");

            // Saved to WfmPlugin before the null check, so whatever value was returned, null
            // included, is stored.
            WfmPlugin.setFirebaseToken(context, refreshedToken);


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                if (refreshedToken != null && !refreshedToken.isEmpty() && !refreshedToken.equals("")) {
                    // Only a token that differs from the stored id triggers storing and
                    // registration. For example, with stored "" and new token "abc", "abc" is
                    // saved with IsFCMSent 0. startFCMRegistration then reads back "abc" and 0 and
                    // starts SendFCMUniqueID. An unchanged token does nothing.
                    if (!regId.equals(refreshedToken)) {
                        // store the new registration id with isFCMSent = 0 (not sent yet)
                        storeRegistrationIdInDB(context, refreshedToken);
                        NotificationConfiguration.setFCMKey(context, refreshedToken);
                        startFCMRegistration();
                    }
                } else {
                    Log.i("refreshedToken", "Not successfully registered!");
                    Log.d(TAG + "FCM else: ", "Refreshed token unavailable");
                }
            }
        }catch (Exception e){Log.d("TAG", e.getMessage());}

        imageUserProfile = headerView.findViewById(R.id.image_user_profile);
        textUsername = headerView.findViewById(R.id.text_username);
        textCountry = headerView.findViewById(R.id.text_country);
        // The result is not used here; the click listener below checks permission again before
        // opening the picker.
        PermissionRequest.checkPermission(context);

        // Both calls write into the header views assigned just above, so this order must be kept.
        setUserProfile(context);
        setUserImage(context);

        imageUserProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When permission is missing, the drawer is closed so the snackbar on the
                // coordinator layout is visible. The snackbar offers a shortcut to this app's
                // settings page.
                if (PermissionRequest.checkPermission(context))
                {
                    selectImage(context);
                }
                else
                {
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    Snackbar snackBar = Snackbar.make(coordinatorLayout, context.getResources().getString(R.string.text_allow_permission), Snackbar.LENGTH_SHORT);
                    snackBar.setAction("setting", new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI naming this app, so the settings screen opens on
                                // this app's details page.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }catch (Exception e)
                            {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                    });
                    snackBar.show();
                }
            }
        });

        // Paired with unRegisterNotificationReceiver in onDestroy.
        NotificationConfiguration.registerNotificationReceiver(context);
    }

    /**
     * Fetches the infra alarm list asynchronously with token_2 and replaces the local site table
     * with each alarm's id and name.
     */
    private void saveAlarmDataIntoDataBaseForTechnician() {
        String token_2 = WfmPlugin.getToken_2(this);

        APIInterface  mApiInterface = APIClient.getClient(this).create(APIInterface.class);

        Call<MainResponseResult> mainResponseResultCall = mApiInterface.getInfraAlarmList(token_2);
        mainResponseResultCall.enqueue(new Callback<MainResponseResult>() {
            @Override
            public void onResponse(Call<MainResponseResult> call, Response<MainResponseResult> response) {
                if (response.isSuccessful()){
                    MainResponseResult mainResponseResult = response.body();
                    List<AlarmDatum> sites = mainResponseResult.getResponseDetail().getAlarmData();

                    WFMDatabase wfmDatabase = WFMDatabase.getInstance(WfmMainActivity.this);
                    wfmDatabase.open();
                    // Rows are deleted on every successful response, so a null or empty alarm list
                    // leaves the table empty.
                    wfmDatabase.deleteSiteInfoDetails();
                    if (sites != null && sites.size() >0)
                    {
                        for (AlarmDatum mdata : sites) {
                            wfmDatabase.insertSiteInfoNameDetails(mdata.getAlarmID(),mdata.getAlarmName());
                        }

                    }

                    wfmDatabase.close();

                }

            }

            // Failures are ignored without retry, and the existing table is left as it was.
            @Override
            public void onFailure(Call<MainResponseResult> call, Throwable t) {

            }
        });

    }


    /**
     * Reads versionName for this package into the version field; a missing package leaves version
     * empty.
     */
    private void getVersion() {
        PackageManager packageManager = context.getPackageManager();
        try {
            version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {Log.d("TAG", e.getMessage());}
    }

    /**
     * Fills the drawer header from the first login-credentials row. "Unknown" remains when there
     * is no row or the database throws.
     */
    private void setUserProfile(Context context) {


        String username="Unknown";
        String countryName="Unknown";


        try {

            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            Cursor cursor = wfmDatabase.getLoginCredentials();
            if (cursor != null && cursor.moveToNext())
            {
                username = cursor.getString(cursor.getColumnIndex("UserName"));
                // Also kept in mUserName, which becomes the header of the report email built in
                // onNavigationItemSelected.
                mUserName = username;
                countryName = cursor.getString(cursor.getColumnIndex("AccountName"));
            }
            if (cursor != null) cursor.close();
            wfmDatabase.close();
        }catch (Exception e){Log.d("TAG", e.getMessage());}

        textUsername.setText(username);
        textCountry.setText(countryName);
    }

    /**
     * Same flow as the technician download but uses getEventAlarmList. onCreate calls the two in
     * exclusive branches, so only one of them writes the site table per creation.
     */
    private void saveAlarmDataIntoDataBase() {

        String token_2 = WfmPlugin.getToken_2(this);

        APIInterface  mApiInterface = APIClient.getClient(this).create(APIInterface.class);

        Call<MainResponseResult> mainResponseResultCall = mApiInterface.getEventAlarmList(token_2);
        mainResponseResultCall.enqueue(new Callback<MainResponseResult>() {
            @Override
            public void onResponse(Call<MainResponseResult> call, Response<MainResponseResult> response) {
                if (response.isSuccessful()){
                    MainResponseResult mainResponseResult = response.body();
                    List<AlarmDatum> sites = mainResponseResult.getResponseDetail().getAlarmData();

                    WFMDatabase wfmDatabase = WFMDatabase.getInstance(WfmMainActivity.this);
                    wfmDatabase.open();
                    // Deleting before inserting makes the table mirror the latest successful
                    // response exactly. A null or empty list clears it.
                    wfmDatabase.deleteSiteInfoDetails();
                    if (sites != null && sites.size() >0)
                    {
                        for (AlarmDatum mdata : sites) {
                            wfmDatabase.insertSiteInfoNameDetails(mdata.getAlarmID(),mdata.getAlarmName());
                        }

                    }

                    wfmDatabase.close();

                }

            }

            // A failed call is ignored, so the previous site rows stay in place.
            @Override
            public void onFailure(Call<MainResponseResult> call, Throwable t) {

            }
        });

    }

    /**
     * Options are matched by their label text. Renaming an entry in items means changing the
     * equals checks here and in onRequestPermissionsResult as well.
     */
    private void selectImage(Context context) { // Step 1
        try {
            final CharSequence[] items = {"Take Photo", "Choose from File", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        userChoosenTask = "Take Photo";
                        cameraIntent();
                    } else if (items[item].equals("Choose from File")) {
                        userChoosenTask = "Choose from File";
                        galleryIntent();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PERMISSION_REQUEST_CODE is handled. When the first permission is granted, the
        // picker remembered in userChoosenTask is relaunched. If no option was chosen yet, the null
        // userChoosenTask throws, the exception is caught and logged, and nothing launches.
        if (requestCode == PermissionRequest.PERMISSION_REQUEST_CODE) {
            try {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo")) {
                        cameraIntent();
                        Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();
                    } else if (userChoosenTask.equals("Choose from File")) {
                        galleryIntent();
                        Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){Log.d("TAG", e.getMessage());}
        }
    }

    /**
     * Both branches return through SELECT_FILE. From API 19, ACTION_OPEN_DOCUMENT with
     * CATEGORY_OPENABLE returns a content URI that can be opened as a stream, which getBitmap
     * needs.
     */
    private void galleryIntent() {
        try{
            if (Build.VERSION.SDK_INT < 19) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
            }
        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }

    private void cameraIntent() {
        try {
            // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail in the
            // "data" extra, which getNewImageDestination reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current profile picture stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }


    /**
     * Decodes the image, either from the URI or from the "data" extra when the URI is null. It
     * then compresses it as JPEG at quality 90 and overwrites UserProfile.jpg in
     * IMAGE_DIRECTORY_NAME. The returned string is the file path, or "null" when an exception
     * occurs before destination is set, because String.valueOf of a null File gives "null".
     */
    private String getNewImageDestination(Uri selectedImageUri, Intent data){ // Step 2
        File destination  = null;
        try {
            Bitmap bm = null;
            if (selectedImageUri != null)
            {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
            }
            else if (selectedImageUri == null)
            {
                bm = (Bitmap) data.getExtras().get("data");
            }
            else
            {
                Log.e("error", "error");
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File path = new File(ConfigurationClass.IMAGE_DIRECTORY_NAME);
            if (!path.exists()) {
                // mkdirs also creates missing parent directories; its boolean result is not
                // checked.
                path.mkdirs();
            }
            // This fixed name is the file setUserImage reads back, so both methods must keep the
            // same name.
            destination = new File(path, "UserProfile.jpg");

            try {

                FileOutputStream fo = new FileOutputStream(destination);
                try {
                    fo.write(bytes.toByteArray());
                } finally {
                    fo.close();
                }
            } catch (FileNotFoundException e) {
                Log.d("TAG", e.getMessage());
            } catch (IOException e) {
                Log.d("TAG", e.getMessage());
            }

        }catch (Exception e){Log.d("TAG", e.getMessage());}
        return String.valueOf(destination);
    }

    private void onCaptureImageResult(Intent data) {
        // A null URI makes getNewImageDestination take the bitmap from the camera's extras. The
        // header is then reloaded from the written file.
        String path = getNewImageDestination(null, data);
        setUserImage(context);
    }

    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImage = null;
        String path = "";
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        // When no URI came back, nothing is written, but the header is still refreshed from the
        // existing file.
        if (data.getData() != null) {
            selectedImage = data.getData();
            Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) path = cursor.getString(columnIndex);
            }

            // The image itself is read through the content URI; the DATA column lookup above only
            // fills path.
            String filePath = getNewImageDestination(selectedImage, data);

            if (cursor != null) cursor.close();
        }
        setUserImage(context);
    }


    /**
     * Shows UserProfile.jpg in the header. decodeFile returns null when the file is missing or
     * cannot be decoded, and then the ic_user drawable is shown; a missing directory gives the
     * same fallback.
     */
    private void setUserImage(Context context) { // Step 3
        try {
            File mediaStorageDir;
            String directoryName = ConfigurationClass.IMAGE_DIRECTORY_NAME;
            mediaStorageDir = new File(directoryName);
            if (mediaStorageDir.exists()) {

                File file = new File(mediaStorageDir, "UserProfile.jpg");
                String path = file.getAbsolutePath();
                Bitmap myBitmap = BitmapFactory.decodeFile(path);
                if (myBitmap != null) {
                    imageUserProfile.setImageBitmap(myBitmap);
                } else {
                    Drawable usrDrawable = context.getResources().getDrawable(R.drawable.ic_user);
                    imageUserProfile.setImageDrawable(usrDrawable);
                }
            } else {
                Drawable usrDrawable = context.getResources().getDrawable(R.drawable.ic_user);
                imageUserProfile.setImageDrawable(usrDrawable);
            }
        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The first back press only closes an open drawer. Otherwise the activity finishes
        // directly, so back-stack entries added by setFragmentLayout are not popped here.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
            finish();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        toolbar.setTitle(item.getTitle().toString());
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            // Repeats the onCreate routing with these differences: type "19" always gets
            // NOCMainFragment, after writing viewpager_position 0 to shared preferences, and no
            // alarm download runs.
            if (!userType.isEmpty()) {
                Log.i("userTypeResponseData", userType);
                if (userType.equalsIgnoreCase("19"))
                {
                    // createSharePrefernece is called before saveIntData, so the save has
                    // preferences to write into.
                    Utilities.createSharePrefernece(this);
                    Utilities.saveIntData("viewpager_position",0);
                    fragment = new NOCMainFragment();
                    toolbar.setTitle(context.getResources().getString(R.string.tt_ticket));
                }
                else if (userType.equalsIgnoreCase("4") || userType.equalsIgnoreCase("5") || userType.equalsIgnoreCase("7") ||userType.equalsIgnoreCase("6") || userType.equalsIgnoreCase("9"))
                    fragment = new CEODashBoardFragment();
                else if (userType.equalsIgnoreCase("2"))
                {
                    ConstantValues.BACKUP_ENGINEER="2";
                    fragment = new WfmHomeFragment();
                }

                else
                {
                    fragment = new WfmHomeFragment();
                    toolbar.setTitle("DashBoard");
                }
            }

        } else if (id == R.id.nav_feedback) {
            // Feedback and About only swap the fragment. The email and logout branches leave
            // fragment unchanged, so setFragmentLayout below re-places the current fragment.
            fragment = new FeedbackFragment();
        } else if (id == R.id.nav_report) {

            // mUserName comes from setUserProfile and is empty when no login row was found, giving
            // the header "Email from ".
            String bodyHeader = "Email from "+mUserName;
            String bodyFooter = "\nWrite below this line\n" +
                    "--------------------------------------------";
            /* Create the Intent */
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            /* Fill it with Data */
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
            // The body is the header followed by a separator line under which the user writes.
            emailIntent.putExtra(Intent.EXTRA_TEXT, bodyHeader+ bodyFooter);

            /* Send it off to the Activity-Chooser */
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client"));
        } else if (id == R.id.nav_about) {
            fragment = new AboutFragment();
        } else if (id == R.id.nav_logout) {
            toolbar.setTitle(context.getResources().getString(R.string.app_name));
            // The toolbar title is reset first, then GlobalMethods.performLogout runs with the
            // static context.
            GlobalMethods.performLogout(context);
        }
        // Runs for every item, so the drawer is always closed after a selection.
        setFragmentLayout(fragment);
        return true;
    }

    /**
     * Replaces whatever is in fragment_place and records the change on the back stack. The commit
     * is applied asynchronously by the fragment manager.
     */
    private void setFragmentLayout(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.replace(R.id.fragment_place, fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    private void storeRegistrationIdInDB(Context context, String regId) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            // The id is written with IsFCMSent 0, so startFCMRegistration and registerFCM treat it
            // as not yet sent.
            wfmDatabase.updateFCMID(URLConfiguration.getUserName(), regId, 0);
            wfmDatabase.close();
        } catch (Exception e){Log.d("TAG", e.getMessage());}
    }


    private void storeAppVersionInDB(Context context, String AppVersion) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            wfmDatabase.updateAppVersion(URLConfiguration.getUserName(), AppVersion);
            wfmDatabase.close();
        } catch (Exception e){Log.d("TAG", e.getMessage());}
    }

    /**
     * Reads every FCM row for the current user. The last row wins for both the returned id and the
     * regIdSent field.
     */
    private String getRegistrationIdFromDB(Context context) {
        String registrationId ="";

        try {

            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            Cursor cursor = wfmDatabase.getFCMDetails(URLConfiguration.getUserName());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    registrationId = cursor.getString(cursor.getColumnIndex("FCMRegID"));
                    regIdSent = cursor.getInt(cursor.getColumnIndex("IsFCMSent"));
                    int AppVersion = cursor.getInt(cursor.getColumnIndex("AppVersion"));
                }
                cursor.close();
            }
            wfmDatabase.close();

        }catch (Exception e) {Log.d("TAG", e.getMessage());}

        // A NULL column comes back as null and is turned into "", so callers can safely call
        // equals and isEmpty on the result.
        if (registrationId == null) {
            return "";
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD && registrationId.isEmpty()) {
                Log.i("FCM", "Registration not found.");
                return "";
            }
        }catch (Exception e) {Log.d("TAG", e.getMessage());}
        return registrationId;
    }

    protected void startFCMRegistration() {

        // Re-reads the database so that regId and regIdSent reflect the row
        // storeRegistrationIdInDB has just written.
        regId = getRegistrationIdFromDB(context);
        try{
            Boolean isInternetPresent;
            ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // The else branch runs both when the id was already marked as sent and when the device
            // is offline; both show the same toast.
            if (regIdSent == 0 && isInternetPresent) {
                registerFCM(regId);
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection available. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e) {Log.d("TAG", e.getMessage());}
    }

    /**
     * Starts SendFCMUniqueID with the id in the "FCMUniqueId" extra, but only while regIdSent is
     * 0. An empty id is logged and nothing is started.
     */
    public void registerFCM(String regId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            if (regId.isEmpty()) {
                Log.e("FCM Registration", "FCM Registration  Registration Failed Login Again ");
                return;
            } else if (regIdSent == 0 && regId.length() > 0) {

                Intent gIntent = new Intent(context, SendFCMUniqueID.class);
                gIntent.putExtra("FCMUniqueId", regId);
                context.startService(gIntent);
            }
        }
    }

    /**
     * Registers mNetworkReceiver for CONNECTIVITY_ACTION at runtime, so it receives broadcasts
     * only while registered through this activity.
     */
    private void registerNetworkBroadcastForNougat() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Here that exception is caught and only logged.
            unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Uses the same API M check as onCreate, so unregistering is only attempted where the
            // receiver was created.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                unregisterNetworkChanges();
            }
        } catch (Exception e){Log.d("TAG", e.getMessage());}
        NotificationConfiguration.unRegisterNotificationReceiver(context);
    }

    @Override
    public void moveToCrateNewFragment(String username, String shortDes, String description, String priority) {
        // The four arguments are not forwarded; CreateNewTTFragment is created with no arguments.
        fragment = new CreateNewTTFragment();
        setFragmentLayout(fragment);
    }

    @Override
    public void moveToSelectCircleCustomerFragment() {
        fragment = new SelectCircleCustomerFragment();
        setFragmentLayout(fragment);

    }

    @Override
    public void moveToCircleLevelFragment(String Circle) {
        // The circle name is handed to the new fragment through CEUserFragment.newInstance.
        fragment = CEUserFragment.newInstance(Circle);
        setFragmentLayout(fragment);
    }

    /**
     * Collects the device id, the user name and the apk version, and posts them with the current
     * time to sendUserInfo. The post happens only when online and when all three values are
     * non-empty.
     */
    private void sendUserInfo()
    {
        WfmPlugin.getLogInStatus(context);//LoginInStatus
        WfmPlugin.getUserEmployeeId(context);//Employee ID
        WfmPlugin.getUserType(context); // UserType
        String token =WfmPlugin.getToken_2(context); // Employee Token
        String dateTime = Utilities.getCurrentDateAndTimeForMtd();// Current Date and Time

        String UmID = WfmPlugin.getDeviceId(context);
        String userName = "";
        WFMDatabase wfmDatabase;
        try{
            wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getLoginCredentials();
            if (cursor != null)
            {
                // Every login row is read, so the last row's UserName is used. The WfmPlugin name
                // is used only when the table yields nothing.
                while (cursor.moveToNext())
                {
                    userName = cursor.getString(cursor.getColumnIndex("UserName"));

                }
            }
            wfmDatabase.close();
        }catch (Exception e){Log.d("TAG", e.getMessage());}

        if (userName.equalsIgnoreCase(""))
        {
            userName = WfmPlugin.getUserName(context);
        }

        Boolean isInternetPresent = false;
        try{

            ConnectionDetector connectionDetector = new ConnectionDetector(WfmMainActivity.this);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (isInternetPresent) {

                // An empty version (failed getVersion) or an empty device id skips the request
                // without any message.
                if (!userName.equalsIgnoreCase("") && !UmID.equalsIgnoreCase("") && !version.equalsIgnoreCase("")){

                JSONObject userObject = new JSONObject();
                // For example, the body is {"UmID":..., "UserName":..., "LoginDateTime":...,
                // "ApkVersion":...}, posted as UTF-8 JSON with token in the call.
                userObject.put("UmID", UmID);
                userObject.put("UserName", userName);
                userObject.put("LoginDateTime", dateTime);
                userObject.put("ApkVersion", version);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(userObject));
                mApiInterface = APIClient.getClient(this).create(APIInterface.class);
                userInfoCall = mApiInterface.sendUserInfo(token, body);

                if (userInfoCall != null) {
                    userInfoCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // On an HTTP error response, body() is null and becomes the string
                                // "null". The JSONObject constructor then throws JSONException,
                                // which is caught and logged.
                                String getJSONObject = String.valueOf(response.body());
                                JSONObject jsonObject = new JSONObject(getJSONObject);
                                // getJSONObject throws when a key is missing, so a reply without
                                // responseDetail or response is only logged and status is never
                                // read.
                                JSONObject responseDetail = jsonObject.getJSONObject("responseDetail");
                                JSONObject Objectresponse = jsonObject.getJSONObject("response");
                                String status = Objectresponse.getString("status");
                                Log.d("sendUserInfo = ", "" + Objectresponse.getString("message"));
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network errors are only logged; no retry is made.
                            if (t != null) {
                                Log.d("onFailure", "" + t.getMessage());
                            }
                        }
                    });
                }
            }
            }
        }catch (Exception e) {Log.e("LOG_MESSAGE", "WfmMainActivity/internetConnectionData/Exception:"+e.getMessage());}
    }
}
