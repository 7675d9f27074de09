/*
 * Sends WebView requests that signal a return to native login to the login callback, and holds
 * retry settings and the Accept-Language header for WebView loads.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.webkit.WebResourceRequest
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage

object WebViewHelper {
    val retrySupportedCodes = listOf(-1, -2, -6, -8, -7, -13, -14)
    const val maxRetryAttempts = 3

    /**
     * Returns true only when onNavigateToLogin was called. A null request becomes the string
     * "null", matches no case and returns false.
     */
    fun navigateBack(request: WebResourceRequest?, onNavigateToLogin: (message: LoginMessage?) -> Unit): Boolean {
        when (val url = request?.url.toString()) {
            "https://access.employer-portal.example/" -> onNavigateToLogin(null)
            else -> {
                // This runs before the broader contains test below, because a locked-out URL would
                // also match that test and lose its message.
                if(url.endsWith("Mobile/ReturnToMobileNativeLogin?is_locked_out=true")){
                    onNavigateToLogin(LoginMessage.AccountLockedOut)
                } else {
                    if(url.contains("Mobile/ReturnToMobileNativeLogin")) onNavigateToLogin(null) else return false
                }
            }
        }
        return true
    }

    private val acceptedLanguages = hashMapOf(
        "en" to "en-US;q=0.9",
        "pl" to "pl-PL;q=0.9",
        "es" to "es-US;q=0.9",
        "fr" to "fr-CA;q=0.9"
    )

    /**
     * An unknown language code falls back to English, so "de" gives "en-US;q=0.9".
     */
    fun getWebViewHeaders(language: String): Map<String, String> = hashMapOf(
        "Accept-Language" to (acceptedLanguages[language] ?: acceptedLanguages["en"]!!),
    )
}
