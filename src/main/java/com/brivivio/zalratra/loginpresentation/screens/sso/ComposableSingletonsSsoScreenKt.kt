package com.brivivio.zalratra.loginpresentation.screens.sso

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent

// Shared top bar label content for the SSO screen: the Brivivio logo label.
object `ComposableSingletons$SsoScreenKt` {
    /**
     * Holding the lambda in an object means the same instance is reused on every recomposition.
     */
    internal val `lambda$1776628035`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarBrivivioLogoLabel()
    }
}
