/*
 * Function object that returns the HighSecureContract's decision on overriding a possibly null web
 * view request.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.webkit.WebResourceRequest

class ShouldOverrideUrlLoading(private val contract: HighSecureContract) : (WebResourceRequest?) -> Boolean {
    override fun invoke(request: WebResourceRequest?): Boolean =
        contract.shouldOverrideUrlLoading(request)
}
