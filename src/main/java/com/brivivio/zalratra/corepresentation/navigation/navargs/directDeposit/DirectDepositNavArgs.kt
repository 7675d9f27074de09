/*
 * Parcelable navigation arguments carrying optional assignment, company and employee ids, with
 * lang and platform defaulting to "en" and "android".
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DirectDepositNavArgs(
    val assignmentId: String?,
    val companyId: String?,
    val employeeId: String?,
    val lang: String = "en",
    val platform: String = "android"
) : Parcelable
