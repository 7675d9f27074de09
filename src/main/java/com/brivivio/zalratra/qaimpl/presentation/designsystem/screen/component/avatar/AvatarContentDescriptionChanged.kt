/*
 * Writes an edited content description into the shared avatar preview state as a copy of the
 * config captured at construction, so every other property keeps that snapshot's values.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/** Updates avatar content description while the preview is being edited. */
internal class AvatarContentDescriptionChanged(
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : (String) -> Unit {
    override fun invoke(value: String) {
        configState.value = config.copy(contentDescription = value)
    }
}
