/*
 * Models the monthly repeat choice as either the same day every month or a custom pairing of a
 * week position with a day option, and is Parcelable so a chosen value can be written into a
 * Parcel and restored.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

@Stable
sealed interface MonthlySelectionUiState : Parcelable {
    @Parcelize
    @Stable
    data object SameDayEveryMonth : MonthlySelectionUiState

    /**
     * Any WeekUiState can pair with any DayUiState, so Second with Tuesday and Last with
     * WeekendDay are both valid values.
     */
    @Parcelize
    @Stable
    data class Custom(
        val week: WeekUiState,
        val day: DayUiState,
    ) : MonthlySelectionUiState {
        @Stable
        enum class WeekUiState {
            First,
            Second,
            Third,
            Fourth,
            Last
        }

        @Stable
        enum class DayUiState {
            /**
             * Weekday and WeekendDay name groups of days, while the seven entries after them each
             * name one day.
             */
            Weekday,
            WeekendDay,
            Sunday,
            Monday,
            Tuesday,
            Wednesday,
            Thursday,
            Friday,
            Saturday;

            // Receiver for the weekdays / weekendDays extensions.
            companion object
        }
    }
}
