package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/**
 * Every keystroke replaces only url, on top of the avatarConfig and listConfig captured at
 * construction.
 */
class PreviewAvatarUrlChange(
    private val avatarConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : (String) -> Unit {
    override fun invoke(url: String) {
        onConfigChange(
            listConfig.copy(
                avatar =
                    avatarConfig.copy(
                        url = url,
                    ),
            ),
        )
    }
}
