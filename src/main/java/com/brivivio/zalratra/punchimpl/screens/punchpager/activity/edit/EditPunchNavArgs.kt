/*
 * Parcelable arguments that pick how the punch edit screen opens: add a punch on a date, edit a
 * punch event by id, or fill a missing punch by id.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

sealed interface EditPunchNavArgs : Parcelable {
    /**
     * kotlinx LocalDate is not Parcelable, so LocalDateParceler writes and reads the date.
     */
    @Parcelize
    data class Add(
        @TypeParceler<LocalDate, LocalDateParceler>()
        val date: LocalDate
    ) : EditPunchNavArgs

    @Parcelize
    class Edit(val punchEventId: Int) : EditPunchNavArgs

    @Parcelize
    class Fill(val missingPunchId: Int) : EditPunchNavArgs
}
