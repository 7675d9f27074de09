/*
 * Builds an interactive QA showcase for the toggle chip. Three saved state values feed both a row
 * of property editors and a live chip, so any edit in the editors recomposes the chip with the new
 * values. A separate preview function renders the showcase in the IDE inside the legacy theme.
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
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggle
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

@Composable
internal fun PctyChipTogglePreviewContent() {
    // rememberSaveable keeps the tester's chosen values across configuration changes such as
    // rotation; "Toggle Chip" is only the initial label.
    var text by rememberSaveable { mutableStateOf("Toggle Chip") }
    var state by rememberSaveable { mutableStateOf(PctyChipToggleState.Idle) }
    var selected by rememberSaveable { mutableStateOf(false) }

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each editor's onValueChange writes back into its state variable, and that write
            // recomposes the chip below with the updated text, state or selection.
            PreviewPropertiesRow {
                PreviewInputText(
                    value = text,
                    label = "Text",
                    onValueChange = { text = it },
                )
                PreviewEnumDropdown(
                    label = "State",
                    value = state,
                    onValueChange = { state = it },
                )
                PreviewBooleanDropdown(
                    label = "Selected",
                    value = selected,
                    onValueChange = { selected = it },
                )
            }
            // The chip only mirrors the editors. Its onClick is empty, so tapping it leaves
            // selected unchanged, and selection changes only through the Selected dropdown.
            PctyChipToggle(
                text = text,
                state = state,
                selected = selected,
                onClick = { },
            )
        }
    }
}

@Preview
@Composable
private fun PctyChipTogglePreviewContentPreview() {
    // Wraps the content in the legacy theme so the preview renders with theme values instead of
    // bare defaults.
    LegacyBrivivioTheme {
        PctyChipTogglePreviewContent()
    }
}
