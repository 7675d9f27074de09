/*
 * Writes edited content description text into the avatar config. It nests that config into the
 * heading and main content configs and sends the result to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class ContentDescriptionChangeHandler(
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : (String) -> Unit {
    override fun invoke(contentDescription: String) {
        // The whole field is replaced with each new string rather than appended to.
        val avatar = config.copy(contentDescription = contentDescription)
        // Copying at each level keeps all other heading and main content fields unchanged.
        val listItem = mainContentConfig.copy(
            headingLeadingContent = headingConfig.copy(
                avatar = avatar,
            ),
        )
        onConfigChange(listItem)
    }
}
