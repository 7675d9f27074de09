/*
 * Builds the body of a tint dropdown menu over PctyFeaturedIconColor values. Each listed color
 * becomes a menu item. Clicking an item runs TintOptionSelected, which sends the updated config
 * and then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class TintDropdownContent(
    private val excludeItems: List<PctyFeaturedIconColor>,
    private val value: PctyFeaturedIconColor,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : @Composable ColumnScope.(() -> Unit) -> Unit {
    // One menu item per tint that is not excluded; the current tint is disabled.
    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Items follow enum declaration order and use the enum name as their label. An excluded
        // color gets no item, even if it is the current value.
        for (item in PctyFeaturedIconColor.entries.filter { it !in excludeItems }) PctyMenuItem(
            text = item.name,
            onClick = TintOptionSelected(item, collapse, onConfigChange, config),
            enabled = item != value,
        )
    }
}
