/*
 * Handles edits to the URL field: each call copies the config captured at construction, replacing
 * only url, and assigns it to the shared state, so edits rely on the handler being rebuilt with
 * the latest config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class UrlChangeHandler(
    private val config: PreviewAvatarPropertiesConfig,
    private val avatarConfigState: MutableState<PreviewAvatarPropertiesConfig>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        val newConfig = config.copy(
            url = it,
        )
        avatarConfigState.value = newConfig
    }
}
