/*
 * Gives each punch segment type its label string for the add-item forms; the `when` is exhaustive,
 * so a new SegmentType value needs a branch here before it compiles.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch

import androidx.annotation.StringRes
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType

@get:StringRes
internal val SegmentType.stringResource: Int
    get() = when (this) {
        SegmentType.Lunch -> R.string.tcm_punch_segment_type_lunch
        SegmentType.Work -> R.string.tcm_punch_segment_type_work
        SegmentType.WorkWithLunch -> R.string.tcm_punch_segment_type_work_with_lunch
    }
