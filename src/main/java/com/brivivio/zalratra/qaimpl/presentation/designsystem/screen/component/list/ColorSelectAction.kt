package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class ColorSelectAction(
    private val item: PctyFeaturedIconColor,
    private val collapse: () -> Unit,
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    /**
     * Sets only the tint and keeps icon and size. The change is reported before collapse closes
     * the menu.
     */
    override fun invoke() {
        onConfigChange(
            listItemConfig.copy(
                iconProperties = config.copy(color = item),
            ),
        )
        collapse()
    }
}
