/*
 * Checks and requests storage, camera and fine-location runtime permissions as one group under
 * request code 123. checkPermission reports whether all are granted and, if not, asks for the
 * whole group. The user's answer arrives later in the Activity's onRequestPermissionsResult with
 * that code.
 */
package com.talmelix.mobile.wfm.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class PermissionRequest {

    static String PERMISSIONS[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final int PERMISSION_REQUEST_CODE = 123;

    /**
     * The context must be an Activity whenever a permission is missing, because of the cast.
     */
    public static boolean checkPermission(Context context) {

        boolean permissionFlag = hasPermissions(context, PERMISSIONS);
        Log.d("permissionFlag", permissionFlag + "");
        if (!permissionFlag) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
        // This is the state before any dialog, so false means "requested", not "denied".
        return permissionFlag;
    }

    /**
     * Reports true below API 23, where permissions are granted at install, and also when context
     * or permissions is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first permission given is checked. An empty array yields false.
     */
    public static boolean checkpPermission(Context context, String... permissions) {

        return permissions.length > 0 && context.checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
    }

}
