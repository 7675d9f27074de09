package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

/**
 * Builds the toggle callback. Only borderEnabled changes, so weight and the rest of listItemConfig
 * are kept.
 */
internal fun BorderEnabledChangeHandler(
    config: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    listItemConfig: ListItemTrailingIconConfig
): (Boolean) -> Unit = { borderEnabled ->
    val updatedBorderConfig = config.copy(
        borderEnabled = borderEnabled
    )
    val newListItemConfig =
        listItemConfig.copy(
            border = updatedBorderConfig
        )
    onConfigChange(newListItemConfig)
}
