/*
 * Builds click handlers for tint menu items. Both forms copy the new colour into a nested config
 * and pass the updated list item config to onConfigChange. Only then do they call collapse, so the
 * menu closes after the change is reported.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/**
 * Implemented as a function type so an instance can be passed straight as a menu item's onClick.
 */
internal class ColorSelectAction(
    private val item: PctyFeaturedIconColor,
    private val collapse: () -> Unit,
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        onConfigChange(
            listItemConfig.copy(
                iconProperties = config.copy(color = item),
            ),
        )
        collapse()
    }
}

/**
 * Function overload for avatar colours. The returned lambda casts value on each click, so anything
 * other than a PctyAvatarStyle.Color throws ClassCastException at that point. The colour is then
 * copied through the avatar config, the heading config and the main content config, in that order.
 */
internal fun ColorSelectAction(
    value: Enum<*>,
    collapse: () -> Unit,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    listItemConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig,
): () -> Unit = {
    val color = value as PctyAvatarStyle.Color
    val updatedConfig = config.copy(color = color)
    val updatedHeading = headingConfig.copy(config = updatedConfig)
    val updatedItem = listItemConfig.copy(headingLeadingContent = updatedHeading)
    onConfigChange(updatedItem)
    collapse()
}
