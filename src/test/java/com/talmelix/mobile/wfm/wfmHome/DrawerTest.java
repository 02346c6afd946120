/*
 * Tests of the navigation drawer and the profile photo in WfmMainActivity, each starting from a
 * login through SessionTestCase: header and about texts, home, email feedback and report, logout,
 * and a logout forced by the server. assertLoggedOut checks the three signs of a logout and then
 * that a new start goes from the splash to LoginActivity. choose taps the header photo, picks an
 * option from its dialog, and skips permission requests to reach the started intent. Pictures is a
 * content provider that answers the app's query for a picked file's path.
 */
package com.talmelix.mobile.wfm.wfmHome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.LoginActivity;
import com.talmelix.mobile.wfm.login.SessionTestCase;
import com.talmelix.mobile.wfm.login.SplashScreen;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConfigurationClass;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import wfmserver.WfmServer;

public class DrawerTest extends SessionTestCase {

    @Test
    public void headerShowsTheUserAndVersionAndAboutAndHomeOpen() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        assertEquals("tech1", header(main, R.id.text_username));
        assertEquals("India", header(main, R.id.text_country));
        // The header and the about page show the same version number, with different prefixes.
        assertEquals("App Version: 1.3.5", ((TextView) main.findViewById(R.id.tvApkVersion)).getText().toString());

        select(main, R.id.nav_about);
        AboutFragment about = awaitFragment(main, AboutFragment.class);
        assertEquals("Version 1.3.5", ((TextView) about.getView().findViewById(R.id.text_version)).getText().toString());

        select(main, R.id.nav_home);
        awaitFragment(main, WfmHomeFragment.class);
    }

    @Test
    public void feedbackIsSentByEmail() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        select(main, R.id.nav_feedback);
        View form = awaitFragment(main, FeedbackFragment.class).getView();
        ((RatingBar) form.findViewById(R.id.rating_bar)).setRating(4);
        EditText feature = form.findViewById(R.id.et_feature);
        // A text with an accented letter is refused: the field is emptied and given the error
        // message.
        feature.setText("caf\u00e9");
        assertEquals("", feature.getText().toString());
        assertEquals("Only letters, digits, spaces and punctuation allowed", feature.getError().toString());
        feature.setText("offline maps, please");
        form.findViewById(R.id.btn_feedback).performClick();

        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback for wfm.", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // setRating(4) shows in the body as 4.0. Each answer ends its own line, and the field is
        // cleared after sending.
        assertTrue(text, text.contains(" : 4.0\n") && text.contains(" : offline maps, please\n"));
        assertEquals("", feature.getText().toString());
    }

    @Test
    public void reportIsSentByEmail() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        select(main, R.id.nav_report);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The report body opens with a line naming the logged-in user.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Email from tech1\n"));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheSplash() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        awaitFragment(main, WfmHomeFragment.class);
        select(main, R.id.nav_logout);
        assertLoggedOut(main);
    }

    /** A session the server no longer knows is answered "Invalid Token.", and the app logs out. */
    @Test
    public void invalidTokenLogsOut() throws IOException {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        awaitFragment(main, WfmHomeFragment.class);
        // The server is replaced by a new instance on the same port, which does not know the token
        // issued at login, so the next call is answered "Invalid Token.".
        server.stop();
        server = WfmServer.start(8095);
        shadowOf(main).clickMenuItem(R.id.action_sync_master);
        // The logout follows the server's answer, so the test waits for the login flag to drop.
        waitUntil("the logout", () -> !WfmPlugin.getLogInStatus(main));
        assertLoggedOut(main);
    }

    private void assertLoggedOut(WfmMainActivity main) {
        // A logout must clear the flag, leave no stored credentials and finish the main screen.
        // The splash then goes to the login, not back to the main screen.
        assertFalse(WfmPlugin.getLogInStatus(main));
        WFMDatabase db = WFMDatabase.getInstance(main);
        db.open();
        Cursor logins = db.getLoginCredentials();
        assertEquals(0, logins.getCount());
        logins.close();
        db.close();
        assertTrue(main.isFinishing());
        SplashScreen splash = next(main, SplashScreen.class);
        splash.onAnimationEnd(null);
        next(splash, LoginActivity.class);
    }

    /** The camera's thumbnail, then a picture picked from the files, become the saved and shown profile photo. */
    @Test
    public void profilePhotoFromCameraOrFiles() throws IOException {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ImageView photo = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.image_user_profile);
        // The fixed file where the app stores the profile photo. Both picks below must overwrite
        // it.
        File saved = new File(ConfigurationClass.IMAGE_DIRECTORY_NAME, "UserProfile.jpg");

        // Option 0 of the photo dialog is the camera and option 1 is the file picker.
        ShadowActivity.IntentForResult camera = choose(main, photo, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's thumbnail comes back in the "data" extra. Its 64-pixel width is then seen
        // on the shown photo.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertTrue(saved.length() > 0);
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The camera's saved bytes are kept to show, at the end, that the file pick replaced them.
        byte[] fromCamera = Files.readAllBytes(saved.toPath());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 120x90 PNG is written to the cache directory, which Pictures.file resolves picked
        // Uris against.
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The Uri's authority matches the provider set up next. Its last segment, picked.png,
        // names the file in the cache.
        Uri picked = Uri.parse("content://i9.pictures/" + picture.getName());
        Robolectric.setupContentProvider(Pictures.class, "i9.pictures");
        // The resolver serves the picture's bytes for this Uri, and the provider gives its path
        // for queries.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new FileInputStream(picture));
        ShadowActivity.IntentForResult files = choose(main, photo, 1);
        // The file option starts a chooser, so the real ACTION_OPEN_DOCUMENT intent sits in its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) files.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(files.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Robolectric's decoder gives every picked picture its own 100x100 size: the photo is no longer the camera's.
        assertNotEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The saved file now holds different bytes from the camera photo.
        assertFalse(Arrays.equals(fromCamera, Files.readAllBytes(saved.toPath())));
    }

    /**
     * Taps the header photo and clicks the dialog item at the given index. Permission requests are
     * recorded as started activities too, so those with the REQUEST_PERMISSIONS action are skipped
     * until the real intent is reached.
     */
    private static ShadowActivity.IntentForResult choose(WfmMainActivity main, ImageView photo, int option) {
        photo.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(option);
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(main).getNextStartedActivityForResult();
        } while (REQUEST_PERMISSIONS.equals(started.intent.getAction()));
        return started;
    }

    /** The documents app of the device: tells where a picked file of the app's cache directory lies. */
    public static class Pictures extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so Robolectric can register it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG image, matching the picture the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads. insert, delete and update change nothing and return
            // null or 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
