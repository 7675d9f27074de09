/*
 * Reports a border toggle by passing onConfigChange a copy of the held border config with only
 * border changed.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class PreviewBorderPropertiesBorderToggle(
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig,
) : (Boolean) -> Unit {
    override fun invoke(border: Boolean) {
        onConfigChange(
            config.copy(
                border = border,
            ),
        )
    }
}
