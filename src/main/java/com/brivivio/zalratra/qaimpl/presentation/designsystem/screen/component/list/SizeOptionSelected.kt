/*
 * Click action for one size option: it sends a copy of the held config with the chosen size, then
 * closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

internal class SizeOptionSelected(
    private val size: PreviewIconPropertiesSize,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : () -> Unit {
    override fun invoke() {
        // The config is sent first, so if onConfigChange throws, collapse is never reached and the
        // menu stays open.
        onConfigChange(config.copy(size = size))
        collapse()
    }
}
