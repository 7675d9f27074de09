/*
 * Holds one pay-type entry for an employee and company on a date as an immutable value that
 * Android can write to and read from a Parcel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.event

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.DurationParceler
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlin.time.Duration

/**
 * Parcelize builds the Parcel code from the constructor properties, so each new field must be a
 * type it can write.
 */
@Parcelize
@TypeParceler<LocalDate, LocalDateParceler>()
/**
 * LocalDate and Duration get no built-in Parcel encoding, so these parcelers handle both fields.
 */
@TypeParceler<Duration, DurationParceler>()
data class PayTypeEntry(
    val id: String,
    val employeeId: String,
    val companyId: String,
    val relativeDate: LocalDate,
    val duration: Duration,
    val supervisorNote: String,
    val employeeNote: String,
    val costCenterIds: List<String>,
    val payLevel: PayLevelType,
    val applyToOvertime: Boolean,
    val payType: PayType,
) : Parcelable
