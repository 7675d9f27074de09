/*
 * Declares the callbacks the high-secure screen raises to its handler: WebView URL, page-finished
 * and error events, and user actions for password, SSO company id, biometric login, dialog
 * dismissal, closing and exiting.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType

interface HighSecureContract {
    fun shouldOverrideUrlLoading(webResourceRequest: WebResourceRequest): Boolean

    fun onPageFinished(
        webView: WebView,
        url: String,
        loginType: LoginType,
    )

    /**
     * errorCode is nullable, so an error may arrive without any code.
     */
    fun onReceivedError(
        webView: WebView,
        url: String,
        errorCode: Int?,
    )

    fun onExit()

    fun onUsePasswordClick()

    fun onPasswordChange(password: String)

    fun onPasswordLoginButtonClick()

    fun onReenter()

    fun onUseSsoClick()

    fun onCompanyIdUpdate(companyId: String)

    fun onSsoLoginClick()

    fun onDialogDismiss()

    fun onBiometricLoginButtonClick()

    fun onCloseButtonClick()
}
