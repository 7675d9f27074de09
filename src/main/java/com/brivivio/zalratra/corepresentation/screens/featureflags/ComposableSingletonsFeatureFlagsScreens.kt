/*
 * Holds two composable lambdas as values of an internal object. The first draws the feature flags
 * heading as a lazy-list item. The second renders FeatureFlagsScreenContent with every flag shown
 * as disabled.
 */
package com.brivivio.zalratra.corepresentation.screens.featureflags

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.designsystem.zest.theme.spacing

internal object ComposableSingletonsFeatureFlagsScreens {
    /**
     * The heading spans the full width, with extra-large top spacing and medium bottom spacing
     * from the theme.
     */
    internal val lambda1316542497: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Feature Flags Settings",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_xl, bottom = spacing.space_md),
            style = MaterialTheme.typography.h6
        )
    }

    /**
     * Creates one UI state for each FeatureFlag entry, all disabled, and passes a two-argument
     * callback that does nothing.
     */
    internal val lambda1760143280: @Composable () -> Unit = {
        FeatureFlagsScreenContent(
            featureFlagUiStates = FeatureFlag.entries.map {
                FeatureFlagsViewModel.UiState.FeatureFlagUiState(
                    featureFlag = it,
                    isEnabled = false
                )
            }
        ) { _, _ -> }
    }
}
