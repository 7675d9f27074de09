/*
 * Holds three composable lambdas, each created once and reused, that draw skeleton placeholders
 * for recognition and recommendation tiles.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the recognition loading skeleton.
 */
object `ComposableSingletons$RecognitionLoadingSkeletonKt` {
    /**
     * The Int index from the lazy item scope is ignored, so every item draws the same placeholder.
     */
    internal val `lambda$1892748231`: @Composable LazyItemScope.(Int) -> Unit = {
        RecommendationTileSkeleton()
    }

    internal val `lambda$-793258495`: @Composable () -> Unit = {
        RecognitionLoadingSkeleton(2)
    }

    internal val `lambda$-1530926293`: @Composable () -> Unit = {
        RecognitionTileSkeleton()
    }
}
