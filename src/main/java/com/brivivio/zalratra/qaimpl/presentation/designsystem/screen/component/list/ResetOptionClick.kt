/*
 * Click handler for the reset entry: builds an avatar config with colorRange set to null, hands it
 * inside a copy of leadingConfig to onConfigChange, then calls collapse so the menu closes after
 * the update.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class ResetOptionClick(
    private val collapse: () -> Unit,
    private val baseConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val leadingConfig: ListItemLeadingContentConfig
) : () -> Unit {
    override fun invoke() {
        // Clears only the color selection; other avatar properties are kept
        val selectedStyleConfig = baseConfig.copy(
            colorRange = null
        )

        onConfigChange(
            leadingConfig
                .copy(avatarConfig = selectedStyleConfig)
        )

        collapse()
    }
}
