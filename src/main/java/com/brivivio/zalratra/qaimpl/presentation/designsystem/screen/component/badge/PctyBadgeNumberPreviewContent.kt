/*
 * Shows an interactive preview of the number badge. A saveable config is edited through a
 * properties panel, and each edit recomposes the badge with the new count, type, role, size,
 * font-scaling flag and digit limit. One debug menu state is shared by the menu row and the
 * badge's debugger modifier, so choices made in the menu apply to the badge.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumber
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyBadgeNumberPreviewContent() {
    // The custom saver lets the whole config outlive configuration changes. The first composition
    // starts from a default config.
    var state = rememberSaveable(stateSaver = PreviewBadgeNumberConfig.previewBadgeNumberPropertiesConfigSaver) { mutableStateOf(PreviewBadgeNumberConfig()) }
    // This one instance is passed to both the menu and the badge modifier, which keeps them in
    // sync.
    val debugMenuState = rememberPreviewDebugMenuState()
    PreviewCard {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.padding(spacing.space_lg)) {
            PreviewBadgeNumberProperties(config = state.value) {
                // Each edit replaces the whole config, and the badge below recomposes from it.
                state.value = it
            }
            PreviewPropertiesRow {
                PreviewDebugMenu(state = debugMenuState)
            }
            // Both nullable fields are force-unwrapped, so a null in either throws
            // NullPointerException during composition.
            PctyBadgeNumber(modifier = Modifier.debugger(debugMenuState), count = state.value.count, type = state.value.type, role = state.value.role, size = state.value.size, disableFontScaling = state.value.disableFontScaling!!, maxDigits = state.value.maxDigitsWithoutTruncation!!)
        }
    }
}

@Preview
@Composable
private fun PctyBadgeNumberPreviewContentPreview() {
    // Wraps the screen in the legacy theme so the preview renders themed.
    LegacyBrivivioTheme {
        PctyBadgeNumberPreviewContent()
    }
}
