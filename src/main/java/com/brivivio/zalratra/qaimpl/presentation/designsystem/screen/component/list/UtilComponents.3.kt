package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

/**
 * Each edit reports a whole new config through onConfigChange; the UI only changes once the caller
 * passes that value back in as config.
 */
@Composable
fun ListItemTrailingIconProperties(
    config: ListItemTrailingIconConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit
) {
    Section("Trailing icon") {
        PreviewPropertiesRow {
            // The toggle callback is remembered per config, so it always flips the current value
            // rather than a stale one.
            PreviewBooleanDropdown(
                label = "show trailing icon: ${config.showIcon}",
                checked = config.showIcon,
                // Flips the flag, ignoring the value picked in the dropdown.
                onCheckedChange = remember(onConfigChange, config) {
                    { onConfigChange(config.copy(showIcon = !config.showIcon)) }
                }
            )

            // Hiding the icon keeps iconConfig and iconBorderConfig in config, so they come back
            // unchanged when it is shown again.
            if (config.showIcon) {
                PreviewIconPropertiesWithBorder(
                    config.iconConfig,
                    config.iconBorderConfig,
                    { onConfigChange(config.copy(iconConfig = it)) },
                    { onConfigChange(config.copy(iconBorderConfig = it)) }
                )
            }
        }
    }
}

@Composable
fun ListItemTrailingContentProperties(
    config: ListItemTrailingContentConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit
) {
    Section("Trailing content") {
        listItemTrailingContentSection(config, onConfigChange, this)
    }
}
