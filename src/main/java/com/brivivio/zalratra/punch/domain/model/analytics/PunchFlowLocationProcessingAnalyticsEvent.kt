/*
 * Holds the analytics actions for the location processing screen: the close tap, the retry tap and
 * the screen being shown.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowLocationProcessingAnalyticsEvent : AnalyticsEvent("PunchFlow.LocationProcessing") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val retryButtonTapped = createUserAction("Retry button tapped")

    val screenPresentation = createScreenPresentation()
}
