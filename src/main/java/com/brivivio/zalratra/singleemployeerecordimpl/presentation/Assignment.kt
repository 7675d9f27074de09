/*
 * Pairs an assignment id with its company id; @Parcelize generates the Parcelable code.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Assignment(
    val assignmentId: String,
    val companyId: String,
) : Parcelable
