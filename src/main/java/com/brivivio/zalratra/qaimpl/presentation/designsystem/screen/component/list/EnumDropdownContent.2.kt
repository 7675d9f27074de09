package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarImage

/**
 * Menu body for a required value, so there is no "Unselected" entry.
 */
internal fun EnumDropdownContent(
    excludeItems: List<Enum<*>>,
    value: Enum<*>,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    mainConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig
): @Composable (ColumnScope, () -> Unit) -> Unit = { scope, collapse ->
    // Lists every AvatarImage except excludeItems. The current value stays listed but
    // disabled, unless it is itself excluded.
    for (item in AvatarImage.entries.filter { !excludeItems.contains(it) }) {
        PctyMenuItem(
            text = item.name,
            onClick = EnumOptionSelectAction(item, collapse, config, onConfigChange, mainConfig, headingConfig),
            enabled = item != value
        )
    }
}
