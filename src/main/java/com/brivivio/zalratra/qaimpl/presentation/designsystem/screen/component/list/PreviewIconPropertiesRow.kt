/*
 * Renders the icon property pickers of a list item preview inside a FlowRow, as a composable
 * lambda object. Every pick copies the captured configs with one icon field changed and hands the
 * whole new trailing content config to onConfigChange. Nothing is stored here, so the row shows a
 * new choice only once it is rebuilt with the updated configs.
 */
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

internal class PreviewIconPropertiesRow(
    private val iconConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val listItemConfig: ListItemTrailingContentConfig
) : @Composable FlowRowScope.() -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // The icon picker is always shown, and its handler gets the same three values as this row.
        PreviewZestIconsDropdown(
            selectedValue = iconConfig.icon,
            onValueChange = IconChanged(iconConfig, onConfigChange, listItemConfig)
        )

        // A size of Undefined hides the size dropdown entirely.
        if (iconConfig.size != PreviewIconPropertiesSize.Undefined) {
            PreviewOptionDropdown(
                SizeOptionsContent(emptyList(), iconConfig.size, iconConfig, onConfigChange, listItemConfig),
                { expand -> DropdownButton("Size: ${iconConfig.size.name}", expand) },
                Modifier
            )
        }

        // A null color hides the tint dropdown, so a null color can't be changed from this row.
        if (iconConfig.colorNullable != null) {
            // Lists every PctyFeaturedIconColor, since filtering against an empty list removes
            // nothing. The current color's item is disabled, and a click sends the new color and
            // then collapses the menu. The button label shows the current tint.
            PreviewOptionDropdown(
                { collapse ->
                    PctyFeaturedIconColor.entries.filterNot { emptyList<PctyFeaturedIconColor>().contains(it) }.forEach { option ->
                        PctyMenuItem(
                            text = option.name,
                            onClick = {
                                onConfigChange(
                                    listItemConfig.copy(
                                        iconConfig = iconConfig.copy(
                                            colorNullable = option
                                        )
                                    )
                                )
                                collapse()
                            },
                            enabled = option != iconConfig.colorNullable
                        )
                    }
                },
                { expand -> DropdownButton("Tint: ${iconConfig.colorNullable.name}", expand) },
                Modifier
            )
        }
    }
}
