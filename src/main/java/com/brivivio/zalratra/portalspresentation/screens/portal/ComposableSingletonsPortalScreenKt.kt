/*
 * Holds two fixed box-scope composable lambdas as single shared instances, so callers reuse them
 * instead of building new ones.
 */
package com.brivivio.zalratra.portalspresentation.screens.portal

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300

internal object ComposableSingletonsPortalScreenKt {
    /**
     * Draws the legacy top bar on a graphite background.
     */
    val topBarLambda: @Composable BoxScope.() -> Unit = {
        PctyTopBar(backgroundColor = legacyGraphite1300)
    }

    /**
     * Fills the whole box with empty space.
     */
    val spacerLambda: @Composable BoxScope.() -> Unit = {
        Spacer(Modifier.fillMaxSize())
    }
}
