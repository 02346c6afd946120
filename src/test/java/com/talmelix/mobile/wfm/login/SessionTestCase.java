package com.talmelix.mobile.wfm.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Helpers of the session tests (start, log in, drawer, forgot password). */
public abstract class SessionTestCase extends AppTestCase {

    /** A device has an ANDROID_ID; Robolectric's has none unless set. */
    @Before
    public void deviceHasAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3c9e10b2d47f61");
    }

    /** Logs in, and leaves the permission request the main screen makes on its start unanswered. */
    @Override
    protected WfmMainActivity loginAs(String user, String password) {
        WfmMainActivity main = super.loginAs(user, password);
        dropPermissionRequests();
        return main;
    }

    protected static void dropPermissionRequests() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null
                && REQUEST_PERMISSIONS.equals(app.peekNextStartedActivity().getAction())) {
            app.getNextStartedActivity();
        }
    }

    protected static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Waits until the main screen shows a fragment of the class in its fragment place. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T awaitFragment(FragmentActivity activity, Class<T> expected) {
        waitUntil(expected.getSimpleName(), () -> expected.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place)));
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }

    /** Taps an item of the drawer. */
    protected static void select(WfmMainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    protected static String header(WfmMainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    protected static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /** The intent the app handed to the chooser it started last. */
    protected static Intent chosen() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
