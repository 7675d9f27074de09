/*
 * Holds one employee's earnings row, with gross and net pay as display-ready text.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class EarningItemUiState(
    val employeeId: String,
    val name: String,
    val jobTitle: String?,
    val grossAmount: UiText,
    val netAmount: UiText,
)
