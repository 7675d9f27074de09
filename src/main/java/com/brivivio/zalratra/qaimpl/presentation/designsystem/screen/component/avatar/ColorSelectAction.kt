/*
 * Menu action that stores its item as the preview colour by writing a config copy into state, then
 * calls collapse to close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class ColorSelectAction(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val state: MutableState<PreviewAvatarPropertiesConfig>,
) : () -> Unit {

    override fun invoke() {
        // Item must be a PctyAvatarStyle.Color constant, because any other enum makes this cast
        // throw ClassCastException.
        val newConfig = config.copy(color = item as PctyAvatarStyle.Color)
        state.value = newConfig
        collapse()
    }
}
