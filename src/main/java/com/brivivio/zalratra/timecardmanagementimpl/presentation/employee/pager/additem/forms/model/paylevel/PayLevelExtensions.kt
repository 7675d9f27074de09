/*
 * Maps each pay level to the label shown in the add-item form and to a fixed key sent to
 * analytics. Both mappings are exhaustive `when` expressions, so a new PayLevelType value won't
 * compile until it gets a branch in each.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.paylevel

import androidx.annotation.StringRes
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType

@get:StringRes
internal val PayLevelType.stringResource: Int
    get() = when (this) {
        PayLevelType.Calculated -> R.string.tcm_pay_level_calculated
        PayLevelType.Overtime1 -> R.string.tcm_pay_level_overtime_1
        PayLevelType.Overtime2 -> R.string.tcm_pay_level_overtime_2
        PayLevelType.Unpaid -> R.string.tcm_pay_level_unpaid
    }

// Fixed, untranslated values reported to analytics.
internal val PayLevelType.analyticsValue: String
    get() = when (this) {
        PayLevelType.Calculated -> "calculated"
        PayLevelType.Overtime1 -> "oT1"
        PayLevelType.Overtime2 -> "oT2"
        PayLevelType.Unpaid -> "unpaid"
    }
