/*
 * Shows a labeled button that opens an Enabled/Disabled menu, reports the chosen Boolean and then
 * closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

@Composable
fun PreviewBooleanDropdown(label: String, value: Boolean, onValueChange: (Boolean) -> Unit) {
    // The item that matches the current value is disabled, so only the opposite choice can be
    // clicked.
    PreviewOptionDropdown(
        items = { collapse ->
            PctyMenuItem(
                text = "Enabled",
                onClick = {
                    onValueChange(true)
                    collapse()
                },
                enabled = !value
            )

            PctyMenuItem(
                text = "Disabled",
                onClick = {
                    onValueChange(false)
                    collapse()
                },
                enabled = value
            )
        },
        button = { expand ->
            DropdownButton(text = label, onClick = expand)
        }
    )
}
