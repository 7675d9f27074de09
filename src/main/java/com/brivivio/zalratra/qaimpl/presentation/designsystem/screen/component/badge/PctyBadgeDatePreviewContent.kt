/*
 * Shows an interactive QA preview of the date badge, driven by one editable configuration. A
 * saveable config object feeds both the properties editor and the rendered badge. Each edit
 * replaces the whole config, so the badge recomposes with the new type, size, date and colours. A
 * separate debug menu state is applied to the badge through a modifier.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDate
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeDateConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeDateProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.backgroundColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.textColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyBadgeDatePreviewContent() {
    // The config's own Saver lets rememberSaveable keep edits across configuration changes. Before
    // any edit, the screen uses a default PreviewBadgeDateConfig.
    val configState = rememberSaveable(
        stateSaver = PreviewBadgeDateConfig.getPreviewBadgeDatePropertiesConfigSaver(),
    ) {
        mutableStateOf(PreviewBadgeDateConfig())
    }

    // The debug menu reads and updates this state. Modifier.debugger applies it to the badge, so
    // toggles in the menu take effect on the rendered component.
    val debugMenuState = rememberPreviewDebugMenuState()

    PreviewCard {
        // The editor, debug menu and badge are stacked in that order, spaced by space_lg. The
        // badge force-unwraps the config's size, so the config must always hold a non-null size,
        // or rendering throws.
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        ) {
            // Component configuration
            PreviewBadgeDateProperties(configState.value) { newConfig ->
                configState.value = newConfig
            }

            // Debug menu
            PreviewDebugMenu(debugMenuState)

            // Component
            PctyBadgeDate(
                type = configState.value.type,
                size = configState.value.size!!,
                date = configState.value.date,
                modifier = Modifier.debugger(debugMenuState),
                backgroundColor = configState.value.componentColors.backgroundColor,
                textColor = configState.value.componentColors.textColor,
            )
        }
    }
}

/**
 * Private and used only by IDE preview tooling, which renders the screen inside
 * LegacyBrivivioTheme.
 */
@Preview
@Composable
private fun PctyBadgeDatePreviewContentPreview() {
    LegacyBrivivioTheme {
        PctyBadgeDatePreviewContent()
    }
}
