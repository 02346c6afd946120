/*
 * Builds a JavaScript call expression from a function name and arguments and runs it inside a
 * WebView. formatScript produces the text, and callJavaScriptFunction executes it on the view's
 * thread and discards any result.
 */
package com.talmelix.mobile.wfm.forgotpwd

import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView

object WebViewUtils {

    /**
     * A null view returns silently; post moves the work onto the view's thread, and
     * evaluateJavascript is used on API 19 and later, otherwise a javascript: URL.
     */
    fun callJavaScriptFunction(webView: WebView?, script: String) {
        webView ?: return
        webView.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, ValueCallback<String> {
                    // Do nothing
                })
            } else {
                webView.loadUrl("javascript:$script")
            }
        }
    }

    /**
     * For example, formatScript("setText", "it's", 5, null) gives setText('it\'s',5,null): strings
     * are quoted and escaped, and other values are appended as text. With no arguments it gives
     * setText().
     */
    fun formatScript(function: String?, vararg params: Any?): String {
        val builder = StringBuilder(function)
        builder.append('(')
        // With no arguments this is -1, and the loop body never runs.
        val lastParameter = params.size - 1
        for (i in params.indices) {
            if (params[i] is String) {
                builder.append("'")
            }
            // escape string arguments so they cannot break out of the quoted literal
            builder.append(
                (params[i] as? String)
                    ?.replace("\\", "\\\\")
                    ?.replace("'", "\\'")
                    ?.replace("\n", "\\n")
                    ?: params[i]
            )
            if (params[i] is String) {
                builder.append("'")
            }
            if (i != lastParameter) {
                builder.append(",")
            }
        }
        builder.append(')')
        return builder.toString()
    }
}
