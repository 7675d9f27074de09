/*
 * Builds a control panel for tuning an avatar preview: a row of dropdowns for size, style, color
 * and image, then a row of text fields for initials, URL and content description. The panel keeps
 * no state of its own. Each pick or keystroke makes a new config with copy and passes it to
 * onConfigChange, so the caller must store that value and feed it back for the change to show. The
 * controls shown depend on the current style and size.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarImage
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

/**
 * Inline with a reified T so enumValues<T>() can list the constants of whatever size enum the
 * caller's config uses; onConfigChange is crossinline because it is invoked from lambdas handed to
 * other composables.
 */
@Composable
inline fun <reified T : Enum<T>> PreviewAvatarProperties(
    config: PreviewAvatarPropertiesConfig<T>,
    crossinline onConfigChange: (updated: PreviewAvatarPropertiesConfig<T>) -> Unit,
) {
    Column {
        PreviewPropertiesRow {
            // The size dropdown is hidden when size equals the Undefined marker; otherwise it
            // lists every constant of T, and the current one is disabled so choosing it again
            // cannot send an unchanged config.
            if (config.size != PreviewAvatarPropertiesSize.Undefined) {
                PreviewOptionDropdown(
                    button = { Text("Size: ${config.size.name}") },
                    items = { collapse ->
                        enumValues<T>().forEach { size ->
                            PctyMenuItem(
                                text = size.name,
                                onClick = {
                                    onConfigChange(config.copy(size = size))
                                    collapse()
                                },
                                enabled = size != config.size,
                            )
                        }
                    },
                )
            }
            // Always shown; switching style does not clear color, image or url, so earlier values
            // carry over when the style changes back.
            PreviewOptionDropdown(
                button = { Text("Style: ${config.style.name}") },
                items = { collapse ->
                    AvatarStyle.entries.forEach { style ->
                        PctyMenuItem(
                            text = style.name,
                            onClick = {
                                onConfigChange(config.copy(style = style))
                                collapse()
                            },
                            enabled = style != config.style,
                        )
                    }
                },
            )
            // Color is offered only for styles other than LocalPhoto; "Unselected" sets color to
            // null, which the button labels "Default", and it is disabled while color is already
            // null.
            if (config.style != AvatarStyle.LocalPhoto) {
                PreviewOptionDropdown(
                    button = {
                        Text("Color: ${config.color?.name ?: "Default"}")
                    },
                    items = { collapse ->
                        PctyMenuItem(
                            text = "Unselected",
                            onClick = {
                                onConfigChange(config.copy(color = null))
                                collapse()
                            },
                            enabled = config.color.isNotNull(),
                        )
                        Divider()
                        PctyAvatarStyle.Color.entries.forEach { color ->
                            PctyMenuItem(
                                text = color.name,
                                onClick = {
                                    onConfigChange(config.copy(color = color))
                                    collapse()
                                },
                                enabled = color != config.color,
                            )
                        }
                    },
                )
            }
            // The exact opposite of the check above, so just one of the color or image dropdowns
            // is shown for any style.
            if (config.style == AvatarStyle.LocalPhoto) {
                PreviewOptionDropdown(
                    button = { Text("Image: ${config.image.name}") },
                    items = { collapse ->
                        AvatarImage.entries.forEach { image ->
                            PctyMenuItem(
                                text = image.name,
                                onClick = {
                                    onConfigChange(config.copy(image = image))
                                    collapse()
                                },
                                enabled = image != config.image,
                            )
                        }
                    },
                )
            }
        }
        // Every text change calls onConfigChange at once with one field replaced, so the field
        // shows the typed text only after the caller passes back the new config.
        PreviewPropertiesRow {
            PreviewInputText(
                value = config.initials,
                label = "Initials",
                onValueChange = { onConfigChange(config.copy(initials = it)) },
            )
            // The URL field appears only for RemotePhoto, yet a URL typed earlier stays in the
            // config after switching to another style.
            if (config.style == AvatarStyle.RemotePhoto) {
                PreviewInputText(
                    value = config.url,
                    label = "URL",
                    onValueChange = { onConfigChange(config.copy(url = it)) },
                )
            }
            // Content description is editable for every style.
            PreviewInputText(
                value = config.contentDescription,
                label = "Content description",
                onValueChange = { onConfigChange(config.copy(contentDescription = it)) },
            )
        }
    }
}
