/*
 * Shows a button, drawn by the caller, that opens a dropdown of caller-drawn items. The button's
 * slot gets the open callback and the item slot gets the close callback. Tapping outside also
 * closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
fun PreviewOptionDropdown(
    items: @Composable ColumnScope.(onClick: () -> Unit) -> Unit,
    button: @Composable (onClick: () -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the open or closed state across configuration changes. The menu
    // starts closed.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    // The Box anchors the menu to the button's position.
    Box(modifier = modifier) {
        button(
            { isExpanded = true }
        )

        DropdownMenu(expanded = isExpanded, onDismissRequest = { isExpanded = false }) {
            // Items must call this after handling a click, or the menu stays open.
            items { isExpanded = false }
        }
    }
}
