/*
 * Lists the avatar style choices for a dropdown menu. Each AvatarStyle entry not in excludeItems
 * becomes a PctyMenuItem whose click runs a StyleOptionClick, setting that style, reporting the
 * new leading config and collapsing the menu; the entry equal to value stays visible but disabled.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

class StyleDropdownItems(
    private val excludeItems:  List<AvatarStyle>,
    private val value: AvatarStyle,
    private val baseConfig: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val leadingConfig: ListItemLeadingContentConfig,
) {

    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        // If value itself is excluded, no item is disabled; a fresh StyleOptionClick is built for
        // each item every time this runs, capturing the current configs.
        AvatarStyle.entries
            .filter { !excludeItems.contains(it) }
            .forEach { option ->
                PctyMenuItem(
                    text = option.name,
                    onClick = StyleOptionClick(
                        style = option,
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
