/*
 * Click handler for a style option: copies baseConfig with the chosen style, wraps it in a copy of
 * leadingConfig passed to onConfigChange, then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

class StyleOptionClick(
    private val style: AvatarStyle,
    private val collapse: () -> Unit,
    private val baseConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val leadingConfig: ListItemLeadingContentConfig
) : () -> Unit {
    override fun invoke() {
        val selectedStyleConfig = baseConfig.copy(
            style = style
        )

        // The fields are read-only, so the new config reaches any state only through this
        // callback.
        onConfigChange(
            leadingConfig
                .copy(avatarConfig = selectedStyleConfig)
        )

        collapse()
    }
}
