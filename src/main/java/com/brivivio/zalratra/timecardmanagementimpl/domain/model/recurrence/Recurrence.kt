/*
 * Date range plus chosen weekdays, made Parcelable so it can travel in an Android Bundle or
 * Intent.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import java.time.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<LocalDate, LocalDateParceler>()
data class Recurrence(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val selectedDays: List<DayOfWeek>,
) : Parcelable
