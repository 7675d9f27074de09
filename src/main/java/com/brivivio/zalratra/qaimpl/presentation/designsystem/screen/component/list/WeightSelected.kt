/*
 * Two handlers that follow the same steps for a picked border weight: cast the option to Weight,
 * copy it into the border config, report the updated list config, then collapse the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class WeightSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        val weight = item as PreviewBorderConfig.Weight
        onConfigChange(
            listConfig.copy(
                borderConfig = borderConfig.copy(
                    weight = weight,
                ),
            ),
        )
        collapse()
    }
}

/**
 * Same update for trailing-content configs, returned as a lambda. An option that is not a Weight
 * makes the cast throw when the lambda runs.
 */
internal fun WeightSelected(
    option: Enum<*>,
    collapse: () -> Unit,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    listItemConfig: ListItemTrailingContentConfig
): () -> Unit = {
    onConfigChange(
        listItemConfig.copy(
            borderConfig = borderConfig.copy(
                weight = option as PreviewBorderConfig.Weight
            )
        )
    )
    collapse()
}
