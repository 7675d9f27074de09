/*
 * Lists the avatar size choices for a dropdown menu. Each PctyAvatarSize entry not in excludeItems
 * becomes a PctyMenuItem whose click runs a SizeOptionClick, which sets that size, reports the new
 * leading config and collapses the menu; the entry equal to value stays visible but disabled.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class SizeDropdownItems(
    private val excludeItems: List<PctyAvatarSize>,
    private val value: PctyAvatarSize,
    private val baseConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val leadingConfig: ListItemLeadingContentConfig,
) {
    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        // With entries A, B, C, excludeItems [C] and value B, items A and B appear and only A is
        // enabled; an empty excludeItems shows every entry.
        PctyAvatarSize.entries
            .filter { !excludeItems.contains(it) }
            .forEach { option ->
                PctyMenuItem(
                    text = option.name,
                    onClick = SizeOptionClick(
                        size = option,
                        baseConfig = baseConfig,
                        onConfigChange = onConfigChange,
                        leadingConfig = leadingConfig,
                        collapse = collapse
                    )::invoke,
                    enabled = option != value,
                )
            }
    }
}
