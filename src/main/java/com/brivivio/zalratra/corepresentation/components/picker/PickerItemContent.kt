/*
 * Renders one row of a single-select lazy list as a PctyPickerRow. The row counts as selected when
 * its option equals the shared selected option. Clicking it runs a PickerOptionSelectAction, which
 * clears the selection error and then stores the option. Enabled state, layout orientation and
 * placeholder resource are given once and used by every row.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.utils.testTag

private class PickerItemContent(
    private val items: List<PctyPickerOptionUiModel>,
    private val placeholderResourceId: Int?,
    private val selectedOption: MutableState<PctyPickerOptionUiModel?>,
    private val isEnabled: Boolean,
    private val pickerItemLayoutOrientation: LayoutOrientation,
    private val showSelectionError: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val option = this.items[index]
        PctyPickerRow(
            isSelected = option == this.selectedOption.value,
            onOptionClicked = remember(this.selectedOption, option) {
                PickerOptionSelectAction(
                    option = option,
                    showSelectionError = this.showSelectionError,
                    selectedOption = this.selectedOption
                )
            },
            title = option.title.asString(),
            isEnabled = this.isEnabled,
            modifier = Modifier.testTag(PctyPickerTestIds.pickerItem(index)),
            titleTag = option.titleTag?.asString(),
            description = option.description?.asString(),
            pickerItemLayoutOrientation = this.pickerItemLayoutOrientation,
            imagePainter = rememberAsyncImagePainterOrNull(
                imageUrl = option.imageUrl,
                errorResourceId = this.placeholderResourceId
            )
        )
    }
}
