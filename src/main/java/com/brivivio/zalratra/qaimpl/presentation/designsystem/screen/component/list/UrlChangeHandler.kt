/*
 * Stores edited URL text in the avatar config and reports the rebuilt main content config through
 * onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class UrlChangeHandler(
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) : (String) -> Unit {
    override fun invoke(url: String) {
        // The URL is stored as typed with no validation, so each partial value reaches
        // onConfigChange as the user edits.
        val avatar = config.copy(url = url)
        val listItem = mainContentConfig.copy(
            headingLeadingContent = headingConfig.copy(
                avatar = avatar,
            ),
        )
        onConfigChange(listItem)
    }
}
