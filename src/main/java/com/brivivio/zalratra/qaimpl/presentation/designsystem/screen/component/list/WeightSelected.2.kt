package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal fun WeightSelected(
    option: Enum<*>,
    collapse: () -> Unit,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    listItemConfig: ListItemTrailingContentConfig
): () -> Unit = {
    // option must be a PreviewBorderConfig.Weight; any other enum throws ClassCastException
    // here.
    onConfigChange(
        listItemConfig.copy(
            borderConfig = borderConfig.copy(
                weight = option as PreviewBorderConfig.Weight
            )
        )
    )
    // Collapses only after the new config has been passed on.
    collapse()
}
