/*
 * Click action for one tint option: it sends a copy of the held config with the chosen color, then
 * closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class TintOptionSelected(
    private val item: PctyFeaturedIconColor,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : () -> Unit {
    override fun invoke() {
        // item is non-null, so this always sets colorNullable to a color and never clears it.
        onConfigChange(config.copy(colorNullable = item))
        collapse()
    }
}
