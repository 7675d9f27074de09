/*
 * Maps each tab to its label string resource and its test tag, both of which the view model reads
 * when it builds tab properties. Both mappings are exhaustive when expressions, so a new tab entry
 * won't compile until it gets a mapping here.
 */
@file:JvmName("TimeCardTabKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.root

import androidx.annotation.StringRes
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds

@get:StringRes
val TimeCardTab.stringResource: Int
    get() = when (this) {
        TimeCardTab.Supervisor -> R.string.tcm_supervisor_tab
        TimeCardTab.MyTimeCard -> R.string.tcm_my_time_card_tab
    }

val TimeCardTab.testId: NativeTestId.Tag get() = when (this) {
    TimeCardTab.Supervisor -> TimeCardManagementTestIds.Landing.tabSupervisor
    TimeCardTab.MyTimeCard -> TimeCardManagementTestIds.Landing.tabMyTimeCard
}
