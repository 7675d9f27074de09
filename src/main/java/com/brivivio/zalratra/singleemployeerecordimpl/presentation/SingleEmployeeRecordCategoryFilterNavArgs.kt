/*
 * Parcelable navigation arguments holding an optional selected category and the full category
 * list.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleEmployeeRecordCategoryFilterNavArgs(
    val category: String?,
    val categories: List<String>,
) : Parcelable
