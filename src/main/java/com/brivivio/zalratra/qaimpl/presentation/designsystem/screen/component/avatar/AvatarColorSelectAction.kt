/*
 * An onClick callback that copies the captured config with the chosen avatar color, publishes it
 * through configState, then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarColorSelectAction(
    private val color: PctyAvatarStyle.Color,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : () -> Unit {

    override fun invoke() {
        // Every other field keeps its value from the config captured at construction, not from
        // configState's current value.
        val newConfig = config.copy(color = color)

        configState.value = newConfig

        collapse()
    }
}
