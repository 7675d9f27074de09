package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal fun ColorSelectAction(
    value: Enum<*>,
    collapse: () -> Unit,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    listItemConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig,
): () -> Unit = {
    // The cast throws unless value is a PctyAvatarStyle.Color. In that case no change is sent
    // and collapse is never reached, so the menu stays open.
    val color = value as PctyAvatarStyle.Color
    val updatedConfig = config.copy(color = color)
    val updatedHeading = headingConfig.copy(config = updatedConfig)
    val updatedItem = listItemConfig.copy(headingLeadingContent = updatedHeading)
    onConfigChange(updatedItem)
    collapse()
}
