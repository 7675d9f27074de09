/*
 * Creates the click handler for one color entry in a trailing icon color menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

/**
 * On click it takes trailingIconConfig, sets the given color in its icon config, and reports the
 * result through trailingIconConfig2. It then calls collapse, so the menu closes after the change
 * is sent.
 */
internal fun trailingIconColorItemClick(
    color: PctyFeaturedIconColor,
    collapse: () -> Unit,
    trailingIconIconConfig: PreviewIconPropertiesConfig,
    trailingIconConfig2: (ListItemTrailingIconConfig) -> Unit,
    trailingIconConfig: ListItemTrailingIconConfig
): () -> Unit = {
    trailingIconConfig2(
        trailingIconConfig.copy(
            iconConfig = trailingIconIconConfig.copy(color = color)
        )
    )
    collapse()
}
