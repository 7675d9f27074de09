/*
 * Click handler for one avatar-image item: it puts the chosen image into a copy of the avatar
 * config, wraps that copy in a copied leading-content config, reports the result, then closes the
 * menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarImage

/**
 * Applies the chosen avatar image to the leading content config and closes the dropdown.
 */
class EnumItemSelectAction(
    private val item: AvatarImage,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : Function0<Unit> {
    override fun invoke() {
        val orig = config
        val copy = orig.copy(
            image = item
        )
        onConfigChange(
            listItemConfig.copy(
                leadingConfig = copy
            )
        )
        // Collapsing comes after onConfigChange, so the new config is sent before the menu closes.
        collapse()
    }
}
