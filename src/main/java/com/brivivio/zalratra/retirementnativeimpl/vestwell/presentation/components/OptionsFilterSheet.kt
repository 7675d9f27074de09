/*
 * Shows a checklist of options with an apply button, so a user can pick a subset and hand it back.
 * OptionsFilterSheet places OptionsFilterSheetContent inside ModalFilterSheetWithNav. The content
 * keeps one checked flag per option in a snapshot state map, derives the checked list from it, and
 * reports that list through onResult only when apply is pressed. Dismissing reports no result.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementnative.R

/**
 * Takes the title and onDismiss for the surrounding sheet and forwards the option data and
 * callbacks to the content unchanged.
 */
@Composable
fun <T> OptionsFilterSheet(
    title: String,
    availableOptions: List<T>,
    selectedOptions: List<T>,
    onDismiss: () -> Unit,
    onResult: (result: List<T>) -> Unit,
    itemLabel: @Composable (T) -> String = { "$it" }
) = ModalFilterSheetWithNav(
    title = title,
    onDismiss = onDismiss,
) {
    OptionsFilterSheetContent(
        availableOptions = availableOptions,
        selectedOptions = selectedOptions,
        onResult = onResult,
        itemLabel = itemLabel
    )
}

@Composable
fun <T> OptionsFilterSheetContent(
    availableOptions: List<T>,
    selectedOptions: List<T>,
    onResult: (result: List<T>) -> Unit,
    itemLabel: @Composable (T) -> String = { "$it" }
) {
    // Each available option becomes a key, set to true when it is among selectedOptions. Selected
    // items missing from availableOptions are dropped, and duplicates share one key. Example:
    // available [A, B, C] with selected [B, D] gives {A=false, B=true, C=false}. New inputs
    // rebuild the map, so local toggles are lost.
    val selected = remember(availableOptions, selectedOptions) {
        mutableStateMapOf(*(availableOptions.map { it to selectedOptions.contains(it) }).toTypedArray())
    }
    // Rebuilt when a toggle changes or new inputs replace the map. It holds the keys whose value is
    // true.
    val selectedList by remember(selected) { derivedStateOf { selected.filter { it.value }.map { it.key }.toList() } }
    // Compares whole lists, so order and items count. In the example above, [B] differs from [B,
    // D], so apply is enabled before any toggle.
    val hasChanged by remember(selected) { derivedStateOf { selectedList != selectedOptions } }
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        modifier = Modifier.padding(vertical = spacing.space_xl)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
        ) {
            // Each row's interaction source is remembered per option, so its ripple state stays
            // with that option across recompositions.
            availableOptions.forEach { option ->
                val interactionSource = remember(option) { MutableInteractionSource() }
                // Tapping a row flips that option's flag, and a missing key counts as false. The
                // checkbox and the selectable state both read the same map entry, so they always
                // agree.
                PctyListItemContent(
                    heading = itemLabel(option),
                    trailingContent = PctyListItemTrailingContent.Checkbox(ToggleableState(selected[option] == true)),
                    modifier = Modifier
                        .selectable(
                            selected = selected[option] == true,
                            interactionSource = interactionSource,
                            indication = ripple(),
                            role = Role.Checkbox,
                            onClick = remember(selected, option) { { selected[option] = !(selected[option] ?: false) } }
                        )
                        .padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_md
                        )
                )
            }
        }
        // Reads selectedList when clicked, not when created, so the callback reports the selection
        // current at the time of the tap.
        val onApply = remember(onResult, selected) { { onResult(selectedList) } }
        PctyButton(
            text = stringResource(id = R.string.vestwell_filter_apply),
            type = PctyButtonType.Common.Primary,
            onClick = onApply,
            modifier = Modifier.padding(horizontal = spacing.space_xl),
            width = PctyButtonWidth.Fill,
            isDisabled = !hasChanged
        )
    }
}

@Preview
@Composable
private fun DefaultPreview() {
    LegacyBrivivioTheme {
    }
}
