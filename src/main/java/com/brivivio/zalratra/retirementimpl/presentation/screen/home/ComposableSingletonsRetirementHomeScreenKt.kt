package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipIcon

@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$RetirementHomeScreenKt` {
    // Start of group: Lambda #1

    /**
     * A Composable callback that displays the filter chip with no-op callbacks
     */
    val `lambda$580764338`: @Composable () -> Unit =
        @Composable {
            // The callbacks do nothing, and the message is always the fixed text "filter".
            Filter(
                onClickExpandMore = {},
                onXButtonClick = {},
                message = "filter",
            )
        }

    // End of group: Lambda #1

    // Start of group: Lambda #2

    val `lambda$_733775618`: @Composable PctyFilterChipIcon.() -> Unit =
        @Composable {
            // PctyFilterChipIcon is the receiver, so this lambda can only be invoked within that
            // scope.
            PctyFilterChipExpandIcon()
        }

    // End of group: Lambda #2
}
