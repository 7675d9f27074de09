package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployee

/**
 * One employee row of the time card list: the employee item with the period's hours and overtime
 * at its trailing edge. Null hours or overtime reach Summary as null.
 */
@Composable
internal fun EmployeeTimeCardListItem(
    item: EmployeeTimeCardUiItem,
    onClick: () -> Unit,
) {
    ListItemEmployee(
        employee = item,
        onClick = onClick,
    ) {
        Summary(item.hoursFormatted?.asString(), item.overtimeFormatted?.asString())
    }
}
