/*
 * Function object relaying web view load errors, with possibly null view, description and code, to
 * the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.webkit.WebView

class OnReceivedError(private val contract: HighSecureContract) :  (WebView?, String?, Int?) -> Unit {
    override fun invoke(view: WebView?, description: String?, errorCode: Int?) {
        contract.onReceivedError(view, description, errorCode)
    }
}
