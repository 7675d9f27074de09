/*
 * Lays out the free-text fields for an avatar preview: initials, then a URL only when the style is
 * RemotePhoto, then content description. Each field shows the current value from avatarConfig. On
 * edit, a handler object copies that one field into the avatar and list configs and passes the
 * result to onConfigChange.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

@Composable
fun FlowRowScope.PreviewAvatarPropertiesInputs(
    avatarConfig: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    listConfig: ListItemLeadingContentConfig,
) {
    // Handlers are built anew on every composition, so each one captures the configs current at
    // that composition.
    PreviewInputText(
        value = avatarConfig.initials,
        label = "Initials",
        onValueChange = PreviewAvatarInitialsChange(
            avatarConfig = avatarConfig,
            onConfigChange = onConfigChange,
            listConfig = listConfig,
        )
    )

    // Leaving RemotePhoto hides this field, but url survives in the config because a style change
    // copies only style.
    if (avatarConfig.style == AvatarStyle.RemotePhoto) {
        PreviewInputText(
            value = avatarConfig.url,
            label = "URL",
            onValueChange = PreviewAvatarUrlChange(
                avatarConfig = avatarConfig,
                onConfigChange = onConfigChange,
                listConfig = listConfig,
            )
        )
    }

    PreviewInputText(
        value = avatarConfig.contentDescription,
        label = "Content description",
        onValueChange = PreviewAvatarContentDescriptionChange(
            avatarConfig = avatarConfig,
            onConfigChange = onConfigChange,
            listConfig = listConfig,
        )
    )
}
