/*
 * A callback that stores a copy of the captured config with the chosen style in configState, then
 * calls collapse to close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarStyleSelectAction(
    private val style: AvatarStyle,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : () -> Unit {

    override fun invoke() {
        // The copy is built from the constructor's config, not from the current state.
        val newConfig = config.copy(style = style)

        configState.value = newConfig

        collapse()
    }
}
