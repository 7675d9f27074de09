/*
 * Renders one price option of the amount picker inside a lazy list. The index picks a value from
 * items, and the option counts as selected when its id equals the picker state's selectedId. A
 * click reports either an id or null through onPriceClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue

internal class PickerItemContent(
    private val items: List<PickerValue>,
    private val state: RewardDetailViewModel.UiState.Detail.Amount.Picker,
    private val onPriceClick: (String?) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or this lookup throws.
        val item: PickerValue = items[index]
        val selected: Boolean = item.id == state.selectedId
        PricePickerItem(
            price = item.formattedValue,
            selected = selected,
            enabled = item.enabled,
            // Clicking the selected value clears the selection
            onClick = { onPriceClick(if (selected) null else item.id) },
        )
    }
}
