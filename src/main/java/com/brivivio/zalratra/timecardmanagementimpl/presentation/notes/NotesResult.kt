/*
 * Parcelable result that carries a single LocalDate back from the notes screen, written through
 * LocalDateParceler.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
@JvmInline
value class NotesResult(
    val value: @WriteWith<LocalDateParceler> LocalDate,
) : Parcelable
