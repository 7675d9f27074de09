/*
 * Declares the analytics actions for the punch type selection error screen under one event name:
 * the close tap and the screen being shown.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent : AnalyticsEvent("Punch.Errors.FillPunch.SelectPunchType") {

    val closeButtonTapped = createCloseButtonTappedUserAction()
    val screenPresentation = createScreenPresentation()
}
