/*
 * Toggles a single-choice selection: invoking it stores the option in the shared state, or clears
 * it to null if that option is already selected.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.runtime.MutableState

private class CustomDeselectAction(
    private val option: PctyPickerOptionUiModel,
    private val selectedOption: MutableState<PctyPickerOptionUiModel?>
) : () -> Unit {
    override fun invoke() {
        this.selectedOption.value = if (
            this.selectedOption.value == this.option
        ) {
            null
        } else {
            this.option
        }
    }
}
