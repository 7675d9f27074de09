/*
 * Menu action that removes the colour by writing a config copy with color null into state, then
 * closes the menu through collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class ClearColorAction(
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val state: MutableState<PreviewAvatarPropertiesConfig>,
) : () -> Unit {

    override fun invoke() {
        // Copies the config captured at construction, not the current value held in state.
        val newConfig = config.copy(color = null)
        state.value = newConfig
        collapse()
    }
}
