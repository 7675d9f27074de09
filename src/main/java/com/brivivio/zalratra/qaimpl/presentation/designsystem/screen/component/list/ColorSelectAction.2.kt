package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

public class ColorSelectAction(
    private val value: Enum<*>,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val listItemConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : () -> Unit {

    override fun invoke() {
        // The cast throws unless value is a PctyAvatarStyle.Color. In that case no change is sent
        // and collapse is never reached, so the menu stays open.
        val color = value as PctyAvatarStyle.Color
        val updatedConfig = config.copy(color = color)
        val updatedHeading = headingConfig.copy(config = updatedConfig)
        val updatedItem = listItemConfig.copy(headingLeadingContent = updatedHeading)
        onConfigChange(updatedItem)
        collapse()
    }
}
