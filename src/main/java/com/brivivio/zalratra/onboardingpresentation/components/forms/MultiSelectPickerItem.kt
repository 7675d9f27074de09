/*
 * Renders the chip at a given index as a checkable cell that reports clicks with that chip.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPickerViewModel.UiState.MultiSelectChip

@Composable
fun LazyItemScope.MultiSelectPickerItem(
    items: List<MultiSelectChip>,
    index: Int,
    onOptionClick: (MultiSelectChip) -> Unit,
) {
    val item = items[index]
    MultiSelectPickerResultCell(
        name = item.displayText.asString(),
        isChecked = item.isSelected,
        onClick = remember(onOptionClick, item) { { onOptionClick(item) } },
    )
}
