/*
 * Builds an interactive QA preview of PctyFeaturedIcon whose icon, size and tint can be changed at
 * runtime. One saveable PreviewIconPropertiesConfig holds the current selection. The dropdowns in
 * the first row write a modified copy of it back into the state, and the icon at the bottom is
 * drawn from that state on the next recomposition. A preview debug menu state is created once and
 * shared by the menu in the second row and the debugger modifier on the rendered icon.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

@Composable
fun PctyFeaturedIconPreviewContent() {
    // The selection is kept through rememberSaveable with a mapSaver so it survives recreation.
    // Restore casts each entry back to its type by key, so the keys and types in save and restore
    // must stay in step. The initial value sets only the size, to PctyFeaturedIconSize.Default.
    val config = rememberSaveable(
        stateSaver = mapSaver<PreviewIconPropertiesConfig<PctyFeaturedIconSize>>(
            save = {
                mapOf(
                    "size" to it.size,
                    "icon" to it.icon,
                    "colorNullable" to it.colorNullable
                )
            },
            restore = {
                PreviewIconPropertiesConfig(
                    size = it["size"] as PctyFeaturedIconSize,
                    icon = it["icon"] as PreviewZestIcon,
                    colorNullable = it["colorNullable"] as PctyFeaturedIconColor?
                )
            }
        )
    ) { mutableStateOf(PreviewIconPropertiesConfig(size = PctyFeaturedIconSize.Default)) }

    // This state is passed to both PreviewDebugMenu and Modifier.debugger, which links the menu's
    // settings to the rendered icon.
    val menuState = rememberPreviewDebugMenuState()
    PreviewCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(spacing.space_lg)
        ) {
            // This snapshot is read once per composition. Every callback below builds its copy
            // from it, so each pick changes one field and carries the others over.
            val current = config.value
            PreviewPropertiesRow {
                PreviewZestIconsDropdown(
                    selectedValue = current.icon,
                    onValueChange = {
                        config.value = current.copy(icon = it)
                    }
                )
                // The size dropdown is hidden for configs without a defined size.
                val size: Enum<*> = current.size
                // Size is widened to Enum<*> on the line above so it can be compared with a
                // constant of a different enum type.
                if (size != PreviewIconPropertiesSize.Undefined) {
                    val sizeLabel = "Size: " + current.size.name
                    PreviewOptionDropdown(
                        { collapse ->
                            PctyFeaturedIconSize.entries.forEach { item ->
                                PctyMenuItem(
                                    item.name,
                                    {
                                        // Assigning a new value to the state object triggers
                                        // recomposition with the chosen size. The currently
                                        // selected size is shown disabled, so it cannot be picked
                                        // again.
                                        config.value = current.copy(size = item)
                                        // Closes the dropdown once a choice is made.
                                        collapse()
                                    },
                                    enabled = item != current.size
                                )
                            }
                        },
                        { expand -> DropdownButton(sizeLabel, expand) },
                        Modifier
                    )
                }
                val color = current.colorNullable
                // The tint dropdown is shown only while the config holds a non-null colorNullable.
                // The label and the disabled item both come from that value.
                if (color != null) {
                    val colorLabel = "Tint: " + color.name
                    PreviewOptionDropdown(
                        { collapse ->
                            PctyFeaturedIconColor.entries.forEach { item ->
                                PctyMenuItem(
                                    item.name,
                                    {
                                        config.value = current.copy(colorNullable = item)
                                        collapse()
                                    },
                                    enabled = item != color
                                )
                            }
                        },
                        { expand -> DropdownButton(colorLabel, expand) },
                        Modifier
                    )
                }
            }

            PreviewPropertiesRow {
                // Drives the debugger modifier applied to the icon below.
                PreviewDebugMenu(state = menuState)
            }

            // Reads config.value directly, so the icon reflects the latest state. The icon passed
            // is the inner icon of the selected PreviewZestIcon.
            PctyFeaturedIcon(
                size = config.value.size,
                icon = config.value.icon.icon,
                color = config.value.color,
                modifier = Modifier.debugger(menuState)
            )
        }
    }
}

@Preview
@Composable
private fun PctyFeaturedIconPreviewContentPreview() {
    // Wraps the screen in LegacyBrivivioTheme so it renders in the IDE preview with theme values
    // available.
    LegacyBrivivioTheme {
        PctyFeaturedIconPreviewContent()
    }
}
