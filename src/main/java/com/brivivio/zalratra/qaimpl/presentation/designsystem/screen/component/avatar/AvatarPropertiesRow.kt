/*
 * Emits the avatar preview's editable text fields into the caller's flow row, each bound to a
 * handler that writes one property back into the shared config state. Each handler is built from
 * the config passed in on this call, so it only reflects other edits once the row is invoked again
 * with the updated config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText

/** Property inputs specific to editable avatar preview scenarios. */
internal class AvatarPropertiesRow(
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        PreviewInputText(config.initials, "Initials", AvatarInitialsChanged(config, configState))

        // The URL input only applies to avatars that load a remote photo
        if (config.style == AvatarStyle.RemotePhoto) {
            // Switching away from RemotePhoto only hides this field; the stored url stays in the
            // config.
            PreviewInputText(config.url, "URL", AvatarUrlChanged(config, configState))
        }

        PreviewInputText(
            config.contentDescription,
            "Content description",
            AvatarContentDescriptionChanged(config, configState)
        )
    }
}
