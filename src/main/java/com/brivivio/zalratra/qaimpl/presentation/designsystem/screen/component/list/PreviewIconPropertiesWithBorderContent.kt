/*
 * Renders the controls of a list item's leading-content preview inside a flow row: first the icon
 * properties, then four border controls for visibility, width, color and shape. No control changes
 * state by itself. Each one copies a base ListItemLeadingContentConfig with one changed sub-config
 * and passes the result to the matching callback. Icon edits build on iconListItemConfig, and
 * border edits build on borderListItemConfig, so the caller owns the state. The caller must also
 * supply updated configs on recomposition for the labels and disabled items to change.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown

/**
 * Properties row content showing the icon properties followed by the border options
 * (visibility, width, color and shape) of a list item's leading content.
 */
data class PreviewIconPropertiesWithBorderContent(
    val iconConfig: PreviewIconPropertiesConfig,
    val borderConfig: PreviewBorderConfig,
    val onIconConfigChange: (ListItemLeadingContentConfig) -> Unit,
    val iconListItemConfig: ListItemLeadingContentConfig,
    val onBorderConfigChange: (ListItemLeadingContentConfig) -> Unit,
    val borderListItemConfig: ListItemLeadingContentConfig,
) {
    /**
     * The invoke operator lets a caller use an instance like a composable function that takes the
     * row scope. As a data class, equality compares every property, including the callback
     * lambdas.
     */
    @Composable
    operator fun invoke(
        rowScope: FlowRowScope,
    ) {
        // Makes the flow row scope the receiver for every control rendered below.
        with(rowScope) {
            // The icon editor reports only a new icon config. It is placed into iconListItemConfig
            // so the callback receives a whole leading-content config.
            PreviewIconProperties(iconConfig) { config ->
                onIconConfigChange.invoke(
                    iconListItemConfig.copy(
                        iconConfig = config,
                    ),
                )
            }

            // Every border lambda below captures this snapshot. A click therefore edits the border
            // config from the latest composition, not a value read at click time.
            val config = borderConfig
            // The toggle ignores the value it is given and negates the captured flag. For example,
            // if showBorder is true, a click emits a copy with showBorder false. The label shows
            // the flag's current value.
            PreviewBooleanDropdown(
                label = "Show border: ${config.showBorder}",
                value = config.showBorder,
                onValueChange = {
                    onBorderConfigChange.invoke(
                        borderListItemConfig.copy(
                            borderConfig = config.copy(
                                showBorder = !config.showBorder,
                            ),
                        ),
                    )
                },
            )

            // Lists one menu item per Width entry. The current width is disabled, so only a real
            // change can be emitted. A click sends the copied config first and then collapses the
            // menu.
            PreviewOptionDropdown(
                items = { collapse ->
                    PreviewBorderConfig.Width.entries.forEach { width ->
                        PctyMenuItem(
                            text = width.name,
                            onClick = {
                                onBorderConfigChange.invoke(
                                    borderListItemConfig.copy(
                                        borderConfig = config.copy(
                                            width = width,
                                        ),
                                    ),
                                )
                                collapse()
                            },
                            enabled = width != config.width,
                        )
                    }
                },
                button = { expand ->
                    DropdownButton(
                        text = "Border width: ${config.width.name}",
                        onClick = expand,
                    )
                },
                modifier = Modifier,
            )

            // Offers every PctyFeaturedIconColor entry as a border color in the same pattern. The
            // current color is disabled, and only the color field of the border copy changes.
            PreviewOptionDropdown(
                items = { collapse ->
                    PctyFeaturedIconColor.entries.forEach { color ->
                        PctyMenuItem(
                            text = color.name,
                            onClick = {
                                val copy = config.copy(
                                    color = color,
                                )
                                onBorderConfigChange.invoke(
                                    borderListItemConfig.copy(
                                        borderConfig = copy,
                                    ),
                                )
                                collapse()
                            },
                            enabled = color != config.color,
                        )
                    }
                },
                button = { expand ->
                    DropdownButton(
                        text = "Border color: ${config.color.name}",
                        onClick = expand,
                    )
                },
                modifier = Modifier,
            )

            // Offers every Shape entry and disables the current one. A click replaces only the
            // shape, keeps the border's visibility, width and color, and then closes the menu.
            PreviewOptionDropdown(
                items = { collapse ->
                    PreviewBorderConfig.Shape.entries.forEach { shape ->
                        PctyMenuItem(
                            text = shape.name,
                            onClick = {
                                val copy = config.copy(
                                    shape = shape,
                                )
                                onBorderConfigChange.invoke(
                                    borderListItemConfig.copy(
                                        borderConfig = copy,
                                    ),
                                )
                                collapse()
                            },
                            enabled = shape != config.shape,
                        )
                    }
                },
                button = { expand ->
                    DropdownButton(
                        text = "Border shape: ${config.shape.name}",
                        onClick = expand,
                    )
                },
                modifier = Modifier,
            )
        }
    }
}
