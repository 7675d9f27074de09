/*
 * Click handler that reports a config copy with the chosen weight stored in its width field, then
 * collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal data class PreviewBorderWeightSelect(
    private val weight: PreviewBorderConfig.Weight,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig
) : () -> Unit {
    override fun invoke() {
        onConfigChange(config.copy(width = weight))
        collapse()
    }
}
