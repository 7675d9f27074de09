/*
 * Keeps one composable lambda that renders an Illustration of type Check, with a fixed message
 * saying that no approvals are left needing attention.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$IllustrationKt` {
    internal val `lambda$913180872` = @Composable {
        Illustration(
            text = "Great! You currently have no approvals remaining needing attention.",
            type = IllustrationType.Check
        )
    }
}
