/*
 * Composable that passes the given url unchanged to PctyWebViewScreen and adds nothing else.
 */
package com.brivivio.zalratra.onboardingpresentation.webview

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.screens.PctyWebViewScreen

@Composable
fun OnboardingWebViewScreen(url: String) {
    PctyWebViewScreen(url = url)
}
