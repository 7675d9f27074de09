/*
 * Click handler for one size item: it stores config, copied with the chosen size, into
 * avatarConfig so that its readers recompose, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithActionSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

private class PctyAvatarWithActionSizeItemClick(
    val item: Enum<*>,
    val collapse: () -> Unit,
    val config: PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>,
    val avatarConfig: MutableState<PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>>
): Function0<Unit> {
    override fun invoke() {
        // The cast throws if item is not a PctyAvatarWithActionSize.
        avatarConfig.value = config.copy(size = item as PctyAvatarWithActionSize)
        collapse()
    }
}
