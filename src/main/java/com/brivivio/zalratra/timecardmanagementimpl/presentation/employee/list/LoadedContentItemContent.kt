/*
 * Returns the per-index body for a lazy list: it renders items[index] as an employee row, routes
 * the row's click along with the model, and fills the row's summary slot.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployee
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeUiState

private fun LoadedContentItemContent(
    items: List<EmployeeTimeCardUiItem>,
    onEmployeeTimeCardItemClick: (String?, String) -> Unit,
    employeesTimeCardsUiModel: EmployeesTimeCardsUiModel,
): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val item = items[index]
        ListItemEmployee(
            uiState = item as ListItemEmployeeUiState,
            onItemClick = {
                employeeTimeCardItemClick(
                    onEmployeeTimeCardItemClick,
                    employeesTimeCardsUiModel,
                    item
                )
            },
            summContent = {
                val overtime = item.overtimeFormatted?.asString()
                val hours = item.hoursFormatted?.asString()

                Summary(hours, overtime)
            }
        )
    }
