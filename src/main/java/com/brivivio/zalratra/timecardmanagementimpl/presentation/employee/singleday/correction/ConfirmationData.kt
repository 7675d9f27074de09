/*
 * Parcelable record of a confirm action's outcome: the correction id, note, quick action, whether
 * saving succeeded and whether a refresh should be forced.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ConfirmationData(
    val id: String,
    val note: String,
    val quickAction: EntryQuickAction,
    val isSuccessfullySaved: Boolean,
    val forceRefresh: Boolean,
) : Parcelable
