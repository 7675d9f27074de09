/*
 * Builds a lazy-list item block that renders CheckItem for the state at each index; an index
 * outside items throws.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun checkItemContent(
    items: List<PayrollChecksViewModel.CheckItemUiState>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    CheckItem(
        state = items[index],
    )
}
