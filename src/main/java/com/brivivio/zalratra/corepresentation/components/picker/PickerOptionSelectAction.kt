/*
 * Selects one option in a single-select picker and hides the selection error; unlike the custom
 * deselect action, a repeated click never clears the selection.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.runtime.MutableState

internal class PickerOptionSelectAction(
    private val option: PctyPickerOptionUiModel,
    private val showSelectionError: MutableState<Boolean>,
    private val selectedOption: MutableState<PctyPickerOptionUiModel?>
) : () -> Unit {
    override fun invoke() {
        this.showSelectionError.value = false
        this.selectedOption.value = option
    }
}
