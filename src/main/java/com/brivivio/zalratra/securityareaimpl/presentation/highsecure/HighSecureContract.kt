/*
 * Lists the callbacks HighSecureScreenContent uses to report user actions, such as the password,
 * biometric and SSO choices, dialog handling and exit, along with events from an embedded WebView.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType

interface HighSecureContract {
    fun onUseSsoClick()
    fun onBackButtonClicked()
    fun onUsePasswordClick()
    fun onPasswordChange(password: String)
    fun onPasswordLoginButtonClick()
    fun onBiometricLoginButtonClick()
    fun onSsoLoginClick()
    fun onCompanyIdUpdate(companyId: String)
    /**
     * Follows the WebViewClient convention: returning true tells the WebView the app handles the
     * request itself instead of loading it.
     */
    fun shouldOverrideUrlLoading(webResourceRequest: WebResourceRequest?): Boolean
    fun onPageFinished(webView: WebView?, url: String?, loginType: LoginType)
    fun onDialogDismiss()
    fun onReceivedError(webView: WebView?, url: String?, errorCode: Int?)
    fun onCloseButtonClick()
    fun onReenter()
    fun onExit()
}
