/*
 * Shows a sign-in form for account ID, user name and password, checking each field as it changes
 * and again in order when the user submits. On submit, the account ID is handed to
 * URLConfiguration to find a server URL. If one is found and the device is online, a JSON body
 * with the device ID, user, password and push token is posted asynchronously to that URL plus
 * "AuthenticateUser". setValuePost takes the parsed response maps: on "Success" it stores the
 * login in WFMDatabase and WfmPlugin, opens WfmMainActivity and finishes this activity; otherwise
 * it passes the message to setErrorValuePost. Views, context and entered values are held in static
 * fields shared by the listeners and these handlers, so onCreate must have run before either
 * handler is used.
 */
package com.talmelix.mobile.wfm.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.forgotpwd.ForgotPasswordActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Views and entered values are static, so listeners and response handlers reach the widgets of
     * the most recently created instance; userName is later overwritten with the userID returned
     * in the response.
     */
    static EditText inputAccountID,inputName, inputPassword;
    static TextInputLayout inputLayoutAccountID,inputLayoutName, inputLayoutPassword;
    static Button buttonSignIn;
    static String userType, userName, password, accountId;
    private static TextView textShowPass;
    private static String multipartServerUrl = "";
    /**
     * False while the password is masked; the show/hide label flips it together with the
     * transformation method.
     */
    Boolean pVisibility = false;
    static Context context;
    URLConfiguration urlConfiguration = URLConfiguration.getInstance();
    public static String sTempParentUrl;
    /**
     * serverUrl keeps the lookup result from submitForm so setValuePost can publish it as
     * WfmPlugin.PARENT_URL; hasSavedLogin is a string flag written to the database.
     */
    public static String serverUrl = "", hasSavedLogin = "false";
    private String mDeviceId = "";
    private TextView tvForgotPassword;
    private String firebaseId;
    WFMDatabase wfmDatabase;
    String token;
    AlertDialog.Builder builder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before the layout is inflated, so crashes during inflation also reach
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(LoginActivity.this));
        setContentView(R.layout.activity_login);
        // The static context must be set before initFirebase runs, because that method passes it
        // to WfmPlugin.
        context = LoginActivity.this;
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview while a
        // password is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        // SplashScreen passes the token it read as the "firebaseId" extra; when the extra is
        // absent or null, the token is read again here.
        Intent intent=getIntent();
        if(intent!=null){
            firebaseId=intent.getStringExtra("firebaseId");
        }
        if(firebaseId==null){
            //get firebase id
            initFirebase();
        }



        inputLayoutAccountID = (TextInputLayout) findViewById(R.id.input_layout_account_id);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputAccountID = (EditText) findViewById(R.id.edit_input_account_id);
        inputName = (EditText) findViewById(R.id.edit_input_name);
        inputPassword = (EditText) findViewById(R.id.edit_input_password);
        textShowPass = (TextView) findViewById(R.id.text_show_pass);
        buttonSignIn = (Button) findViewById(R.id.button_sign_in);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);


        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgotPasswordPage();
            }
        });
        //Validate each field as its text changes
        inputAccountID.addTextChangedListener(new LoginActivity.MyTextWatcher(inputAccountID));
        inputName.addTextChangedListener(new LoginActivity.MyTextWatcher(inputName));
        inputPassword.addTextChangedListener(new LoginActivity.MyTextWatcher(inputPassword));

        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInAction();
            }
        });


        // A second watcher on the password field drives the show/hide label: onTextChanged hides
        // it once the text becomes empty, and afterTextChanged shows it for any non-empty text.
        inputPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textShowPass.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    textShowPass.setVisibility(View.VISIBLE);
                }

            }
        });

        textShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pVisibility) {
                    textShowPass.setText(context.getResources().getString(R.string.hint_hide));
                    //change inputPassword text visibility to visible
                    inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method moves the cursor, so the selection is put
                    // back at the end of the text, e.g. index 8 for an eight-character password.
                    inputPassword.setSelection(inputPassword.getText().toString().length(),inputPassword.getText().toString().length());
                    //change  visibility state
                    pVisibility = true;
                } else {
                    textShowPass.setText(context.getResources().getString(R.string.hint_show));
                    //change inputPassword text visibility to invisible/hidden
                    inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    inputPassword.setSelection(inputPassword.getText().toString().length(),inputPassword.getText().toString().length());
                    //change  visibility state
                    pVisibility = false;
                }

            }
        });

        //Set Click Listener for AccountID
        inputAccountID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAccountID.setCursorVisible(true);
                inputAccountID.setFocusableInTouchMode(true);
                // Tapping a field makes it focusable and raises the soft keyboard for it
                // explicitly; the same steps repeat for the name and password fields.
                InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputAccountID, InputMethodManager.SHOW_IMPLICIT);
                inputAccountID.requestFocus();
            }
        });
        //Set Action Listener for AccountID
        inputAccountID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Next on the account ID moves to the name field, and from name to
                // password; returning true consumes every editor action, matched or not.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    inputName.setCursorVisible(true);
                    inputName.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputName, InputMethodManager.SHOW_IMPLICIT);
                    inputName.requestFocus();
                }
                return true;
            }
        });

        //Set Click Listener for Name
        inputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputName.setCursorVisible(true);
                inputName.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputName, InputMethodManager.SHOW_IMPLICIT);
                inputName.requestFocus();
            }
        });
        //Set Action Listener for Name
        inputName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    inputPassword.setCursorVisible(true);
                    inputPassword.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputPassword, InputMethodManager.SHOW_IMPLICIT);
                    inputPassword.requestFocus();
                }
                return true;
            }
        });
        //Set Click Listener for Password
        inputPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPassword.setCursorVisible(true);
                inputPassword.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputPassword, InputMethodManager.SHOW_IMPLICIT);
                inputPassword.requestFocus();
            }
        });
        //Set Action Listener for Password
        inputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the password field this action submits the form directly, the same as tapping
                // the sign-in button.
                if (actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    buttonSignIn.requestFocus();
                    signInAction();
                }
                return true;
            }
        });
    }

    private void openForgotPasswordPage() {
        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * The token read here can be null if Firebase has not produced one yet; internetConnectionData
     * then falls back to the token stored in WfmPlugin.
     */
    private void initFirebase() {
        // Get token
        String token = FirebaseInstanceId.getInstance().getToken();
        WfmPlugin.setFirebaseToken(context, token);
        firebaseId = token;
    }

    /**
     * The keyboard is hidden from all three fields before validation; any exception during
     * submission is logged under "TAG" and dropped.
     */
    private void signInAction() {
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputAccountID.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(inputName.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(inputPassword.getWindowToken(), 0);
            submitForm();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    private void clearFields() {
        inputAccountID.setText("");
        inputName.setText("");
        inputPassword.setText("");
    }

    /**
     * Validating form
     */
    private void submitForm() {
        // Validators run in order and stop at the first failure, so an empty account ID and an
        // empty name show only the account ID error and focus that field.
        if (!validateAccountID())
            return;

        if (!validateName())
            return;

        if (!validatePassword())
            return;

        if (validateAccountID()&&validateName() && validatePassword()) {
            try {
                userName = inputName.getText().toString();
                password = inputPassword.getText().toString();
                String serverCode = inputAccountID.getText().toString();

                accountId = serverCode;
                // The server code selects what readAppConfigurationData loads, so the URLs are
                // read only after that call.
                urlConfiguration.setServerCode(serverCode);
                urlConfiguration.readAppConfigurationData(context);
                WfmPlugin.USER_NAME = inputName.getText().toString().trim();
                serverUrl = urlConfiguration.getServerUrl();
                multipartServerUrl = urlConfiguration.getMultipartServerUrl();
                // A null server URL means the code matched nothing; this is reported with the
                // invalid-credential toast and no request is sent.
                if (serverUrl != null) {
                    sTempParentUrl = serverUrl;
                    internetConnectionData(context);
                } else {
                    Log.i("LOG_MESSAGE", context.getResources().getString(R.string.invalid_credential));
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_credential), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }


    /**
     * The text is trimmed, so whitespace alone counts as empty. On success the error is cleared
     * and the error area disabled so the layout collapses; validateName and validatePassword
     * follow the same rule.
     */
    private boolean validateAccountID() {
        if (inputAccountID.getText().toString().trim().isEmpty()) {
            inputLayoutAccountID.setError(getString(R.string.err_msg_account_id));
            requestFocus(inputAccountID);
            return false;
        } else {
            inputLayoutAccountID.setError(null);
            inputLayoutAccountID.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateName() {
        if (inputName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            requestFocus(inputName);
            return false;
        } else {
            inputLayoutName.setError(null);
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePassword() {
        if (inputPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(getString(R.string.err_msg_password));
            requestFocus(inputPassword);
            return false;
        } else {
            inputLayoutPassword.setError(null);
            inputLayoutPassword.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Re-checks the watched field after every edit by matching its view ID, so deleting the last
     * character shows that field's error at once; any other ID is ignored.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edit_input_account_id:
                    validateAccountID();
                    break;
                case R.id.edit_input_name:
                    validateName();
                    break;

                case R.id.edit_input_password:
                    validatePassword();
                    break;
            }
        }
    }

    /**
     * Requires connectivity from ConnectionDetector; without it, only a no-internet toast is shown
     * and nothing is sent.
     */
    private void internetConnectionData(Context context) {
        try {

            Boolean isInternetPresent = false;
            ConnectionDetector cd = new ConnectionDetector(context);
            isInternetPresent = cd.isConnectingToInternet();

            if (isInternetPresent) {
                // ANDROID_ID identifies the device in the request body as userDeviceID.
                mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // Falls back to the token stored by WfmPlugin when onCreate could not get one.
                if(firebaseId==null){
                    firebaseId=WfmPlugin.getFirebaseToken(context);
                }

                final String simpleBaseAuth = password;
                byte[] simpleData = simpleBaseAuth.getBytes("UTF-8");
                String simpleBase64 = Base64.encodeToString(simpleData, Base64.DEFAULT);

                String baseURL = sTempParentUrl;
                String appendURL = "AuthenticateUser";
                // The path is appended with no separator, so sTempParentUrl must already end with
                // a slash, e.g. ".../api/" becomes ".../api/AuthenticateUser".
                String url = baseURL.concat(appendURL);
                Log.d("TAG", "internetConnectionData: "+"url"+url);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userDeviceID", mDeviceId);
                jsonObject.put("userID", userName);
                jsonObject.put("password", password);
                // token, accountID and accountName are sent as "NA" here; setValuePost reads the
                // values for these keys from the response.
                jsonObject.put("token", "NA");
                jsonObject.put("accountID", "NA");
                jsonObject.put("accountName", "NA");
                jsonObject.put("osType", 0);
                jsonObject.put("userType", ConstantValues.USER_TYPE);
                String apkVersion = "15";
                jsonObject.put("UsersApkVersion", apkVersion);
                jsonObject.put("Device", "Android");
                jsonObject.put("FcmID", firebaseId);

                // The post runs asynchronously, so this method returns before any response
                // arrives.
                new wfmJsonPost(context, url, jsonObject, "LogIn", 99).execute();
            } else {
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // JSON or encoding errors are logged and the sign-in attempt ends without any message
            // to the user.
            Log.e("LOG_MESSAGE", "LoginActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Returns the installed package's versionName; a NameNotFoundException is rethrown as an
     * unchecked exception.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the status "Failed" shows a blocking dialog whose OK button opens this app's store
     * listing. Any other status, including the empty string passed by setValuePost, clears the
     * fields and shows the message as a toast.
     */
    public void setErrorValuePost(Context context, String message, String status) {
        if (status != null && status.equals("Failed")) {
            clearFields();
            builder = new AlertDialog.Builder(LoginActivity.context);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String appPackageName = LoginActivity.context.getPackageName();
                    try {
                        // The store app's URI scheme is tried first; if no activity handles it,
                        // the web listing is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            builder.create();
            // Not cancelable, so the dialog can only be closed with OK.
            builder.setCancelable(false);
            // A dialog cannot attach to a finishing activity's window, so it is not shown then.
            if (!isFinishing())
                builder.show();
        } else {
            clearFields();
            Toast.makeText(LoginActivity.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void setValuePost(Context context, List<HashMap<String, String>> outDataList) {
        String status = null, message = null;
        String userToken = null;
        String accountID = null;
        String accountName = null;
        String deviceId = null;
        // Each map overwrites the previous values, so the last entry wins; an empty list leaves
        // status null and takes the error path.
        for (int i = 0; i < outDataList.size(); i++) {
            status = outDataList.get(i).get("status");
            message = outDataList.get(i).get("message");
            userToken = outDataList.get(i).get("token");
            userName = outDataList.get(i).get("userID");
            accountID = outDataList.get(i).get("accountID");
            accountName = outDataList.get(i).get("accountName");
            userType=outDataList.get(i).get("userType");
            deviceId=outDataList.get(i).get("userDeviceID");

        }

        // On success the device ID and user name are saved and the main screen is started. The
        // login row is then replaced by deleting before inserting, and the server URLs, token and
        // user type are published through WfmPlugin before this activity finishes.
        if ("Success".equals(status)) {
            WfmPlugin.saveDeviceId(context,deviceId);
            WfmPlugin.saveUserName(context,userName);
            hasSavedLogin = "true";
            isRooted();

            Intent iWfmMainActivity = new Intent(LoginActivity.context, WfmMainActivity.class);
            LoginActivity.context.startActivity(iWfmMainActivity);
            URLConfiguration.setUserAccount(WfmPlugin.USER_NAME, WfmPlugin.SECRET_VALUE);
            wfmDatabase = WFMDatabase.getInstance(LoginActivity.context);
            wfmDatabase.open();
            wfmDatabase.deleteLoginData();
            wfmDatabase.insertLoginCredentials(WfmPlugin.USER_NAME, WfmPlugin.SECRET_VALUE, userToken, accountID, accountName, hasSavedLogin);
            wfmDatabase.close();

            // These are the URLs resolved from the account ID in submitForm.
            WfmPlugin.PARENT_URL = serverUrl;
            WfmPlugin.MULTIPART_PARENT_URL = multipartServerUrl;
            WfmPlugin.TOKEN_VALUE = userToken;
            WfmPlugin.USER_TYPE_VALUE=userType;
            WfmPlugin.saveLoginData(LoginActivity.context,true);
            ((Activity) LoginActivity.context).finish();
        } else {
            setErrorValuePost(LoginActivity.context, message, "");
        }
    }

    /**
     * Reports root when the build tags contain "test-keys", when the Superuser package file exists
     * under /system/app, or when any of three "which su" commands can be started; the checks stop
     * at the first hit.
     */
    public static boolean isRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
        }

        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su")
                || canExecuteCommand("which su");
    }

    // executes a command on the system
    private static boolean canExecuteCommand(String command) {
        // Success means only that the process could be started; its output and exit status are
        // never read, and the process is destroyed at once.
        boolean executedSuccesfully;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            executedSuccesfully = true;
        } catch (Exception e) {
            executedSuccesfully = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return executedSuccesfully;
    }
}
