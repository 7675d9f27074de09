/*
 * Declares the single close event for the punch type picker under the fill-punch form, with
 * "Errors.FillPunch.SelectPunchType" passed to the base.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent : PunchAnalyticsV2Tracker("Errors.FillPunch.SelectPunchType") {
    val closeButtonTapped = createUserEvent("Close button tapped")
}
