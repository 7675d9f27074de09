/*
 * Handles edits to the content description field by storing a new config into the shared state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class ContentDescriptionChangeHandler(
    private val config: PreviewAvatarPropertiesConfig,
    private val avatarConfigState: MutableState<PreviewAvatarPropertiesConfig>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Built from the snapshot captured at construction, with only contentDescription replaced;
        // every other field keeps its snapshot value.
        val newConfig = config.copy(
            contentDescription = it,
        )
        avatarConfigState.value = newConfig
    }
}
