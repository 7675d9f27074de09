/*
 * Holds the start and end dates of a pay period as a Parcelable value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<LocalDate, LocalDateParceler>()
data class PayPeriodRange(
    val startDate: LocalDate,
    val endDate: LocalDate
) : Parcelable
