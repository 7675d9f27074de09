/*
 * Exposes Material picker state, its selection as a LocalDate, and that selection's selectability.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components

import androidx.compose.material3.DatePickerState
import kotlinx.datetime.LocalDate

interface PctyDatePickerState {
    val inner: DatePickerState
    val selectedDate: LocalDate?
    val isSelectedDateSelectable: Boolean
}
