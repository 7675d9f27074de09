/*
 * Reports an icon pick as a config change: it passes onConfigChange a copy of the held config with
 * only the icon replaced.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

internal class IconChangeHandler(
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig,
) : (PreviewZestIcon) -> Unit {
    override fun invoke(icon: PreviewZestIcon) {
        // All other fields come from the config captured when this handler was built.
        onConfigChange(
            config.copy(
                icon = icon,
            ),
        )
    }
}
