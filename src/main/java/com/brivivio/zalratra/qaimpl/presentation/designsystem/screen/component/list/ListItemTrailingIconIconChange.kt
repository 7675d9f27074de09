/*
 * Creates the handler that applies a newly picked icon to a list item's trailing icon config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

/**
 * Each picked icon is set on a copy of trailingIconIconConfig, which replaces iconConfig in a copy
 * of trailingIconConfig. The result goes to trailingIconConfig2, and all other fields stay as
 * passed in.
 */
internal fun trailingIconIconChange(
    trailingIconIconConfig: PreviewIconPropertiesConfig,
    trailingIconConfig2: (ListItemTrailingIconConfig) -> Unit,
    trailingIconConfig: ListItemTrailingIconConfig
): (PreviewZestIcon) -> Unit = { icon ->
    trailingIconConfig2(
        trailingIconConfig.copy(
            iconConfig = trailingIconIconConfig.copy(icon = icon)
        )
    )
}
