/*
 * Renders a dropdown for choosing one constant of any enum type T, or no value, in preview
 * screens. Choosing an item passes it to onValueChange, or passes null for the leading
 * "Unselected" entry, and then closes the menu with the collapse callback that
 * PreviewOptionDropdown supplies.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

import kotlin.enums.enumEntries

/**
 * The function is inline with a reified T so that enumEntries<T>() can list the constants at the
 * call site. onValueChange is noinline because the click lambdas capture it.
 */
@Composable
inline fun <reified T : Enum<T>> PreviewOptionalEnumDropdown(
    name: String,
    value: T?,
    noinline onValueChange: (T?) -> Unit,
    modifier: Modifier = Modifier,
) {
    PreviewOptionDropdown(
        items = { collapse ->
            val expanded = value.isNotNull()
            PctyMenuItem(
                text = "Unselected",
                onClick = {
                    onValueChange(null)
                    collapse()
                },
                enabled = expanded,
            )
            Divider()
            enumEntries<T>().forEach { type ->
                PctyMenuItem(
                    text = type.name,
                    onClick = {
                        onValueChange(type)
                        collapse()
                    },
                    enabled = type != value,
                )
            }
        },
        button = { expand ->
            DropdownButton(text = name, onClick = expand)
        },
        modifier = modifier,
    )
}
