package com.dalvoza.androidsdk.ui.activities

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * What a screen hears from its [DSWebChromeClient]. Without its own file chooser a screen answers
 * a file request with no files, so the page is not left waiting.
 */
interface WebChromeClientCallback {

    fun onProgressChanged(view: WebView, newProgress: Int)

    fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean

    fun onFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ) {
        filePathCallback?.onReceiveValue(null)
    }
}
