/*
 * Builds the weight menu with one item for each border weight not listed in excludeItems. Each
 * item is wired to a WeightSelected handler that updates the border weight and then collapses the
 * menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal class WeightOptionsContent(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val borderConfig: PreviewBorderConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
        collapse: () -> Unit,
    ) {
        // Entries keep their declaration order. An empty excludeItems lists every Weight entry,
        // and excluding all entries leaves the menu empty.
        val selectOptions = PreviewBorderConfig.Weight.entries.filterNot { it in excludeItems }
        selectOptions.forEach { item ->
            PctyMenuItem(
                text = item.name,
                onClick = WeightSelected(
                    item,
                    collapse,
                    borderConfig,
                    onConfigChange,
                    listConfig,
                ),
                // The currently selected weight is shown but cannot be picked again.
                enabled = item != value,
            )
        }
    }
}
