package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

// Preview composable that lays out the property editors of two icon buttons, each with its own
// icon, size and tint, stacked in a column.

@Composable
private fun PreviewTwoIconButtonsProperties(
    config: PreviewIconPropertiesConfig<PreviewIconPropertiesSize>,
    onConfigChange: ((PreviewIconPropertiesConfig<PreviewIconPropertiesSize>) -> Unit), 
    secondConfig: PreviewIconPropertiesConfig<PreviewIconPropertiesSize>,
    onSecondConfigChange: ((PreviewIconPropertiesConfig<PreviewIconPropertiesSize>) -> Unit),
) {
    // Holds no state of its own. Every edit goes out as a new config through a callback, so the
    // caller must store it and pass it back, or the dropdowns keep showing the old value.
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "First icon")
        PreviewPropertiesRow {
            // Each edit copies the config from this composition and changes one field, so the
            // other fields stay as they are.
            PreviewZestIconsDropdown(config.icon, { onConfigChange(config.copy(icon = it)) })
            // The size editor is hidden when the icon has no size
            if (config.size != PreviewIconPropertiesSize.Undefined) {
                PreviewEnumDropdown(
                    label = "Size: ${config.size.name}",
                    value = config.size,
                    onValueChange = { onConfigChange(config.copy(size = it)) },
                )
            }
            // With no tint, no tint editor is drawn, so a tint can't be added from this row.
            config.colorNullable?.let { color ->
                PreviewEnumDropdown(
                    label = "Tint: ${color.name}",
                    value = color,
                    onValueChange = { onConfigChange(config.copy(colorNullable = it)) },
                )
            }
        }

        Text(text = "Second icon")
        PreviewPropertiesRow {
            // Same rules as the first icon, but every edit goes only through onSecondConfigChange
            // and never touches the first config.
            PreviewZestIconsDropdown(secondConfig.icon, { onSecondConfigChange(secondConfig.copy(icon = it)) })
            if (secondConfig.size != PreviewIconPropertiesSize.Undefined) {
                PreviewEnumDropdown(
                    label = "Size: ${secondConfig.size.name}",
                    value = secondConfig.size,
                    onValueChange = { onSecondConfigChange(secondConfig.copy(size = it)) },
                )
            }
            secondConfig.colorNullable?.let { color ->
                PreviewEnumDropdown(
                    label = "Tint: ${color.name}",
                    value = color,
                    onValueChange = { onSecondConfigChange(secondConfig.copy(colorNullable = it)) },
                )
            }
        }
    }
}
