/*
 * Clears the avatar color in a list item preview. Called with no arguments, it copies the nested
 * configs with color set to null, reports the new list item config through onConfigChange, and
 * then collapses.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

public class ClearSelectionAction(
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val listItemConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : () -> Unit {

    override fun invoke() {
        // Only color is reset, so style and the other avatar properties keep their current values.
        val updatedConfig = config.copy(color = null)
        val updatedHeading = headingConfig.copy(config = updatedConfig)
        val updatedItem = listItemConfig.copy(headingLeadingContent = updatedHeading)
        onConfigChange(updatedItem)
        collapse()
    }
}
