/*
 * Immutable snapshot of the arguments given to show, kept by the controller; onDismiss is null
 * when the caller passed none.
 */
package com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate

internal data class PickerRequest(
    val referenceDate: LocalDate,
    val initialSelectedDate: LocalDate,
    val timeToFuture: DatePeriod,
    val timeToPast: DatePeriod,
    val onResult: (YearMonth) -> Unit,
    val onDismiss: (() -> Unit)?
)
