/*
 * Draws one batch row of a lazy list from its position: the index picks the item, BatchItem gets
 * the row and the click callback, and the same index also builds the checkbox's test modifier.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchItem
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState

class LoadedContentItemContent(
    private val items: List<BatchItemUiState>,
    private val onItemClick: (BatchItemUiState) -> Unit,
    private val onItemCheckedChange: (String, Boolean) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        BatchItem(
            batch = item,
            onItemClick = onItemClick,
            onCheckedChange = { isChecked ->
                onItemCheckedChange(item.id, isChecked)
            },
            checkboxModifier = PayrollTestIds.forPayrollBatchItemCheckBox(
                index = index
            )
        )
    }
}
