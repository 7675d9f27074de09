/*
 * Builds the menu content for choosing an icon size on a preview screen. Each
 * PreviewIconPropertiesSize entry that is not excluded gets a PreviewTwoIconButtonsSizeSelected
 * holding that entry, collapse, onConfigChange and this dropdown's config. A click reports that
 * config with only the size changed, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

internal class PreviewTwoIconButtonsSizeDropdown(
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
        // Matching against excludeItems and value is by enum equality; an entry of another enum
        // type never matches, so it neither excludes nor disables anything here.
        PreviewIconPropertiesSize.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = PreviewTwoIconButtonsSizeSelected(item, collapse, onConfigChange, config),
                    enabled = item != value,
                )
            }
    }
}
