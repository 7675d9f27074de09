/*
 * Defines the parcelable quick actions on an entry: Approve or Deny as a resolve enum, plus
 * Cancel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface EntryQuickAction : Parcelable {

    /**
     * Parcelize generates the Parcelable implementation, so an action can be put into a Bundle.
     */
    @Parcelize
    enum class ResolveAction : EntryQuickAction {
        Approve,
        Deny
    }

    @Parcelize
    data object Cancel : EntryQuickAction
}
