/*
 * Builds the row of dropdown pickers that edit an avatar preview's size, style, color and image.
 * Each dropdown gets an options object holding both the config snapshot it was built from and the
 * shared MutableState. It also gets a label button that shows the current value and receives the
 * dropdown's expand callback. Which pickers appear depends on the snapshot: size is skipped while
 * Undefined, and the style decides between the color and image pickers.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown

/**
 * config is the snapshot read for labels and conditions during this composition, while
 * avatarConfigState is the shared holder handed to each options object so a selection can be
 * written back.
 */
internal class AvatarPropertiesRowContent(
    private val config: PreviewAvatarPropertiesConfig,
    private val avatarConfigState: MutableState<PreviewAvatarPropertiesConfig>,
) {
    @Composable
    @OptIn(ExperimentalLayoutApi::class)
    operator fun invoke(scope: FlowRowScope) {
        // An Undefined size gets no picker at all, so this row offers no way to change it.
        if (config.size != PreviewAvatarPropertiesSize.Undefined) {
            PreviewOptionDropdown(
                items = SizeOptionsContent(
                    sizeOptions = emptyList(),
                    currentSelection = config.size,
                    config = config,
                    avatarConfigState = avatarConfigState,
                ),
                button = { expand ->
                    SizeLabelContent("Size: ${config.size.name}")(expand)
                },
                modifier = Modifier,
            )
        }

        PreviewOptionDropdown(
            items = StyleOptionsContent(
                styleOptions = emptyList(),
                currentSelection = config.style,
                config = config,
                avatarConfigState = avatarConfigState,
            ),
            button = { expand ->
                StyleLabelContent("Style: ${config.style.name}")(expand)
            },
            modifier = Modifier,
        )

        // This check and the one below are exact opposites, so exactly one of the color and image
        // pickers is shown: color for every style except LocalPhoto, with a null color labelled as
        // Default.
        if (config.style != AvatarStyle.LocalPhoto) {
            PreviewOptionDropdown(
                items = ColorOptionsContent(
                    currentSelection = config.color,
                    config = config,
                    avatarConfigState = avatarConfigState,
                ),
                button = { expand ->
                    ColorLabelContent("Color: ${config.color?.name ?: "Default"}")(expand)
                },
                modifier = Modifier,
            )
        }

        if (config.style == AvatarStyle.LocalPhoto) {
            PreviewOptionDropdown(
                items = ImageOptionsContent(
                    imageOptions = emptyList(),
                    currentSelection = config.image,
                    config = config,
                    avatarConfigState = avatarConfigState,
                ),
                button = { expand ->
                    ImageLabelContent("Image: ${config.image.name}")(expand)
                },
                modifier = Modifier,
            )
        }
    }
}
