/*
 * Holds one fixed flat rate adjustment that is active, allowed for all jobs and needs no rate. It
 * is built from literal placeholder strings rather than loaded data, so it can be used as sample
 * input.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

@IgnoreByKover
internal object PreviewData {

    val flatRateAdjustment = RateAdjustment.Flat(
        isActive = true,
        timeClockType = "id",
        isAllJobsAllowed = true,
        description = "Classic",
        type = RateAdjustmentType.Flat,
        detCode = "detCode",
        rateRequired = false,
    )
}
