/*
 * Lists each constant of an enum as a radio-marked menu item and reports the picked one through
 * onValueChange. The menu and its anchor are handed to PreviewOptionDropdown, which supplies the
 * expand and collapse callbacks.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
inline fun <reified T : Enum<T>> PreviewEnumDropdown(
    label: String,
    value: T,
    noinline onValueChange: (T) -> Unit, //update your preview props
    modifier: Modifier = Modifier,
    excludeItems: List<T> = emptyList()
) {
    PreviewOptionDropdown(
        { collapse ->
            enumValues<T>().toList().minus(excludeItems.toSet()).forEach {
                DropdownMenuItem(
                    text = { Text(text = it.name) },
                    onClick = {
                        onValueChange(it)
                        collapse()
                    },
                    leadingIcon = { RadioButton(selected = value == it, onClick = null) }
                )
            }
        },
        { expand -> DropdownButton(text = label, onClick = expand) },
        modifier
    )
}
