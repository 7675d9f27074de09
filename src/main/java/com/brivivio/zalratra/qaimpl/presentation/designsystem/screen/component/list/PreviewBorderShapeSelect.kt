/*
 * Click handler that reports a config copy with only the shape replaced, then collapses the menu;
 * the callback runs first.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal data class PreviewBorderShapeSelect(
    private val shape: PreviewBorderConfig.Shape,
    private val collapse: () -> Unit,
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig
) : () -> Unit {
    override fun invoke() {
        onConfigChange(config.copy(shape = shape))
        collapse()
    }
}
