package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

// Icon, size and tint pickers for the trailing icon of a list item.
@Composable
internal fun FlowRowScope.PreviewIconPropertiesContent(
    iconConfig: PreviewIconPropertiesConfig,
    onConfigChange: (iconConfig: ListItemTrailingContentConfig) -> Unit,
    trailingConfig: ListItemTrailingContentConfig
) {
    PreviewZestIconsDropdown(iconConfig.icon, PreviewZestIconPicked(iconConfig, onConfigChange, trailingConfig))
    // An icon whose size is Undefined gets no size picker at all, so its size can't be changed
    // from here.
    if (iconConfig.size != PreviewIconPropertiesSize.Undefined) {
        PreviewOptionDropdown(
            drawDropDownContent = PreviewSizeOptionsContent(
                listOf(),
                iconConfig.size,
                iconConfig,
                onConfigChange,
                trailingConfig
            ),
            drawDisplayContent = PreviewSizeButton("Size: ${iconConfig.size.name}"),
            modifier = Modifier,
        )
    }

    // A null tint hides the tint picker. Inside this check colorNullable is known to be non-null,
    // which lets the label read its name directly.
    if (iconConfig.colorNullable != null) {
        PreviewOptionDropdown(
            drawDropDownContent = {
                for (color in PctyFeaturedIconColor.entries.filter { it !in emptyList<PctyFeaturedIconColor>() }) {
                    // Picking a tint replaces only the color and writes it to iconConfig of the
                    // trailing config, then it() closes the menu. The current tint is disabled, so
                    // picking it again is not possible.
                    PctyMenuItem(
                        text = color.name,
                        onClick = {
                            val newIconConfig = iconConfig.copy(
                                colorNullable = color
                            )
                            onConfigChange(
                                trailingConfig.copy(
                                    iconConfig = newIconConfig
                                )
                            )
                            it()
                        },
                        enabled = color != iconConfig.colorNullable
                    )
                }
            },
            drawDisplayContent = {
                DropdownButton(
                    text = "Tint: ${iconConfig.colorNullable.name}",
                    onClick = it
                )
            },
            modifier = Modifier,
        )
    }
}
