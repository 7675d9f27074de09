/*
 * Turns a border on/off toggle into an updated list item config. The class nests the border under
 * the heading leading content of a main content config. The function below sets the border
 * directly on a trailing icon config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

class BorderEnabledChangeHandler(
    private val config: PreviewBorderConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : (Boolean) -> Unit {
    /**
     * Only the enabled flag changes; every other border field keeps its value from the snapshot
     * config.
     */
    override fun invoke(enabled: Boolean) {
        val border = config.copy(enabled = enabled)
        val listItem = mainContentConfig.copy(
            headingLeadingContent = headingConfig.copy(
                border = border,
            ),
        )
        onConfigChange(listItem)
    }
}

/**
 * Serves callers that work with a trailing icon config; it copies the border config with the new
 * flag and attaches it to that config.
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
