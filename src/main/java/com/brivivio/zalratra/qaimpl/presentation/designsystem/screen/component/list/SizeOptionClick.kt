/*
 * Click handler for a size option: copies baseConfig with the chosen size, passes the result
 * inside a copy of leadingConfig to onConfigChange, then calls collapse so the menu closes.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class SizeOptionClick(
    private val size: PctyAvatarSize,
    private val collapse: () -> Unit,
    private val baseConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val leadingConfig: ListItemLeadingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // Only size changes here; all other fields keep the values from baseConfig.
        val selectedStyleConfig = baseConfig.copy(
            size = size
        )

        onConfigChange(
            leadingConfig
                .copy(avatarConfig = selectedStyleConfig)
        )

        collapse()
    }
}
