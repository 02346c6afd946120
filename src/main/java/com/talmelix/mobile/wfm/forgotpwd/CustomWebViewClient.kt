package com.talmelix.mobile.wfm.forgotpwd

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient of the forgot-password page: the links the page follows open inside the same
 * WebView instead of in a browser, so the page's JavaScript bridge stays with them.
 */
class CustomWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // false lets the WebView load the URL itself
        return false
    }
}
