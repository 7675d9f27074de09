/*
 * Click handler for one color menu item: it reports a list config whose preview config carries the
 * chosen color, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class PreviewEnumColorSelection(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val previewConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig
) : () -> Unit {
    override fun invoke() {
        // Built from the configs captured when the menu was composed; the nested copy replaces
        // only the color and keeps every other field of both configs.
        onConfigChange(
            listConfig.copy(
                previewConfig = previewConfig.copy(
                    color = item as PctyFeaturedIconColor,
                )
            )
        )
        // Runs only after onConfigChange has returned.
        collapse()
    }
}
