/*
 * Handles edits to the initials field: each call copies the config captured at construction,
 * replaces only the initials, and assigns that copy to the shared state as the whole new config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class InitialsChangeHandler(
    private val config: PreviewAvatarPropertiesConfig,
    private val avatarConfigState: MutableState<PreviewAvatarPropertiesConfig>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        val newConfig = config.copy(
            initials = it,
        )
        avatarConfigState.value = newConfig
    }
}
