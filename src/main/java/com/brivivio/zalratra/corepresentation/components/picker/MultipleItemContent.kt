/*
 * Renders one row of a multi-select lazy list: it finds the option at the index, marks it selected
 * if the shared list contains it, and passes a toggle action to the supplied row content.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class MultipleItemContent(
    private val items: List<PctyPickerOptionUiModel>,
    private val pickerItemContent: @Composable (
        option: PctyPickerOptionUiModel,
        isSelected: Boolean,
        onOptionClicked: () -> Unit
    ) -> Unit,
    private val selectedOptions: MutableState<List<PctyPickerOptionUiModel>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val option = this.items[index]
        val isSelected = this.selectedOptions.value.contains(option)
        // Remembered by option, so the same toggle instance is reused across recompositions while
        // this row shows the same option.
        val onOptionClicked = remember(option) { MultipleOptionToggle(option, this.selectedOptions) }
        this.pickerItemContent(option, isSelected, onOptionClicked)
    }
}
