package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.runtime.Immutable
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId

import kotlinx.collections.immutable.ImmutableList

@Immutable
data class EmployeesTimeCardsUiModel(
    val payPeriod: EmployeeListPayPeriodUiModel,
    val items: ImmutableList<EmployeeTimeCardUiItem>,
    val employeeAndCompanyIds: List<EmployeeAndCompanyId>,
) {
    /**
     * Body properties are computed once at construction and are left out of equals and copy
     * parameters. A copy with a new payPeriod recomputes them.
     */
    val dateRangeFormatted: String = payPeriod.periodDateRangeFormatted

    /**
     * Null when the period has no totals. The pattern groups thousands and keeps up to two
     * decimals, so 1234.5 becomes 1,234.5.
     */
    val timeCardHoursCountFormatted: UiText? = payPeriod.payPeriodSummary.totals?.let {
        DecimalFormat(",##0.##").formatHoursWithSymbol(it)
    }
}
