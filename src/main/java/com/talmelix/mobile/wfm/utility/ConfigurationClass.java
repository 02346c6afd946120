package com.talmelix.mobile.wfm.utility;

import android.os.Environment;

import com.talmelix.dynamicformlibrary.utils.Utility;

import java.io.File;

/**
 * Where the app keeps its pictures.
 * IMAGE_FILE_PATH: folder of the images captured for PM and form records, waiting to be uploaded;
 * file names start with the record's reference number. It is the folder GlobalMethods.fileFilter
 * lists (the form library's Utility.FILE_PATH) and ends with a separator, so a file name can be
 * appended to it.
 * IMAGE_DIRECTORY_NAME: folder of the user's profile picture, the "wfm" folder under the shared
 * Pictures directory that the visit log camera also writes to.
 */
public class ConfigurationClass {

    public static String IMAGE_FILE_PATH = Utility.FILE_PATH;

    public static String IMAGE_DIRECTORY_NAME = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wfm").getAbsolutePath();
}
