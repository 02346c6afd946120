/*
 * Shows the app version on an about screen, reading the version name from the local database when
 * the view is built. onCreate must run first: it installs a process-wide uncaught exception
 * handler and stores the host activity in a static context field that both onResume and
 * onCreateView use. Each resume passes that context to UserInfo.sendUserInfo and toasts the
 * message on success, while failures are ignored. The host activity's create and submit icons are
 * hidden while this fragment's view is built.
 */
package com.talmelix.mobile.wfm.wfmHome;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

public class AboutFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and holds the activity from the most recent
     * onCreate.
     */
    static Context context;
    ImageView ivCreateTT, ivSubmit;
    TextView textVersion;

    @Override
    public void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //catch unraised exception
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // These icons live in the host activity's layout, not in this fragment's view, so they are
        // looked up on the activity and hidden for this screen.
        ivCreateTT = (ImageView) getActivity().findViewById(R.id.ivCreateTT);
        ivCreateTT.setVisibility(View.GONE);
        ivSubmit = (ImageView) getActivity().findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);

        textVersion = view.findViewById(R.id.text_version);

        // The title is shown only when a version was read. An empty version clears the text, so no
        // bare label appears. For example, a stored "2.1" shows the title string followed by
        // "2.1".
        try {
            String title = context.getString(R.string.title_version);
            String prefVersion = getAppVersionFromDB(context); // version name stored in the local database
            title = title.concat(prefVersion);
            if (!prefVersion.isEmpty()) {
                textVersion.setText(title);
            } else {
                textVersion.setText("");
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return view;
    }

    /**
     * Opens the database, reads the version name and closes it. Any exception is logged and leaves
     * the result as an empty string, which the caller treats as no version.
     */
    private String getAppVersionFromDB(Context context) {
        String version = "";
        try {
            WFMDatabase wfmDb = WFMDatabase.getInstance(context);
            wfmDb.open();
            version = wfmDb.getVersionName();

            wfmDb.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return version;
    }
}
