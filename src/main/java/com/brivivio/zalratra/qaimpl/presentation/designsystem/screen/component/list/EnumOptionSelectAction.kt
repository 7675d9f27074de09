/*
 * Selecting an enum option in a dropdown sets it as the avatar image of the preview config. The
 * new config is nested into the heading config and then the main config, which is handed to
 * onConfigChange. Then the menu collapses.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarImage

internal class EnumOptionSelectAction(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig
) : () -> Unit {
    override fun invoke() {
        // item must be an AvatarImage; any other enum value makes this cast throw
        // ClassCastException before onConfigChange or collapse runs.
        val previewConfig = config.copy(image = item as AvatarImage)
        onConfigChange(
            mainConfig.copy(
                headingConfig = headingConfig.copy(
                    config = previewConfig
                )
            )
        )

        // Collapsing only after onConfigChange means the menu closes once the new selection has
        // been passed on.
        collapse()
    }
}
