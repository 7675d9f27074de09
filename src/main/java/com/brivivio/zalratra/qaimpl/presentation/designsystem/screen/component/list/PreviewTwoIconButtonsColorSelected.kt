/*
 * Click handler for one color item: it reports a copy of its stored config with color replaced by
 * the item, then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class PreviewTwoIconButtonsColorSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless item is a PctyFeaturedIconColor, which is all
        // the color dropdown passes in.
        val selected = item as PctyFeaturedIconColor
        onConfigChange.invoke(config.copy(color = selected))
        collapse()
    }
}
