/*
 * Wraps a HighSecureContract as a three-argument function that passes a WebView error's nullable
 * view, description and code to onReceivedError.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import android.webkit.WebView

internal class ReceivedErrorCallback(
    private val contract: HighSecureContract
) : (WebView?, String?, Int?) -> Unit {
    override fun invoke(view: WebView?, description: String?, errorCode: Int?) =
        contract.onReceivedError(view, description, errorCode)
}
