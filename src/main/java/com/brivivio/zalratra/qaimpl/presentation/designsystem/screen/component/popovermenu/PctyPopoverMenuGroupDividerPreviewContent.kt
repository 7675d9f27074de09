/*
 * Shows the popover menu group divider on a preview card under a row holding a debug menu. Both
 * take their settings from one remembered preview debug state, and a private @Preview renders the
 * same content for IDE tooling.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuGroupDivider
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyPopoverMenuGroupDividerPreviewContent() {
    // This one instance must reach both PreviewDebugMenu and Modifier.debugger. Separate instances
    // would leave the menu unconnected to the divider.
    val state = rememberPreviewDebugMenuState()

    PreviewCard {
        // Children stack from the top and align to the start edge, inset by the theme's space_lg.
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewPropertiesRow {
                PreviewDebugMenu(state)
            }
            // The divider gets no arguments other than the debugger modifier.
            PctyPopoverMenuGroupDivider(modifier = Modifier.debugger(state))
        }
    }
}

@Preview
@Composable
private fun Preview() {
    PctyPopoverMenuGroupDividerPreviewContent()
}
