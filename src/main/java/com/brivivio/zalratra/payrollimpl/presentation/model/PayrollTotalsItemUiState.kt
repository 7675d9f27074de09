package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * One row of a payroll totals list: the formatted amount, the code's title, the code that selects
 * its checks, and an optional trailing label such as the hours.
 */
data class PayrollTotalsItemUiState(
    val amount: String,
    val title: String,
    val code: String,
    val label: UiText? = null,
)
