/*
 * Turns one array of latest combined values into a UiState and emits it. The indices follow the
 * same mapping as uiStateFlow in SingleDayStateHandler, so the flows must be combined in that
 * order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SingleDayStateHandler.emitUiState(
    collector: FlowCollector<SingleDayStateHandler.UiState>,
    os: Array<Any?>,
) {
    collector.emit(
        if (os[8] as Boolean) {
            SingleDayStateHandler.UiState(
                employeeName = navArgs.employeeName,
                totalHours = formatHoursWithSymbol(0.0),
            )
        } else {
            calculateUiState(
                os[0].uncheckedCast(),
                os[1].uncheckedCast(),
                os[9] as Boolean,
                os[2].uncheckedCast(),
                os[12].uncheckedCast(),
                os[3] as Boolean,
                os[4] as Boolean,
                os[5].uncheckedCast(),
                os[6].uncheckedCast(),
                os[7] as Boolean,
                os[10].uncheckedCast(),
                os[11] as Boolean,
                os[13] as Boolean,
                os[14] as Boolean,
            )
        }
    )
}

// The combined values are untyped; the target type is taken from the parameter being filled.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
