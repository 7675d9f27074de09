/*
 * Lets WebView JavaScript pass a request type and string data to Kotlin.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.notifications

import android.webkit.JavascriptInterface

internal interface DataInterface {
    
    @JavascriptInterface
    fun request(type: String, data: String)
}
