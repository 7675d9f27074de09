/*
 * Renders the text fields for an avatar preview's initials, remote URL and content description.
 * Each field shows a value from the config snapshot. Each gets a change handler built from that
 * snapshot and the shared state, so typing stores a new config in which only that field differs.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText

internal class AvatarTextPropertiesRowContent(
    private val config: PreviewAvatarPropertiesConfig,
    private val avatarConfigState: MutableState<PreviewAvatarPropertiesConfig>,
) {
    @Composable
    @OptIn(ExperimentalLayoutApi::class)
    operator fun invoke(scope: FlowRowScope) {
        PreviewInputText(
            value = config.initials,
            label = "Initials",
            onValueChange = InitialsChangeHandler(
                config = config,
                avatarConfigState = avatarConfigState,
            )
        )

        // The URL field appears only for the RemotePhoto style; for any other style the url in the
        // config is left unchanged.
        if (config.style == AvatarStyle.RemotePhoto) {
            PreviewInputText(
                value = config.url,
                label = "URL",
                onValueChange = UrlChangeHandler(
                    config = config,
                    avatarConfigState = avatarConfigState,
                )
            )
        }

        PreviewInputText(
            value = config.contentDescription,
            label = "Content description",
            onValueChange = ContentDescriptionChangeHandler(
                config = config,
                avatarConfigState = avatarConfigState,
            )
        )
    }
}
