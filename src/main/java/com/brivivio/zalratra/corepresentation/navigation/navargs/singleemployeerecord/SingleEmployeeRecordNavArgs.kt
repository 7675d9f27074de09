/*
 * Bundles the person, employee and company ids into one Parcelable navigation argument for a
 * single employee record.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleEmployeeRecordNavArgs(
    val personId: String,
    val employeeId: String,
    val companyId: String,
) : Parcelable
