/*
 * Holds composable lambdas as fixed values: a top bar whose label is the logo, and the terms
 * screen content filled with sample HTML state and empty callbacks.
 */
package com.brivivio.zalratra.loginpresentation.termsandconditions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent

internal object ComposableSingletonsTermsAndConditionsScreen {
    val lambda1: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarBrivivioLogoLabel(false)
    }

    /**
     * Reuses lambda1 as the label, so this bar shows the logo label.
     */
    val lambda2: @Composable BoxScope.() -> Unit = {
        PctyTopBar(labelContent = lambda1)
    }

    /**
     * The empty handlers make scroll-state changes and stop-loading clicks do nothing here.
     */
    val lambda3: @Composable () -> Unit = {
        TermsAndConditionsScreenContent(
            state = TermsAndConditionsViewModel.UiState(
                pageTitle = "Terms of Use",
                termsAndConditionsContent = "<h2>PRIVACY POLICY MODEL FOR MOBILE APPLICATIONS</h2><a href= \"www.google.com\">sample</a>",
            ),
            onWebViewScroableStateChanged = {},
            stopLoadingClicked = { },
        )
    }
}
