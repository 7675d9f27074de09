package com.brivivio.zalratra.onboardingpresentation.components.countdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Both lambdas render the same CloseToDeadline state with two days left and differ only in the
 * Boolean. remember keeps one no-op callback across recompositions.
 */
internal object `ComposableSingletons$CountdownBannerKt` {
    // Banner close to its deadline, with the flag off
    internal val `lambda$1467611347`: @Composable () -> Unit = {
        CountdownBanner(
            CountdownUiState.CloseToDeadline("September 1, 2023", 2),
            false,
            remember { {} }
        )
    }

    // Banner close to its deadline, with the flag on
    internal val `lambda$-279116433`: @Composable () -> Unit = {
        CountdownBanner(
            CountdownUiState.CloseToDeadline("September 1, 2023", 2),
            true,
            remember { {} }
        )
    }
}
