/*
 * Renders a design-system preview of the checkbox component: one fixed checked box, and a group
 * whose parent checkbox mirrors its children as on, off or indeterminate. The group's items live
 * in remembered state inside the preview function. CheckboxGroup only reads that list and reports
 * clicks through two callbacks, which build a new list and assign it back, so the screen
 * recomposes with the new selection. The parent's state is derived from the children on every
 * composition rather than stored, and every row pairs a checkbox with a text label.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckbox
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard

@Composable
fun PctyCheckboxPreviewContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewCard {
            // The click handler is empty and the state is a constant, so clicking leaves this box
            // shown as On.
            PctyCheckbox(
                state = ToggleableState.On,
                onCheckedChange = {},
            )
        }
        PreviewCard {
            // Assigning a new list, rather than changing elements in place, is what makes the
            // state change visible and triggers recomposition.
            var checkboxItems by remember {
                mutableStateOf(
                    listOf(
                        CheckboxItem(text = "Item 1", selected = true),
                        CheckboxItem(text = "Item 2", selected = false),
                        CheckboxItem(text = "Item 3", selected = false),
                    )
                )
            }
            // A parent click sets every item to the same value; an item click changes only the
            // matching entries.
            CheckboxGroup(
                title = "Group",
                list = checkboxItems,
                enabled = true,
                onItemCheckedChange = { item: CheckboxItem, checked: Boolean ->
                    val newList = checkboxItems.map {
                        // Items are matched by text, so two items with the same text would toggle
                        // together.
                        if (it.text == item.text) {
                            it.copy(selected = checked)
                        } else {
                            it
                        }
                    }
                    checkboxItems = newList
                },
                onGroupCheckedChange = { checked ->
                    val newList = checkboxItems.map { it.copy(selected = checked) }
                    checkboxItems = newList
                },
            )
        }
    }
}

@Suppress("SameParameterValue")
@Composable
internal fun CheckboxGroup(
    title: String,
    list: List<CheckboxItem>,
    enabled: Boolean,
    onItemCheckedChange: (CheckboxItem, Boolean) -> Unit,
    onGroupCheckedChange: (Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start,
    ) {
        // The parent state is never stored; it is recomputed from the current list each time this
        // group composes.
        val parentState = list.rememberToggleableTriState()

        // The group callback gets true only when the reported state equals On, so any other
        // reported state clears all items.
        CheckboxRow(
            text = title,
            state = parentState,
            enabled = enabled,
            onCheckedChange = { onGroupCheckedChange(it == ToggleableState.On) }
        )
        Column(
            modifier = Modifier.padding(start = spacing.space_3xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
            horizontalAlignment = Alignment.Start,
        ) {
            // ToggleableState(Boolean) yields only On or Off, so child rows are never
            // indeterminate.
            list.forEach { item ->
                CheckboxRow(
                    text = item.text,
                    state = ToggleableState(item.selected),
                    enabled = enabled,
                    onCheckedChange = { onItemCheckedChange(item, it == ToggleableState.On) }
                )
            }
        }
    }
}

@Composable
private fun List<CheckboxItem>.rememberToggleableTriState(): ToggleableState {
    // Example: [true, false, false] gives allSelected false and anySelected true, so
    // Indeterminate. For an empty list, all() is true, so the result is On.
    val allSelected = all { it.selected }
    val anySelected = any { it.selected }
    return when {
        allSelected -> {
            ToggleableState.On
        }

        anySelected -> {
            ToggleableState.Indeterminate
        }

        else -> {
            ToggleableState.Off
        }
    }
}

@Composable
private fun CheckboxRow(
    text: String,
    state: ToggleableState,
    enabled: Boolean,
    onCheckedChange: (ToggleableState) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The design-system checkbox takes a disabled flag, so the row's enabled value is inverted
        // here.
        PctyCheckbox(
            state = state,
            onCheckedChange = onCheckedChange,
            disabled = !enabled,
        )
        Text(text = text, style = typography.body.base)
    }
}

@Preview
@Composable
private fun PctyCheckboxPreviewContentPreview() {
    LegacyBrivivioTheme { PctyCheckboxPreviewContent() }
}
