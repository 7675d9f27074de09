/*
 * Contract that WebView JavaScript calls, passing a type string and a data string.
 */
package com.brivivio.zalratra.chatpresentation.screens.notifications

import android.webkit.JavascriptInterface

interface DataInterface {

    @JavascriptInterface
    fun request(type: String, data: String)
}
