/*
 * Wraps a LocalDate in an inline, Parcelable value class whose date is written and read through
 * LocalDateParceler.
 */
package com.brivivio.zalratra.corepresentation.utils

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
@JvmInline
value class LocalDateNavArgs(val date: @WriteWith<LocalDateParceler> LocalDate) : Parcelable
