package com.talmelix.mobile.wfm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talmelix.mobile.wfm.login.LoginActivity;
import com.talmelix.mobile.wfm.login.SplashScreen;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfmatcapp.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

import wfmserver.WfmServer;

/**
 * Runs the app as Android would, from its launcher, against the WFM server stand-in on the port that
 * config.properties names. Each test starts the server afresh from its data set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected WfmServer server;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.getenv("WFM_LOG") == null ? null : System.out;
        server = WfmServer.start(8095);
        // The app's background tasks run at once on the thread that starts them, one at a time: the
        // screens share one database handle (WFMDatabase), which a screen may close while a reply
        // is being stored, and against a server on the same machine that overlap is frequent.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test is a fresh install in a fresh process: the database singleton of an earlier test
        // would still hold that test's files.
        for (String name : new String[]{"wfmDatabase", "mh"}) {
            java.lang.reflect.Field field = WFMDatabase.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity of the given class that the app started last, created and resumed; earlier starts are dropped. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent found = null;
        StringBuilder seen = new StringBuilder();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                continue; // an implicit intent, such as the permission request
            }
            seen.append(' ').append(intent.getComponent().getShortClassName());
            if (expected.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull(from.getClass().getSimpleName() + " started" + seen + ", not " + expected.getSimpleName(), found);
        return Robolectric.buildActivity(expected, found).setup().get();
    }

    /** Waits until the app starts an activity of the class (other starts, implicit ones too, are dropped), then creates it. */
    protected static <T extends Activity> T started(Class<T> expected) {
        Intent[] found = new Intent[1];
        waitUntil(expected.getSimpleName() + " to start", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** Waits until the given activity starts one of the class, then creates it. */
    protected static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        return started(expected);
    }

    /** Starts the app from its launcher and goes past the splash screen to the login screen. */
    protected LoginActivity startToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashScreen splash = next(main, SplashScreen.class);
        // Robolectric draws nothing, so the fade-in ends at once instead of after a second.
        splash.onAnimationEnd(null);
        return next(splash, LoginActivity.class);
    }

    /** Logs in from the app's start as the given user of the server's data set; returns the main screen. */
    protected WfmMainActivity loginAs(String user, String password) {
        LoginActivity login = startToLogin();
        type(login, R.id.edit_input_account_id, "WFMDEMO");
        type(login, R.id.edit_input_name, user);
        type(login, R.id.edit_input_password, password);
        click(login, R.id.button_sign_in);
        return awaitNext(login, WfmMainActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
