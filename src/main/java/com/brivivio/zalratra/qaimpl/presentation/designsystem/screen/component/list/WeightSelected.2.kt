package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class WeightSelected(
    private val option: Enum<*>,
    private val collapse: () -> Unit,
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val listItemConfig: ListItemTrailingContentConfig
) : () -> Unit {
    override fun invoke() {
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
}
