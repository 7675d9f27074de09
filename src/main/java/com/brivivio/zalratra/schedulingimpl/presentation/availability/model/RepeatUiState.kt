/*
 * Holds the repeat rule chosen on the availability screen as a closed set of parcelable cases.
 * Never has no skip count, while Daily, Weekly and Monthly each pair a skip count with an
 * EndUiState that says when the repetition stops.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.model

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import java.time.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Stable
sealed interface RepeatUiState : Parcelable {
    /**
     * Nullable only so that Never can return null, since Daily, Weekly and Monthly all override it
     * with a non-null Int.
     */
    val skipCount: Int?

    @Stable
    @Parcelize
    data object Never : RepeatUiState {
        // The value is a fixed null, so it is left out of the parcel.
        @IgnoredOnParcel
        override val skipCount: Int? = null
    }

    @Stable
    @Parcelize
    data class Daily(override val skipCount: Int, val end: EndUiState) : RepeatUiState {

        /**
         * The empty companion gives extensions such as stringResource a receiver that works
         * without a Daily instance.
         */
        companion object;
    }

    @Stable
    @Parcelize
    data class Weekly(override val skipCount: Int, val selected: Set<DayOfWeek>, val end: EndUiState) : RepeatUiState {

        companion object;
    }

    @Stable
    @Parcelize
    data class Monthly(
        override val skipCount: Int,
        val selection: MonthlySelectionUiState,
        val end: EndUiState,
    ) : RepeatUiState {

        companion object;
    }

    @Stable
    sealed interface EndUiState : Parcelable {

        @Stable
        @Parcelize
        data object Never : EndUiState

        /**
         * The count may be null.
         */
        @Stable
        @Parcelize
        data class After(val count: Int?) : EndUiState

        /**
         * LocalDateParceler writes the kotlinx LocalDate into the parcel and reads it back.
         */
        @Stable
        @Parcelize
        data class On(@TypeParceler<LocalDate, LocalDateParceler>() val date: LocalDate) : EndUiState
    }
}
