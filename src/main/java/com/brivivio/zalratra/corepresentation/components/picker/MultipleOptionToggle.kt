/*
 * Flips one option's membership in a multi-selection, always assigning a new list to the state
 * instead of changing the current one.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.runtime.MutableState

internal class MultipleOptionToggle(
    private val option: PctyPickerOptionUiModel,
    private val selectedOptions: MutableState<List<PctyPickerOptionUiModel>>
) : () -> Unit {
    override fun invoke() {
        val isSelected = this.selectedOptions.value.contains(this.option)
        val newSelectedOptions = if (isSelected) {
            // filterNot drops every entry equal to the option, so duplicates are removed too.
            this.selectedOptions.value.filterNot { it == this.option }
        } else {
            this.selectedOptions.value + this.option
        }
        this.selectedOptions.value = newSelectedOptions
    }
}
