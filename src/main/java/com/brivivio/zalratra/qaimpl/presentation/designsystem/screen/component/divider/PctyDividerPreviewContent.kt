/*
 * Builds a QA preview screen for the divider component. A row of controls lets the tester pick the
 * divider type, toggle inset for Cell dividers and open a debug menu, and the chosen divider is
 * drawn between two list items. The selections live in saveable state that this function reads
 * when it builds the divider type.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.divider

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
internal fun PctyDividerPreviewContent() {
    // The same state is passed to PreviewDebugMenu and to Modifier.debugger on the divider, so the
    // menu is tied to the divider and not to the list items.
    val debugMenuState = rememberPreviewDebugMenuState()
    // rememberSaveable keeps the chosen type when the screen is recreated, and the screen starts
    // on Cell.
    var previewType by rememberSaveable { mutableStateOf(PctyDividerPreviewType.Cell) }
    // Inset keeps its value while Module is selected, so switching back to Cell restores the
    // earlier choice.
    var inset by rememberSaveable { mutableStateOf(false) }

    Column {
        Box(modifier = Modifier.padding(spacing.space_xl)) {
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "Type: $previewType",
                    value = previewType,
                    onValueChange = { previewType = it }
                )
                if (previewType == PctyDividerPreviewType.Cell) {
                    // Inset is only offered for Cell dividers
                    PreviewBooleanDropdown(
                        label = "Inset: $inset",
                        value = inset,
                        onValueChange = { inset = it }
                    )
                }
                PreviewDebugMenu(state = debugMenuState)
            }
        }
        PctyListItemContent(
            heading = "List Item above the divider",
            modifier = Modifier.padding(spacing.space_xl),
        )
        PctyDivider(
            type = when (previewType) {
                PctyDividerPreviewType.Cell -> PctyDividerType.Cell(withInset = inset)
                PctyDividerPreviewType.Module -> PctyDividerType.Module
            },
            modifier = Modifier.debugger(debugMenuState)
        )
        // The list items above and below give the divider visible content on both sides.
        PctyListItemContent(
            heading = "List Item below the divider",
            modifier = Modifier.padding(spacing.space_xl),
        )
    }
}
