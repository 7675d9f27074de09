/*
 * Text-change callback that puts new initials on the avatar, rebuilds the list item's
 * leading-content config around it and passes that to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class PreviewAvatarInitialsChange(
    private val avatarConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) : (String) -> Unit {
    override fun invoke(initials: String) {
        // Only initials change; every other avatar and list field is copied from the snapshots
        // captured at construction.
        onConfigChange(
            listConfig.copy(
                avatar =
                    avatarConfig.copy(
                        initials = initials,
                    ),
            ),
        )
    }
}
