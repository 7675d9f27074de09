/*
 * Callback taking a Boolean: it sends onConfigChange a copy of the trailing content config whose
 * border config differs only in hasBorder.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

internal class BorderToggled(
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val listItemConfig: ListItemTrailingContentConfig
) : (Boolean) -> Unit {
    override fun invoke(hasBorder: Boolean) {
        onConfigChange(listItemConfig.copy(
            borderConfig = borderConfig.copy(hasBorder = hasBorder)
        ))
    }
}
