/*
 * Turns a checked value into a leading-content config whose border copy differs only in enabled,
 * and passes that config to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class BorderCheckedChange(
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onConfigChange(
            listConfig.copy(
                borderConfig = borderConfig.copy(enabled = checked),
            ),
        )
    }
}
