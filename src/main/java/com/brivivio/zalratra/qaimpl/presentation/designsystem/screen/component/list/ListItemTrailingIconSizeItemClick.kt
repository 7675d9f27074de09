/*
 * Creates the click handler for one size entry in the trailing icon size menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

/**
 * On click it takes trailingIconConfig, sets the given size in its icon config, and reports the
 * result through trailingIconConfig2. It then calls collapse, so the menu closes after the change
 * is sent.
 */
internal fun trailingIconSizeItemClick(
    size: PreviewIconPropertiesSize,
    collapse: () -> Unit,
    trailingIconIconConfig: PreviewIconPropertiesConfig,
    trailingIconConfig2: (ListItemTrailingIconConfig) -> Unit,
    trailingIconConfig: ListItemTrailingIconConfig
): () -> Unit = {
    trailingIconConfig2(
        trailingIconConfig.copy(
            iconConfig = trailingIconIconConfig.copy(size = size)
        )
    )
    collapse()
}
