/*
 * Builds a menu of avatar styles for a list item preview. Clicking an item copies the nested
 * configs with that style, reports the new list item config, and then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

public class StyleOptionsMenu(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val listItemConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) {

    /**
     * The menu host passes collapse on each call rather than through the constructor.
     */
    @Composable
    public operator fun ColumnScope.invoke(collapse: () -> Unit) {
        // Styles in excludeItems are skipped and the rest keep their enum order. The item equal to
        // value is disabled, so the current style can't be picked again.
        AvatarStyle.entries.filter { it !in excludeItems }.forEach { style ->
            PctyMenuItem(
                text = style.name,
                onClick = {
                    val updatedConfig = config.copy(style = style)
                    val updatedHeading = headingConfig.copy(config = updatedConfig)
                    val updatedItem = listItemConfig.copy(headingLeadingContent = updatedHeading)
                    onConfigChange(updatedItem)
                    collapse()
                },
                enabled = style != value,
            )
        }
    }
}
