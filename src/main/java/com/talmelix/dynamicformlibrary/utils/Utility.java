package com.talmelix.dynamicformlibrary.utils;

import android.os.Environment;

/**
 * Shared values of the dynamic-form library.
 */
public class Utility {

    /**
     * Folder of the images captured for forms; each file name starts with the reference number of
     * its record.
     */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/WFM/Images/";
}
