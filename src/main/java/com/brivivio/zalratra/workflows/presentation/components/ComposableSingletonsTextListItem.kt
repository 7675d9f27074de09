/*
 * Keeps one composable lambda that renders TextListItem with a fixed heading and a one-sentence
 * body.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$TextListItemKt` {
    internal val `lambda$1201574792`: @Composable () -> Unit = {
        TextListItem(
            headingText = "Workflow Details",
            bodyText = "Required steps and protocol for offboarding a terminated employee."
        )
    }
}
