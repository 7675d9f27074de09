/*
 * Builds the row of dropdowns that edit an avatar preview config. Each dropdown gets an options
 * menu and a labelled button built from the same config snapshot and the shared configState, and
 * the option handlers write their changes into that state. The current style decides whether a
 * color or an image dropdown follows the style dropdown.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown

class PreviewAvatarPropertiesRow(
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : @Composable FlowRowScope.() -> Unit {

    @Composable
    override fun invoke(scope: FlowRowScope) {
        // A config whose size is Undefined gets no size dropdown at all, so size cannot be picked
        // from this row.
        if (config.size != PreviewAvatarPropertiesSize.Undefined) {
            PreviewOptionDropdown(
                PreviewSizeOptions(emptyList(), config.size, config, configState),
                PreviewSizeButton("Size: ${config.size.name}"),
                Modifier
            )
        }
        PreviewOptionDropdown(
            PreviewStyleOptions(emptyList(), config.style, config, configState),
            PreviewStyleButton("Style: ${config.style.name}"),
            Modifier
        )
        // The LocalPhoto check here and in the next block are complements, so exactly one of these
        // two renders: LocalPhoto shows the image dropdown, and any other style shows the color
        // dropdown.
        if (config.style != AvatarStyle.LocalPhoto) {
            // A null color is labelled "Default" on the button, while the menu calls the null
            // choice "Unselected".
            PreviewOptionDropdown(
                PreviewColorOptions(config.color, config, configState),
                PreviewColorButton("Color: ${config.color?.name ?: "Default"}"),
                Modifier
            )
        }
        if (config.style == AvatarStyle.LocalPhoto) {
            PreviewOptionDropdown(
                PreviewImageOptions(emptyList(), config.image, config, configState),
                PreviewImageButton("Image: ${config.image.name}"),
                Modifier
            )
        }
    }
}
