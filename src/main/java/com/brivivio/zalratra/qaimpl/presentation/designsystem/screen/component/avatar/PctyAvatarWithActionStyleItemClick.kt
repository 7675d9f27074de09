/*
 * Click handler for one style item: it writes config, with its style replaced by the chosen
 * AvatarStyle, into avatarConfig, then calls collapse to close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithActionSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

private class PctyAvatarWithActionStyleItemClick(
    val item: Enum<*>,
    val collapse: () -> Unit,
    val config: PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>,
    val avatarConfig: MutableState<PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>>
): Function0<Unit> {
    override fun invoke() {
        // All other fields come from the captured config, and an item that is not an AvatarStyle
        // makes the cast throw.
        avatarConfig.value = config.copy(style = (item as AvatarStyle))
        collapse()
    }
}
