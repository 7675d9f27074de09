/*
 * Turns an icon pick into a config update: invoking it passes onConfigChange a copy of the
 * captured config with only the icon replaced.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

class PreviewIconChangeCallback(
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig
) : (PreviewZestIcon) -> Unit {
    override fun invoke(icon: PreviewZestIcon) = onConfigChange(config.copy(icon = icon))
}
