/*
 * Renders an interactive preview of the filter chip. A properties row holds a text field and an
 * enum dropdown, and their edits write into two saveable state values. The chip below reads those
 * values, so each edit recomposes it with the new text and state. The private composable wraps the
 * whole screen in the legacy theme.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilter
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

@Composable
fun PctyChipFilterPreviewContent() {
    // Both values use rememberSaveable, so they survive configuration changes such as rotation.
    // The label starts as "Filter Chip" and the state as Default.
    var label by rememberSaveable { mutableStateOf("Filter Chip") }
    var state by rememberSaveable { mutableStateOf(PctyChipFilterState.Default) }

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewPropertiesRow {
                PreviewInputText(
                    value = label,
                    label = "Text",
                    onValueChange = { label = it },
                )

                PreviewEnumDropdown(
                    label = "State",
                    value = state,
                    onValueChange = { state = it },
                )
            }

            // onClick is empty, so tapping the chip never changes its state. Only the dropdown
            // does.
            PctyChipFilter(
                text = label,
                state = state,
                onClick = { },
            )
        }
    }
}

@Composable
private fun PctyChipFilterPreviewContentPreview() {
    // Provides the legacy theme, so the screen renders under it when shown on its own.
    LegacyBrivivioTheme {
        PctyChipFilterPreviewContent()
    }
}
