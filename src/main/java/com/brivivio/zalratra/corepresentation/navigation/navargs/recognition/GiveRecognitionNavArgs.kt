/*
 * Parcelable arguments for giving recognition, where every field is optional and isFromCommunity
 * defaults to false.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GiveRecognitionNavArgs(
    val employeeId: String? = null,
    val employeeName: String? = null,
    val companyId: String? = null,
    val isFromCommunity: Boolean = false
) : Parcelable
