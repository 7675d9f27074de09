/*
 * Renders the controls that edit a trend indicator preview config, with type and pronounced
 * dropdowns in one row and a text input below. Keeps no state: each control passes onConfigChange
 * a copy of config with one field changed.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun PreviewTrendIndicatorProperties(
    config: PreviewTrendIndicatorConfig,
    onConfigChange: (PreviewTrendIndicatorConfig) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreviewPropertiesRow {
            PreviewEnumDropdown(
                value = config.type,
                label = "Type",
                onValueChange = { onConfigChange(config.copy(type = it)) },
            )
            PreviewBooleanDropdown(
                label = "Pronounced",
                value = config.pronounced,
                onValueChange = { onConfigChange(config.copy(pronounced = it)) }
            )
        }

        PreviewInputText(
            value = config.text,
            label = "Text"
        ) {
            // Copies from the config of the current composition, so the caller must store and pass
            // back each new config before the next edit.
            onConfigChange(config.copy(text = it))
        }
    }
}
