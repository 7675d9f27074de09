package com.dalvoza.androidsdk.ui.activities

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands the web view's progress, window and file-chooser events to a [WebChromeClientCallback].
 * Once the callback is cleared, events get the platform's default handling.
 */
class DSWebChromeClient(private var callback: WebChromeClientCallback?) : WebChromeClient() {

    fun setWebChromeClientCallback(callback: WebChromeClientCallback?) {
        this.callback = callback
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        callback?.onProgressChanged(view, newProgress)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean =
        callback?.onCreateWindow(view, isDialog, isUserGesture, resultMsg) ?: false

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        val target = callback ?: return false
        target.onFileChooser(webView, filePathCallback, fileChooserParams)
        return true
    }
}
