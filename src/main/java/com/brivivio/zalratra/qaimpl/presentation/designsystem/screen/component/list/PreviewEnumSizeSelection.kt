/*
 * Click handler for one size menu item: it reports a list config whose preview config carries the
 * chosen size, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class PreviewEnumSizeSelection(
    private val item: PctyFeaturedIconSize,
    private val collapse: () -> Unit,
    private val previewConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig
) : () -> Unit {
    override fun invoke() {
        // Built from the configs captured when the menu was composed; the nested copy replaces
        // only the size and keeps every other field of both configs.
        onConfigChange(
            listConfig.copy(
                previewConfig = previewConfig.copy(
                    size = item
                )
            )
        )
        // Runs only after onConfigChange has returned.
        collapse()
    }
}
