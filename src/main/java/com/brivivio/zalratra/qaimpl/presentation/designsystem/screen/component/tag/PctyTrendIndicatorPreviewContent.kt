/*
 * Renders an interactive preview of PctyTrendIndicator, whose text, type and pronounced flag come
 * from one saveable config object. The property editors hand back a new config, which replaces the
 * state and recomposes the indicator. One debug menu state is shared by the menu row and the
 * modifier on the indicator. An IDE preview wraps the whole screen in the legacy theme.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicator
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
internal fun PctyTrendIndicatorPreviewContent() {
    // The custom saver lets rememberSaveable keep the chosen settings across configuration
    // changes, which a plain remember would lose.
    var state by rememberSaveable(
        stateSaver = PreviewTrendIndicatorConfig.previewPreviewTrendIndicatorConfigSaver
    ) {
        mutableStateOf(PreviewTrendIndicatorConfig())
    }
    val debugMenuState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
        ) {
            // Each edit replaces the whole config rather than mutating it, so the state change
            // triggers recomposition and the indicator below shows the new values.
            PreviewTrendIndicatorProperties(
                config = state,
                onConfigChange = { newValue ->
                    state = newValue
                }
            )

            PreviewPropertiesRow {
                PreviewDebugMenu(debugMenuState)
            }

            // Built from the same debugMenuState passed to PreviewDebugMenu, so choices made in
            // that menu reach the indicator through this modifier.
            val debugModifier = Modifier.debugger(debugMenuState)

            PctyTrendIndicator(
                text = state.text,
                type = state.type,
                modifier = debugModifier,
                pronounced = state.pronounced
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PctyTrendIndicatorPreviewContentPreview() {
    // Gives the IDE preview a theme to render the screen in.
    LegacyBrivivioTheme {
        PctyTrendIndicatorPreviewContent()
    }
}
