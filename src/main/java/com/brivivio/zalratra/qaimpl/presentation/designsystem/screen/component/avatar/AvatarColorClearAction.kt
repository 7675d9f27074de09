/*
 * Invoked as a plain function, it stores a colorless copy of its captured config in the shared
 * state and then calls collapse to close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarColorClearAction(
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : () -> Unit {

    override fun invoke() {
        // Removes any selected color.
        val newConfig = config.copy(color = null)

        // The copy is based on the constructor's config, not on configState.value.
        configState.value = newConfig

        collapse()
    }
}
