package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Recreate the original [RowScope] for PctyButtonPrimary's custom content */
private class PctyButtonPrimaryRowContent(
    private val content: @Composable RowScope.() -> Unit,
    private val thisRow: RowScope,
) {
    @Composable
    fun Content() {
        // Runs the slot with the button's own RowScope as receiver, keeping row modifiers usable.
        thisRow.content()
    }
}
