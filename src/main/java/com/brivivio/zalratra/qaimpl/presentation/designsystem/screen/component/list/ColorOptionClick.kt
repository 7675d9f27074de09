/*
 * Click handler for a color option: builds an avatar config holding the chosen color, passes it
 * inside a copy of leadingConfig to onConfigChange, then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class ColorOptionClick(
    private val option: Enum<*>,
    private val collapse: () -> Unit,
    private val baseConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val leadingConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless option is a PctyAvatarStyle.Color, so only
        // color entries may be passed in.
        val selectedColorConfig = baseConfig
            .copy(
                color = option as PctyAvatarStyle.Color
            )

        onConfigChange(
            leadingConfig
                .copy(avatarConfig = selectedColorConfig)
        )

        collapse()
    }
}
