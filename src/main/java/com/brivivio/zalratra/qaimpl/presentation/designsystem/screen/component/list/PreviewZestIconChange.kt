/*
 * Callback that takes a picked PreviewZestIcon and reports a copy of the list config whose preview
 * config holds that icon. The other fields keep the values captured at construction.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

internal class PreviewZestIconChange(
    private val previewConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig
) : (PreviewZestIcon) -> Unit {
    override fun invoke(icon: PreviewZestIcon) {
        // Unlike the size and color selections, no collapse callback is called after reporting.
        onConfigChange(
            listConfig.copy(
                previewConfig = previewConfig.copy(
                    icon = icon
                )
            )
        )
    }
}
