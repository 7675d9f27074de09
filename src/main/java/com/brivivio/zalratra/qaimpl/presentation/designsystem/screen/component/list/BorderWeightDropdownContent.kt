/*
 * Renders a dropdown for choosing the border weight of a list item preview, with a button labelled
 * by the current weight. Picking an entry copies the border config with that weight, nests it into
 * a copy of listItemConfig as its border, passes the result to onConfigChange and collapses the
 * menu. Nothing is stored here, so the label and disabled entry change only when the caller passes
 * the updated config back in.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown

@Composable
internal fun BorderWeightDropdownContent(
    config: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    listItemConfig: ListItemTrailingIconConfig
) {
    // Empty, so every Weight entry is listed; any entry added here is filtered out of the menu.
    val excludeItems = emptyList<PreviewBorderConfig.Weight>()
    val selectedVariant = config.weight

    // The lambda receives collapse from PreviewOptionDropdown and calls it only after
    // onConfigChange, so the menu closes once the new config has been handed off.
    val dropdownContent: @Composable ColumnScope.(collapse: () -> Unit) -> Unit = { collapse ->
        val iconEntries = PreviewBorderConfig.Weight.entries.filterNot {
            excludeItems.contains(it)
        }
        iconEntries.forEach { option ->
            PctyMenuItem(
                text = option.name,
                onClick = {
                    val updatedBorderConfig = config.copy(
                        weight = option
                    )
                    val newListItemConfig =
                        listItemConfig.copy(
                            border = updatedBorderConfig
                        )
                    onConfigChange(newListItemConfig)
                    collapse()
                },
                // The currently selected weight is shown but cannot be picked again
                enabled = option != selectedVariant,
            )
        }
    }

    PreviewOptionDropdown(
        items = dropdownContent,
        button = { expand ->
            DropdownButton(
                text = "Weight: ${config.weight?.name}",
                onClick = expand
            )
        },
        modifier = Modifier
    )
}
