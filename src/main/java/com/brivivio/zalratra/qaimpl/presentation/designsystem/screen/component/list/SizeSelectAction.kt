/*
 * Click handler for one icon size. It copies the size into the icon config, passes the updated
 * leading content config to onConfigChange, then calls collapse so the menu closes after the
 * change is reported. It is implemented as a function type so it can be used as onClick directly.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class SizeSelectAction(
    private val item: PctyListItemLeadingContent.Icon.Size,
    private val collapse: () -> Unit,
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        onConfigChange(
            listItemConfig.copy(
                iconProperties = config.copy(size = item),
            ),
        )
        collapse()
    }
}
