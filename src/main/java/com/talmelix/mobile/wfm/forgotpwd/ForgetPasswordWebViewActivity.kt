/*
 * Hosts a WebView that loads a bundled HTML page and gives its scripts a native bridge object, and
 * reads the code query parameter from a VIEW intent that launched the screen. onCreate inspects
 * the launch intent through handleIntent first, then inflates the layout and wires the toolbar and
 * WebView in setUpView. That order matters because setUpView looks up views that exist only after
 * setContentView. Page scripts reach WebViewJsInterface under the name "handler", and that object
 * can call back into the page through WebViewUtils.
 */
package com.talmelix.mobile.wfm.forgotpwd

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talmelix.mobile.wfm.R

class ForgetPasswordWebViewActivity : AppCompatActivity() {

    private val TAG = ForgetPasswordWebViewActivity::class.java.name
    private lateinit var webView: WebView
    private lateinit var ivBack: ImageView
    private lateinit var ivSubmit: ImageView
    private lateinit var tvTitle: TextView

    private fun handleIntent(intent: Intent?) {
        val appLinkAction = intent?.action
        val appLinkData: Uri? = intent?.data
        showDeepLinkOffer(appLinkAction, appLinkData)
    }


    /**
     * Only a VIEW intent carrying a URI is examined; a null intent or any other action does
     * nothing here.
     */
    private fun showDeepLinkOffer(appLinkAction: String?, appLinkData: Uri?) {
        if (Intent.ACTION_VIEW == appLinkAction && appLinkData != null) {
            val resetCode: String? = appLinkData.getQueryParameter("code")
            // the code itself is a credential and is not written to the log
            Log.d("code= ", if (resetCode != null) "<redacted>" else "null")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
        setContentView(R.layout.activity_forget_password_web_view)
        setUpView()
    }

    private fun setUpView() {
        ivBack = findViewById(R.id.ivBack)
        tvTitle = findViewById(R.id.tvTitle)
        ivSubmit = findViewById(R.id.ivSubmit)
        ivSubmit.visibility = View.GONE
        tvTitle.text = "Forget Password"
        ivBack.setOnClickListener {
            onBackPressed()
        }
        webView = findViewById(R.id.webView1)
        // JavaScript must be on for the page to call the "handler" bridge at all.
        webView.settings.javaScriptEnabled = true
        // Cached resources are used whenever present, even if expired, and the network is used
        // only when nothing is cached.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.useWideViewPort = false
        // Registered before loadUrl because an added interface becomes visible to scripts only
        // from the next page load.
        webView.addJavascriptInterface(
            WebViewJsInterface(
                this,
                webView
            ), "handler"
        )
        webView.webViewClient = CustomWebViewClient()
        webView.loadUrl("file:///android_asset/main.html")
        // Remote inspection of the page is turned on only for debuggable builds running API 19 or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

    }

    /**
     * Both the system back action and the toolbar back icon end here and close this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
