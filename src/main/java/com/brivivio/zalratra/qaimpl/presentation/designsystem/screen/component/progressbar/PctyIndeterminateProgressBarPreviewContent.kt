/*
 * Shows an interactive preview of the indeterminate progress bar, with a style picker and a debug
 * menu above it. The chosen style lives in saveable state that the dropdown writes and the bar
 * reads. One debug menu state object is shared by the menu and the bar's modifier, so both work on
 * the same state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.progressbar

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
import com.brivivio.zalratra.designsystem.zest.components.progressbar.PctyIndeterminateProgressBar
import com.brivivio.zalratra.designsystem.zest.components.progressbar.PctyIndeterminateProgressBarStyle
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
internal fun PctyIndeterminateProgressBarPreviewContent() {
    // Starts at Default and uses rememberSaveable so the selection outlives recomposition and
    // saved-state restoration, not only recomposition.
    var style by rememberSaveable { mutableStateOf(PctyIndeterminateProgressBarStyle.Default) }
    // This single instance is passed both to the menu and to the bar's modifier; creating two
    // would disconnect them.
    val debugMenuState = rememberPreviewDebugMenuState()
    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "Style",
                    value = style,
                    onValueChange = { style = it },
                )

                PreviewDebugMenu(state = debugMenuState)
            }

            PctyIndeterminateProgressBar(
                style = style,
                modifier = Modifier.debugger(debugMenuState),
            )
        }
    }
}

/**
 * Design-time preview only. It wraps the screen content in LegacyBrivivioTheme, which the screen
 * itself does not apply.
 */
@Preview(showBackground = true)
@Composable
private fun PctyIndeterminateProgressBarPreviewContentPreview() = LegacyBrivivioTheme {
    // Takes no arguments because all its state is created inside, so the preview opens on the
    // Default style.
    PctyIndeterminateProgressBarPreviewContent()
}
