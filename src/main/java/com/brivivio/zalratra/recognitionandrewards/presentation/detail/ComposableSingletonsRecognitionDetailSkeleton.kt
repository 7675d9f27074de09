/*
 * Holds two skeleton composables as object values: a flow-row body that repeats
 * ReactionChipSkeleton twelve times, and one that draws the whole RecognitionDetailSkeleton.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RecognitionDetailSkeletonKt` {
    internal val `lambda$1630724782`: @Composable FlowRowScope.() -> Unit = {
        repeat(times = 12) {
            ReactionChipSkeleton()
        }
    }

    internal val `lambda$-146402198`: @Composable () -> Unit = {
        RecognitionDetailSkeleton()
    }
}
