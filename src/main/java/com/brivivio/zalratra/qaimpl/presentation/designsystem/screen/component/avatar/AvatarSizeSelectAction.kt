/*
 * An onClick callback that copies the captured config with the chosen avatar size, stores it in
 * configState, then runs collapse to close the dropdown.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarSizeSelectAction(
    private val size: PctyAvatarSize,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : () -> Unit {

    override fun invoke() {
        // Other fields come from the constructor's config, not from configState's current value.
        val newConfig = config.copy(size = size)

        configState.value = newConfig

        collapse()
    }
}
