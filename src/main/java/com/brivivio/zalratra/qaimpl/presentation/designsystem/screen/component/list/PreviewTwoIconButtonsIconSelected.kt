/*
 * Icon-picker callback that reports a copy of its stored config with only the icon replaced.
 * Unlike the menu item handlers, it has no collapse step.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

internal class PreviewTwoIconButtonsIconSelected(
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : (
    PreviewZestIcon,
) -> Unit {
    override fun invoke(icon: PreviewZestIcon) {
        // Every other field comes from the config given at construction, not from any newer
        // config.
        onConfigChange.invoke(config.copy(icon = icon))
    }
}
