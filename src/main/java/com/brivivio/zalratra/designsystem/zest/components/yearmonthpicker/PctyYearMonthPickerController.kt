/*
 * Holds at most one pending year-month picker request in Compose state. show replaces any pending
 * request. dismiss or submit runs the matching callback once and then clears the request, so
 * readers of request see null again.
 */
package com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate

class PctyYearMonthPickerController {
    // Currently pending picker request; null while no picker is shown.
    internal var request by mutableStateOf<PickerRequest?>(null)

    fun show(
        referenceDate: LocalDate,
        initialSelectedDate: LocalDate,
        timeToFuture: DatePeriod,
        timeToPast: DatePeriod,
        onResult: (YearMonth) -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        // Overwrites any earlier pending request without calling that request's onDismiss.
        request = PickerRequest(
            referenceDate = referenceDate,
            initialSelectedDate = initialSelectedDate,
            timeToFuture = timeToFuture,
            timeToPast = timeToPast,
            onResult = onResult,
            onDismiss = onDismiss
        )
    }

    internal fun dismiss() {
        // The callback runs before the request is cleared, so a second dismiss or submit after
        // clearing calls nothing.
        request?.onDismiss?.invoke()
        request = null
    }

    internal fun submit(value: YearMonth) {
        // If no request is pending, the value is dropped and no callback runs.
        request?.onResult?.invoke(value)
        request = null
    }
}

/**
 * remember keeps one controller instance across recompositions of the calling composable.
 */
@Composable
fun rememberYearMonthPickerController(): PctyYearMonthPickerController = remember { PctyYearMonthPickerController() }
