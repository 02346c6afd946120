/*
 * Bridge object exposed to page JavaScript: one method shows a message as a long toast, and the
 * other pushes a fixed string into the page through its setText function.
 */
package com.talmelix.mobile.wfm.forgotpwd

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

class WebViewJsInterface(private val context: Context, private val webView: WebView) {
    @JavascriptInterface
    fun handleMessage(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Bridge calls run off the UI thread, and WebViewUtils posts the script back onto the view.
     */
    @JavascriptInterface
    fun setWebViewTextCallback() {
        val script = WebViewUtils.formatScript(
            "setText",
            "This is a text from Android which is set in the html page.")
        WebViewUtils.callJavaScriptFunction(webView, script)
    }
}
