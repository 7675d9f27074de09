/*
 * Declares three analytics events for the terms-of-use section, each built once from the shared
 * AnalyticsEvent base.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object TermsOfUseAnalyticsEvent : AnalyticsEvent(
    sectionName = "TermsOfUse",
) {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction("Back button tapped")
    val linkTapped = createUserAction("Link tapped")
}
