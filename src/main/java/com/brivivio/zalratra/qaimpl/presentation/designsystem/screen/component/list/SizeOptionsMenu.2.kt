package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesSize

/**
 * Each pick changes only the avatar size; the heading and list item are copied around the new
 * config, so their other fields stay as given.
 */
internal fun SizeOptionsMenu(
    excludeItems: List<Enum<*>>,
    value: Enum<*>,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    listItemConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig,
): @Composable ColumnScope.(() -> Unit) -> Unit = { collapse ->
    // Excluded sizes are never listed. The current size stays listed but disabled, so picking
    // it again cannot send a change.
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
