/*
 * Composable menu body that lists ListItemLeadingContentConfig.Type entries, minus excludeItems,
 * and disables the entry equal to value. Each entry gets a PreviewEnumItemClick, which sets the
 * list config's type and then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

class PreviewEnumDropdownMenu(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) {
    @Composable
    operator fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        with(scope) {
            // Exclusion works by equality, so excludeItems holding constants of other enums
            // removes nothing.
            val items = ListItemLeadingContentConfig.Type.entries.filter { it !in excludeItems }
            // Clicking the disabled current type does nothing, so a config is only sent when the
            // type actually changes.
            items.forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = PreviewEnumItemClick(
                        item = item,
                        collapse = collapse,
                        onConfigChange = onConfigChange,
                        listConfig = listConfig,
                    ),
                    enabled = item != value,
                )
            }
        }
    }
}
