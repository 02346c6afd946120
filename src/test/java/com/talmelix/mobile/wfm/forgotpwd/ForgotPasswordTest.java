/*
 * Tests the two forgot-password paths: the native form reached from the login screen, and the web
 * page opened by a reset link. The form test follows the submit button through both stages; once a
 * user name is accepted its layout hides and the e-mail field shows. The web test starts
 * ForgetPasswordWebViewActivity with the link, checks the bundled page is loaded, and calls the
 * object registered as "handler" directly, as the page's script would.
 */
package com.talmelix.mobile.wfm.forgotpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.LoginActivity;
import com.talmelix.mobile.wfm.login.SessionTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends SessionTestCase {

    /** From the login screen: the user name is asked first, then the e-mail; empty ones are refused. */
    @Test
    public void asksForTheUserNameThenTheEmail() {
        LoginActivity login = startToLogin();
        click(login, R.id.tvForgotPassword);
        // next returns the activity the click on the link started from the login screen.
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);

        click(forgot, R.id.bttnSubmit);
        assertEquals("Please Enter User Name", error(forgot, R.id.tilUserName));
        type(forgot, R.id.etUserName, "tech1");
        click(forgot, R.id.bttnSubmit);
        // An empty e-mail on the first submit after the name is only a toast; the error on the
        // e-mail layout comes with the next submit.
        assertEquals("Please Enter Email id", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, forgot.findViewById(R.id.tilUserName).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.tilEmail).getVisibility());

        click(forgot, R.id.bttnSubmit);
        assertEquals("Please Enter Email Id", error(forgot, R.id.tilEmail));
    }

    /** Opened by its link, the page main.html is loaded and its calls on window.handler reach the app. */
    @Test
    public void webPageTalksToTheAppThroughItsBridge() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wfm.example/reset?code=123456"))
                .setClass(RuntimeEnvironment.getApplication(), ForgetPasswordWebViewActivity.class);
        // With setClass the intent is explicit, so a non-null result shows the activity is
        // declared and can be started.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0));
        ForgetPasswordWebViewActivity page = Robolectric.buildActivity(ForgetPasswordWebViewActivity.class, link).setup().get();

        WebView web = page.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/main.html", shadowOf(web).getLastLoadedUrl());

        WebViewJsInterface handler = (WebViewJsInterface) shadowOf(web).getJavascriptInterface("handler");
        // handleMessage shows its argument as a toast.
        handler.handleMessage("tech1");
        assertEquals("tech1", ShadowToast.getTextOfLatestToast());
        handler.setWebViewTextCallback();
        // The answer is evaluated on the page later, hence the wait before reading it.
        waitUntil("the app's answer to the page", () -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertEquals("setText('This is a text from Android which is set in the html page.')",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
