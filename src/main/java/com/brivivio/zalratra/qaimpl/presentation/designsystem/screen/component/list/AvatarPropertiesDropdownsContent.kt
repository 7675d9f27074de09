/*
 * Renders the avatar option dropdowns for a list item preview and decides which to show from the
 * current avatar config. Each dropdown gets a content object built from the same four values. When
 * an option is picked, that object can rebuild the main content config with a new avatar and pass
 * it to onConfigChange. The dropdowns appear in this order: size, style, then either color or
 * image, because the style decides which of those two is shown.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

/**
 * Holds a fixed snapshot of the avatar config and its parent configs in read-only vals, so labels
 * and current selections reflect only the values given at construction.
 */
class AvatarPropertiesDropdownsContent(
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) {
    @Composable
    operator fun invoke(previewPropertiesRow: FlowRowScope) {
        // The size dropdown is hidden when the size is Undefined, so such a config shows only the
        // style dropdown and either color or image.
        if (config.size != PreviewAvatarPropertiesSize.Undefined) {
            val label = "Size: ${config.size.name}"
            PreviewOptionDropdown(
                items = SizeDropdownContent(
                    currentState = config.size,
                    config = config,
                    onConfigChange = onConfigChange,
                    mainContentConfig = mainContentConfig,
                    headingConfig = headingConfig,
                ),
                button = SizeDropdownLabel(label),
                modifier = Modifier,
            )
        }

        // The style dropdown is always shown, and its label uses the enum name, for example
        // "Style: LocalPhoto".
        val label = "Style: ${config.style.name}"
        PreviewOptionDropdown(
            items = StyleDropdownContent(
                currentState = config.style,
                config = config,
                onConfigChange = onConfigChange,
                mainContentConfig = mainContentConfig,
                headingConfig = headingConfig,
            ),
            button = StyleDropdownLabel(label),
            modifier = Modifier,
        )

        // Color and image are exclusive: the LocalPhoto style shows only the image dropdown, and
        // any other style shows only the color dropdown.
        if (config.style != AvatarStyle.LocalPhoto) {
            // A null color is labelled "Default", giving "Color: Default".
            val label = "Color: ${config.color?.name ?: "Default"}"
            PreviewOptionDropdown(
                items = ColorDropdownContent(
                    currentState = config.color,
                    config = config,
                    onConfigChange = onConfigChange,
                    mainContentConfig = mainContentConfig,
                    headingConfig = headingConfig,
                ),
                button = ColorDropdownLabel(label),
                modifier = Modifier,
            )
        }

        // This check is the exact opposite of the color check above, so exactly one of the color
        // and image dropdowns is rendered.
        if (config.style == AvatarStyle.LocalPhoto) {
            val label = "Image: ${config.image.name}"
            PreviewOptionDropdown(
                items = ImageDropdownContent(
                    currentState = config.image,
                    config = config,
                    onConfigChange = onConfigChange,
                    mainContentConfig = mainContentConfig,
                    headingConfig = headingConfig,
                ),
                button = ImageDropdownLabel(label),
                modifier = Modifier,
            )
        }
    }
}
