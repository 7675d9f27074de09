/*
 * Shows the shared feature-flags content unchanged, adding no state or parameters of its own.
 */
package com.brivivio.zalratra.loginpresentation.featureflags

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.screens.featureflags.FeatureFlagsScreenContent

@Composable
fun FeatureFlagsScreen() {
    FeatureFlagsScreenContent()
}
