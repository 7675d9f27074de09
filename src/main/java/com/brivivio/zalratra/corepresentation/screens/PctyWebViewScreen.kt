/*
 * Shows the page at a given URL in PctyWebView, using a CrossNavGraphNavigator taken from an
 * injector scope. Each request the WebView checks before loading is passed, with the navigator's
 * navigateToLogin, to WebViewHelper.navigateBack, whose Boolean result becomes the WebView's
 * override decision.
 */
package com.brivivio.zalratra.corepresentation.screens

import android.webkit.WebResourceRequest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.components.PctyWebView
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper

@Composable
fun PctyWebViewScreen(url: String) {
    val userSessionScope =
        if (CrossNavGraphNavigator::class is UserSessionScope) Injector.userSessionScope else Injector.globalScope
    val navigator: CrossNavGraphNavigator = remember(null, userSessionScope) { userSessionScope.get() }
    // Remembered per navigator so that recompositions keep one callback instance; a null request
    // is passed on unchanged.
    val shouldInterceptRequest: (request: WebResourceRequest?) -> Boolean = remember(navigator) {
        { request -> WebViewHelper.navigateBack(request, navigator::navigateToLogin) }
    }
    PctyWebView(url = url, screenName = "PctyWebViewScreen", shouldOverrideUrlLoading = shouldInterceptRequest)
}
