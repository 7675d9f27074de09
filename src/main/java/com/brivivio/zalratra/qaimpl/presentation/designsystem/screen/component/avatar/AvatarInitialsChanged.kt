/*
 * Replaces the avatar's initials in the shared preview state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/** Updates avatar initials while the preview is being edited. */
internal class AvatarInitialsChanged(
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Copies from the captured snapshot rather than configState.value, so a stale instance
        // would reset fields edited since it was built.
        configState.value = config.copy(initials = value)
    }
}
