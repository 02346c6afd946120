/*
 * Application that stores itself statically in onCreate, so getContext returns it, or null before
 * onCreate runs.
 */
package com.talmelix.mobile.wfm;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MyContext extends Application {



    private  static Context sContext;


    @Override
    public void onCreate() {
        super.onCreate();

        try {
            sContext=this;

        } catch (Exception e) {


            Log.d("TAG", e.getMessage());
        }
    }

    public static Context getContext () {

        return sContext;
    }
}
