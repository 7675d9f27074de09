/*
 * Renders size choices as menu items inside a dropdown column, in two forms. The class lists icon
 * sizes for leading content and gives each item a SizeSelectAction. The function lists avatar
 * sizes and updates the avatar config nested in a heading inside the main content config. In both
 * forms, the size passed as value is shown disabled, and each click reports the new config before
 * collapsing the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize

internal class SizeOptionsMenu(
    private val excludeItems: List<PctyListItemLeadingContent.Icon.Size>,
    private val value: PctyListItemLeadingContent.Icon.Size,
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) {

    @Composable
    operator fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // An empty exclude list keeps all sizes in enum order.
        val items = PctyListItemLeadingContent.Icon.Size.entries.minus(excludeItems)

        // The currently selected size is shown but disabled.
        items.forEach { item ->
            PctyMenuItem(
                text = item.name,
                onClick = SizeSelectAction(
                    item = item,
                    collapse = collapse,
                    config = config,
                    onConfigChange = onConfigChange,
                    listItemConfig = listItemConfig,
                ),
                enabled = item != value,
            )
        }
    }
}

/**
 * Returns the menu as a lambda that takes collapse. Both the exclusion and the disabled check
 * compare by equality against Enum<*>, so a value that is not a PreviewAvatarPropertiesSize leaves
 * every item enabled.
 */
internal fun SizeOptionsMenu(
    excludeItems: List<Enum<*>>,
    value: Enum<*>,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    listItemConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig,
): @Composable ColumnScope.(() -> Unit) -> Unit = { collapse ->
    PreviewAvatarPropertiesSize.entries.filter { it !in excludeItems }.forEach { size ->
        PctyMenuItem(
            text = size.name,
            onClick = {
                val updatedConfig = config.copy(size = size)
                val updatedHeading = headingConfig.copy(config = updatedConfig)
                val updatedItem = listItemConfig.copy(headingLeadingContent = updatedHeading)
                onConfigChange(updatedItem)
                collapse()
            },
            enabled = size != value,
        )
    }
}
