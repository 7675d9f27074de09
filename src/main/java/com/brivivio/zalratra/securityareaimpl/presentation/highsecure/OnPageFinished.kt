/*
 * Function object relaying a web view's page-finished callback, with the login type, unchanged to
 * the HighSecureContract.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.webkit.WebView
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType

class OnPageFinished(private val contract: HighSecureContract) : (WebView?, String?, LoginType) -> Unit {
    override fun invoke(view: WebView?, url: String?, loginType: LoginType) {
        contract.onPageFinished(view, url, loginType)
    }
}
