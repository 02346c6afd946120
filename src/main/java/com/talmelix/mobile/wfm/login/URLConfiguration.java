/*
 * Holds the app's server endpoint settings in one lazily created shared instance plus static
 * fields. readAppConfigurationData loads the bundled config.properties asset and picks one URL key
 * from the server code already stored on the instance. From that URL it derives a base of protocol
 * and host only, and it also reads APP_NAME and APP_ID. setServerCode therefore has to run before
 * that read, or no URL is chosen. The server and multipart URLs and the credentials are static, so
 * every reference sees the same values, while the server code, app name and app id sit on the
 * single instance.
 */
package com.talmelix.mobile.wfm.login;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class URLConfiguration {
    /**
     * Static, though written by instance methods, so readAppConfigurationData and setServerUrl
     * change it for all callers. It becomes null when the code is null, unknown, or its key is
     * absent from the properties.
     */
    private static String serverUrl;
    /**
     * Protocol and host of serverUrl followed by a slash; port, path and query are dropped. It
     * keeps its previous value if parsing a new serverUrl fails.
     */
    private static String multipartServerUrl;
    private static String urlProtocolSplit = "://";
    private static String urlSplit = "/";
    /**
     * Compared with serverCode by case-sensitive equals; each plain code selects the matching
     * *_URL key, e.g. ETKY reads ETKY_URL.
     */
    private static final String ETKY_SERVER_CODE = "ETKY";
    private static final String ETBF_SERVER_CODE = "ETBF";
    private static final String ETNE_SERVER_CODE = "ETNE";
    private static final String ETUG_SERVER_CODE = "ETUG";
    private static final String ETGH_SERVER_CODE = "ETGH";
    /**
     * ATCIND selects ATC_IND_URL, whereas ATCINDD selects ATCIND_URL; the two keys differ only by
     * the underscore.
     */
    private static final String ATC_IND = "ATCIND";
    private static final String ATC_IND_SERVER_CODE = "ATCINDD";
    private static final String INV_ATC_IND_SERVER_CODE = "INVATCIND";
    private static final String INV_MAKTECH = "INVMAKTECH";

    /**
     * The INV-prefixed codes select the matching *_DEBUG_URL key, e.g. INVETKY reads
     * ETKY_DEBUG_URL and INVATCIND reads ATCIND_DEBUG_URL.
     */
    private static final String INVETKY_SERVER_CODE = "INVETKY";
    private static final String INVETBF_SERVER_CODE = "INVETBF";
    private static final String INVETNE_SERVER_CODE = "INVETNE";
    private static final String INVETUG_SERVER_CODE = "INVETUG";
    private static final String INVETGH_SERVER_CODE = "INVETGH";

    private static final String ETWFM_SERVER_CODE = "ETWFM";
    private static final String TALMELIX_SERVER_CODE = "TALMELIX";
    private static final String WFMDEMO_SERVER_CODE = "WFMDEMO";
    private static final String ATC_DEMO_SERVER_CODE = "ATCDEMO";
    private static final String ATC_TEST = "ATCTEST";
    private static final String ATC_UAT_SERVER_CODE = "ATCUAT";


    /**
     * While this is null, readAppConfigurationData stores a null serverUrl and then fails when
     * parsing it.
     */
    private String serverCode = null;

    private static URLConfiguration urlConfiguration;
    private static String userName, password;

    private String appName=null;
    private String appId=null;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * server code, app name and app id set on it reach every later caller.
     */
    public static URLConfiguration getInstance() {
        if (urlConfiguration == null) {
            urlConfiguration = new URLConfiguration();
        }
        return urlConfiguration;
    }

    public static void setUserAccount(String userName, String password) {
        URLConfiguration.userName = userName;
        URLConfiguration.password = password;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        URLConfiguration.userName = userName;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        URLConfiguration.password = password;
    }


    public void readAppConfigurationData(Context context) {
        AssetManager assetManager = context.getResources().getAssets();
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            // AssetManager.open throws when the asset is missing; the IOException catch only logs
            // it, so every field keeps its previous value.
            inputStream = assetManager.open("config.properties");
            if (inputStream == null) {
                return;
            }
            properties.load(inputStream);

            // The first chain covers the INV-prefixed codes and a few plain ones; every other code
            // falls to the nested chain, and a code matched by neither leaves serverUrl null.
            serverCode = getServerCode();
            if (serverCode == null)
                serverUrl = null;
            else if (serverCode.equals( INVETKY_SERVER_CODE))
                serverUrl = properties.getProperty("ETKY_DEBUG_URL");
            else if (serverCode.equals(INVETBF_SERVER_CODE))
                serverUrl = properties.getProperty("ETBF_DEBUG_URL");
            else if (serverCode.equals(INVETNE_SERVER_CODE))
                serverUrl = properties.getProperty("ETNE_DEBUG_URL");
            else if (serverCode.equals(INVETUG_SERVER_CODE))
                serverUrl = properties.getProperty("ETUG_DEBUG_URL");
            else if (serverCode.equals(INVETGH_SERVER_CODE))
                serverUrl = properties.getProperty("ETGH_DEBUG_URL");
            else if (serverCode.equals(INV_ATC_IND_SERVER_CODE))
                serverUrl = properties.getProperty("ATCIND_DEBUG_URL");
            else if (serverCode.equals(TALMELIX_SERVER_CODE))
                serverUrl = properties.getProperty("TALMELIX_URL");
            else if (serverCode.equals(ETWFM_SERVER_CODE))
                serverUrl = properties.getProperty("ETWFM_URL");
            else if (serverCode.equals(WFMDEMO_SERVER_CODE))
                serverUrl = properties.getProperty("WFMDEMO_URL");
            else if (serverCode.equals(ATC_DEMO_SERVER_CODE))
                serverUrl = properties.getProperty("ATC_DEMO_URL");
            else if (serverCode.equals(INV_MAKTECH))
                serverUrl = properties.getProperty("MAKTECH_DEBUG_URL");
            else if (serverCode.equals(ATC_IND))
                serverUrl = properties.getProperty("ATC_IND_URL");
            else {
                if(serverCode.equals(ATC_TEST)) {
                    serverUrl = properties.getProperty("ATC_TEST_URL");
                }else if (serverCode.equals(ETKY_SERVER_CODE))
                    serverUrl = properties.getProperty("ETKY_URL");
                else if (serverCode.equals(ETBF_SERVER_CODE))
                    serverUrl = properties.getProperty("ETBF_URL");
                else if (serverCode.equals(ETNE_SERVER_CODE))
                    serverUrl = properties.getProperty("ETNE_URL");
                else if (serverCode.equals(ETUG_SERVER_CODE))
                    serverUrl = properties.getProperty("ETUG_URL");
                else if (serverCode.equals(ETGH_SERVER_CODE))
                    serverUrl = properties.getProperty("ETGH_URL");
                else if (serverCode.equals(ATC_IND_SERVER_CODE))
                    serverUrl = properties.getProperty("ATCIND_URL");
                else if (serverCode.equals(ATC_IND))
                    serverUrl = properties.getProperty("ATC_IND_URL");
                else if (serverCode.equals(INV_ATC_IND_SERVER_CODE))
                    serverUrl = properties.getProperty("ATCIND_DEBUG_URL");
                else if (serverCode.equals(ETWFM_SERVER_CODE))
                    serverUrl = properties.getProperty("ETWFM_URL");
                else if (serverCode.equals(TALMELIX_SERVER_CODE))
                    serverUrl = properties.getProperty("TALMELIX_URL");
                else if (serverCode.equals(WFMDEMO_SERVER_CODE))
                    serverUrl = properties.getProperty("WFMDEMO_URL");
                else if (serverCode.equals(ATC_DEMO_SERVER_CODE))
                    serverUrl = properties.getProperty("ATC_DEMO_URL");
                else if(serverCode.equals(ATC_UAT_SERVER_CODE))
                    serverUrl = properties.getProperty("ATC_UAT_URL");
                else if(serverCode.equals(ATC_TEST))
                    serverUrl = properties.getProperty("ATC_TEST_URL");
                else
                    serverUrl = null;
            }
            // serverUrl is already assigned here, so a null or malformed value throws after the
            // assignment: serverUrl holds the new value while multipartServerUrl, appName and
            // appId stay as they were.
            URL url = new URL(serverUrl);
            multipartServerUrl = url.getProtocol() + urlProtocolSplit + url.getHost() + urlSplit;
            appName = properties.getProperty("APP_NAME");
            appId = properties.getProperty("APP_ID");
        } catch (IOException e) {
            // Both catches only log, so the caller gets no exception and no return value to detect
            // a failed read.
            Log.e("LOG_MESSAGE", "URLConfiguration/readAppConfigurationData/" +
                    "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "URLConfiguration/readAppConfigurationData/" +
                    "Exception: " + e.getMessage());
        } finally {
            // Runs on every path, including the early return and both failures above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("LOG_MESSAGE", "URLConfiguration/readAppConfigurationData/" +
                            "IOException: " + e.getMessage());
                }
            }
        }
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        // Writes the static field, so the change is seen through every reference to this class.
        URLConfiguration.serverUrl = serverUrl;
    }

    public String getMultipartServerUrl() {
        return multipartServerUrl;
    }

    /**
     * Does not recompute anything from serverUrl, so the two URLs can disagree after either
     * setter.
     */
    public void setmultipartServerUrl(String multipartServerUrl) {
        URLConfiguration.multipartServerUrl = multipartServerUrl;
    }

    public String getServerCode() {
        return serverCode;
    }

    /**
     * Takes effect only on the next readAppConfigurationData; URLs already derived are not
     * updated.
     */
    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getAppName() { return appName; }

    public void setAppName(String appName) { this.appName = appName; }

    public String getAppId() { return appId; }

    public void setAppId(String appId) { this.appId = appId; }
}
