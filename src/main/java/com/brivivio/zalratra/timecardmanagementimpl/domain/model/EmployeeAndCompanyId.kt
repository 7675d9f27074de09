/*
 * Holds an employee id and company id, parcelable so it fits in a Bundle.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmployeeAndCompanyId(
    val employeeId: String,
    val companyId: String,
) : Parcelable
