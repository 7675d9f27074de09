/*
 * Keeps one composable lambda in a mutable internal field that draws CommentBottomBar with fixed
 * values.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.addcomment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

internal object `ComposableSingletons$CommentBottomBarKt` {
    // Sample bottom bar content with no-op callbacks
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(669867064, false) {
            // The sample inputs are "SG", an empty second string and the Birthday badge program
            // type.
            CommentBottomBar(
                "SG", "", RecognitionBadge.BadgeProgramType.Birthday, {}, {}
            )
        }
}
