/*
 * Click handler that copies the config with only its color replaced and reports it to
 * onConfigChange before collapsing the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

internal data class PreviewBorderColorSelect(
    private val color: PctyFeaturedIconColor,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig
) : () -> Unit {
    /**
     * Two handlers built from equal fields compare equal, since this is a data class.
     */
    override fun invoke() {
        onConfigChange(config.copy(color = color))
        collapse()
    }
}
