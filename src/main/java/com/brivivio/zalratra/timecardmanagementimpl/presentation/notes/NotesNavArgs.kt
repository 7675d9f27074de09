/*
 * Parcelable navigation arguments that carry a list of notes to the notes screen. Each note's
 * kotlinx LocalDate is written through LocalDateParceler because that date type has no Parcelable
 * support of its own.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
data class NotesNavArgs(
    val notes: List<NoteNavArg>,
) : Parcelable {
    @Parcelize
    data class NoteNavArg(
        val isSupervisorNote: Boolean,
        val text: String,
        val date: @WriteWith<LocalDateParceler> LocalDate,
        val type: TimeCardNoteType,
    ) : Parcelable
}
