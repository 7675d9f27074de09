/*
 * Builds the dropdown menus that pick an avatar's size, style, color or image inside a flow row.
 * Each menu lists an enum's constants and disables the one now selected. On click it copies the
 * avatar config with the picked value, wraps that in a copy of the list config, passes it to
 * onConfigChange and then collapses the menu. Which menus appear depends on the current config:
 * size needs a defined size, and style chooses between the color menu and the image menu. Labels
 * and enabled states only move when the caller recomposes with the new config.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

@Composable
fun FlowRowScope.PreviewAvatarPropertiesDropdowns(
    avatarConfig: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    listConfig: ListItemLeadingContentConfig,
) {
    // Hidden while size is Undefined; Undefined is also one of the listed entries, so picking it
    // removes this dropdown on the next composition.
    if (avatarConfig.size != PreviewAvatarPropertiesSize.Undefined) {
        val sizeLabel = "Size: ${avatarConfig.size.name}"
        val size = avatarConfig.size
        // With an empty exclusion list the filter below keeps every size constant.
        val excludeSizes = emptyList<Enum<*>>()
        // A click sends the copied config first and collapses second; the current size is
        // disabled, so reselecting it sends nothing.
        PreviewOptionDropdown(
            items = { collapse ->
                PreviewAvatarPropertiesSize.entries.filter { it !in excludeSizes }.forEach { item ->
                    PctyMenuItem(
                        text = item.name,
                        onClick = {
                            onConfigChange(listConfig.copy(avatar = avatarConfig.copy(size = item)))
                            collapse()
                        },
                        enabled = item != size,
                    )
                }
            },
            button = { Text(sizeLabel) },
            modifier = Modifier,
        )
    }

    // The style menu is always shown, and its value gates the color and image menus below.
    val styleLabel = "Style: ${avatarConfig.style.name}"
    val style = avatarConfig.style
    val excludeStyles = emptyList<Enum<*>>()
    PreviewOptionDropdown(
        items = { collapse ->
            AvatarStyle.entries.filter { it !in excludeStyles }.forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = {
                        onConfigChange(listConfig.copy(avatar = avatarConfig.copy(style = item)))
                        collapse()
                    },
                    enabled = item != style,
                )
            }
        },
        button = { Text(styleLabel) },
        modifier = Modifier,
    )

    // This check and the one before the image menu are opposites, so exactly one of those two
    // menus appears for any style.
    if (avatarConfig.style != AvatarStyle.LocalPhoto) {
        // color is nullable: null shows as "Default", and since null equals no constant, every
        // color entry stays enabled until one is picked.
        val colorLabel = "Color: ${avatarConfig.color?.name ?: "Default"}"
        val color = avatarConfig.color
        // Unlike the other menus, colors pass through no exclusion filter, so all
        // PctyAvatarStyle.Color entries are listed.
        PreviewOptionDropdown(
            items = { collapse ->
                PctyAvatarStyle.Color.entries.forEach { item ->
                    PctyMenuItem(
                        text = item.name,
                        onClick = {
                            onConfigChange(listConfig.copy(avatar = avatarConfig.copy(color = item)))
                            collapse()
                        },
                        enabled = item != color,
                    )
                }
            },
            button = { Text(colorLabel) },
            modifier = Modifier,
        )
    }

    // Switching style away from LocalPhoto hides this menu but keeps the stored image, because the
    // style click copies only style.
    if (avatarConfig.style == AvatarStyle.LocalPhoto) {
        val imageLabel = "Image: ${avatarConfig.image.name}"
        val image = avatarConfig.image
        val excludeImages = emptyList<Enum<*>>()
        // declaringJavaClass, unlike javaClass, yields the enum class even for a constant with its
        // own body, so enumConstants gets the whole set.
        PreviewOptionDropdown(
            items = { collapse ->
                // All constants of the image's enum type
                image.declaringJavaClass.enumConstants.filter { it !in excludeImages }.forEach { item ->
                    PctyMenuItem(
                        text = item.name,
                        onClick = {
                            onConfigChange(listConfig.copy(avatar = avatarConfig.copy(image = item)))
                            collapse()
                        },
                        enabled = item != image,
                    )
                }
            },
            button = { Text(imageLabel) },
            modifier = Modifier,
        )
    }
}
