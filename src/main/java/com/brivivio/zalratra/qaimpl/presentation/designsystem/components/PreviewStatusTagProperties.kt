/*
 * Builds the editing panel for a status tag preview, with type, role, icon and size dropdowns in
 * one row and a text field below. Each control passes onConfigChange a copy of config with only
 * its own field replaced, so the caller holds the state and must pass the new config back in for
 * the change to show.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
internal fun PreviewStatusTagProperties(
    config: PreviewStatusTagConfig,
    onConfigChange: (PreviewStatusTagConfig) -> Unit
) {
    Column {
        PreviewPropertiesRow {
            PreviewEnumDropdown(
                label = "Type",
                value = config.type,
                onValueChange = { onConfigChange(config.copy(type = it)) }
            )

            PreviewEnumDropdown(
                label = "Role",
                value = config.role,
                onValueChange = { onConfigChange(config.copy(role = it)) }
            )

            PreviewBooleanDropdown(
                label = "Show Icon",
                value = config.showIcon,
                onValueChange = { onConfigChange(config.copy(showIcon = it)) }
            )

            // Outline tags have no size option
            if (config.type != PreviewStatusTagConfig.Type.Outline) {
                // When the type is Outline this control is hidden, but config.size keeps its last
                // value because copy carries it over unchanged.
                PreviewEnumDropdown(
                    label = "Size",
                    value = config.size,
                    onValueChange = { onConfigChange(config.copy(size = it)) }
                )
            }
        }

        PreviewInputText(
            value = config.text,
            label = "Text",
            onValueChange = { onConfigChange(config.copy(text = it)) }
        )
    }
}
