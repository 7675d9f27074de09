/*
 * Menu-item click handler that writes the picked color into the leading-content border config,
 * reports the new config, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

internal class ColorSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // item must be a PctyFeaturedIconColor; an enum of any other type makes this cast throw
        // before anything is reported or collapsed.
        val color = item as PctyFeaturedIconColor
        onConfigChange(
            listConfig.copy(
                borderConfig = borderConfig.copy(
                    color = color,
                ),
            ),
        )
        collapse()
    }
}
