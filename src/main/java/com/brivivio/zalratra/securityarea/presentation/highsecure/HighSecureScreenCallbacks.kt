/*
 * Groups the handlers a screen calls for password, biometric, SSO, company-ID and dialog events as
 * plain lambdas, so the caller supplies all behaviour and this class holds no state.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * The three WebView hooks have defaults: URL overriding returns false for every request, and the
 * page-finished and error hooks do nothing.
 */
class HighSecureScreenCallbacks(
    val onPasswordLoginButtonClick: () -> Unit,
    val onBiometricLoginButtonClick: () -> Unit,
    val onCloseButtonClick: () -> Unit,
    val onDialogDismiss: () -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onUseSsoClick: () -> Unit,
    val onSsoLoginClick: () -> Unit,
    val onUsePasswordClick: () -> Unit,
    val onCompanyIdUpdate: (String) -> Unit,
    val shouldOverrideUrlLoading: (request: WebResourceRequest) -> Boolean = { false },
    val onPageFinished: (webView: WebView, url: String) -> Unit = { _, _ -> },
    val onReceivedError: (webView: WebView, description: String, errorCode: Int) -> Unit = { _, _, _ -> },
)
