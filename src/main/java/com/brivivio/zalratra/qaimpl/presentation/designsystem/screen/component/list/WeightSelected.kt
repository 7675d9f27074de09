package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class WeightSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // The item must be a Weight, otherwise this cast throws ClassCastException.
        // WeightOptionsContent passes only Weight entries.
        val weight = item as PreviewBorderConfig.Weight
        onConfigChange(
            listConfig.copy(
                borderConfig = borderConfig.copy(
                    weight = weight,
                ),
            ),
        )
        // The menu closes only after the new weight has been reported.
        collapse()
    }
}
