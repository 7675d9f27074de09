/*
 * Carries one break's start, end and pay type as a Parcelable navigation argument for the shift
 * detail screen.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail

import android.os.Parcelable
import com.brivivio.zalratra.calendar.domain.model.Break
import com.brivivio.zalratra.corepresentation.navigation.LocalDateTimeParceler
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<LocalDateTime, LocalDateTimeParceler>()
data class BreakNavArgs(
    val timeStart: LocalDateTime,
    val timeEnd: LocalDateTime,
    val payType: Break.PayType,
) : Parcelable
