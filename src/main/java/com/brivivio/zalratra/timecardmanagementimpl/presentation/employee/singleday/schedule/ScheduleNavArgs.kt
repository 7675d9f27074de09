/*
 * Parcelable arguments for the schedule screen: the date, the employee and company identifiers,
 * the employee name and the isMyTimeCardView flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
data class ScheduleNavArgs(
    @TypeParceler<LocalDate, LocalDateParceler> val date: LocalDate,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val employeeName: String,
    val isMyTimeCardView: Boolean
) : Parcelable
