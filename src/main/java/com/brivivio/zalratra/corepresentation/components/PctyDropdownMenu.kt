/*
 * Shows an overflow icon that opens a dropdown of the given items, with one local expanded flag
 * shared by the icon, the menu's dismiss handler and every item. Clicking the icon flips the flag
 * and then calls the optional onClick, while choosing an item runs its own handler and then closes
 * the menu.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.designsystem.R

@Composable
fun PctyDropdownMenu(
    items: List<PctyMenuItemData>,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    onClick: (() -> Unit)? = null
) {
    // The menu starts closed, and remember keeps the flag across recompositions.
    var expanded by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        PctyTopBarAction.PctyTopBarActionIcon(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = null,
            onClick = {
                expanded = !expanded
                onClick?.invoke()
            },
            tint = color
        )

        // Dismissal only ever closes the menu, so a second dismiss never reopens it.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each item is a copy whose onClick wraps the original handler.
            items.forEach { data ->
                // Close the menu after running the item's own click handler
                PctyMenuItem(
                    data = data.copy(onClick = {
                        data.onClick.invoke()
                        expanded = false
                    })
                )
            }
        }
    }
}
