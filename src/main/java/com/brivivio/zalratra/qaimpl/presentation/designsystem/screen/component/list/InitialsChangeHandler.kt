/*
 * Puts edited initials into the avatar config, nests it into the heading and main content configs,
 * and sends the result to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class InitialsChangeHandler(
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : (String) -> Unit {
    override fun invoke(initials: String) {
        // The text is stored exactly as received; nothing here trims it or limits its length.
        val avatar = config.copy(initials = initials)
        // Only the avatar inside the heading changes; every other field is carried over by copy.
        val listItem = mainContentConfig.copy(
            headingLeadingContentConfig = headingConfig.copy(
                avatarConfig = avatar,
            ),
        )
        onConfigChange(listItem)
    }
}
