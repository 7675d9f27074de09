/*
 * Wraps caller content in a Box and shows a dropdown menu anchored to it. The content lambda gets
 * a scope whose expand function stores an offset and opens the menu. The items lambda runs inside
 * the dropdown with a scope that combines a collapsing callback and the dropdown's own column
 * scope. Each call site keeps its own expanded state and offset.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyContextMenu(
    items: @Composable ContextMenuItemsScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ContextMenuContentScope.() -> Unit
) {
    // Dismissal or the collapsing scope sets this back to false, while offset keeps its last value
    // until the next expand.
    var expanded by remember { mutableStateOf(false) }
    var offset by remember { mutableStateOf(DpOffset.Zero) }
    // Remembered so the scope object and its expand lambda stay the same across recompositions.
    val contentScope = remember {
        object : ContextMenuContentScope {
            override val expand: (DpOffset) -> Unit = {
                offset = it
                expanded = true
            }
        }
    }

    val scope = remember {
        ContextMenuCollapsingScope {
            expanded = false
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content(contentScope)

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            offset = offset
        ) {
            // Rebuilt only when the collapsing scope or the dropdown's column scope changes.
            val impl = remember(scope, this) { ContextMenuItemsScopeImpl(scope, this) }
            items(impl)
        }
    }
}

@Preview
@Composable
private fun PctyContextMenuPreview() {
    LegacyBrivivioTheme {
        Box(Modifier.padding(10.dp)) {
            PctyContextMenu(items = {
                PctyMenuItem("Menu Option 1", {})
                PctyMenuItem("Menu Option 2", {})
            }) {
                // Opens the menu offset by 10dp on each axis.
                IconButton(onClick = { expand(DpOffset(10.dp, 10.dp)) }) {
                    Icon(Icons.Default.Add, contentDescription = "")
                }
            }
        }
    }
}
