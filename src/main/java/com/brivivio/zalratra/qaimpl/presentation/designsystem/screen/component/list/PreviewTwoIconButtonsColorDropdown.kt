/*
 * Builds the menu content for choosing a featured icon color on a preview screen. Each item gets a
 * PreviewTwoIconButtonsColorSelected holding that color, collapse, onConfigChange and the config
 * given to this dropdown. A click therefore reports a new config built from that config, with only
 * the color changed.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class PreviewTwoIconButtonsColorDropdown(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) {

    // One menu item per entry that is not excluded; the current value is shown disabled.
    @Composable
    fun ColumnScope.invoke(
        collapse: () -> Unit,
    ) {
        // config is captured when this content is composed, so a click copies from the config of
        // that composition, not from any later change.
        PctyFeaturedIconColor.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = PreviewTwoIconButtonsColorSelected(item, collapse, onConfigChange, config),
                    enabled = item != value,
                )
            }
    }
}
