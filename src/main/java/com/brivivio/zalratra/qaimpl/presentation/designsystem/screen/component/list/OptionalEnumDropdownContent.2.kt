package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/**
 * Menu body for an optional value: an "Unselected" entry, then one entry per
 * PctyAvatarStyle.Color. A null value leaves every color enabled.
 */
internal fun OptionalEnumDropdownContent(
    value: Enum<*>?,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    mainConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig
): @Composable (ColumnScope, () -> Unit) -> Unit = { scope, collapse ->
    // "Unselected" is only offered while a value is set
    PctyMenuItem(
        text = "Unselected",
        onClick = PreviewOptionUnselectAction(collapse, config, onConfigChange, mainConfig, headingConfig),
        enabled = value.isNotNull()
    )

    Divider()

    // A color is disabled only when it equals the current value, so re-picking the current
    // choice is blocked.
    for (item in PctyAvatarStyle.Color.entries) {
        PctyMenuItem(
            text = item.name,
            onClick = PreviewOptionSelectAction(item, collapse, config, onConfigChange, mainConfig, headingConfig),
            enabled = item != value
        )
    }
}
