/*
 * Keeps two shared composable lambdas, each built once through composableLambdaInstance with its
 * own key. Both ignore their Boolean argument and call PctyContainedListItemPreview or
 * PctyCriticalContainedListItemPreview with no arguments.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PctyContainedListItemKt` {
    internal val `lambda$1099017268` = composableLambdaInstance(
        1099017268,
        false,
        @Composable { _: Boolean ->
            PctyContainedListItemPreview()
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * Key -1015944518 appears in the name as _1015944518.
     */
    internal val `lambda$_1015944518` = composableLambdaInstance(
        -1015944518,
        false,
        @Composable { _: Boolean ->
            PctyCriticalContainedListItemPreview()
        },
    ) as @Composable (Boolean) -> Unit
}
