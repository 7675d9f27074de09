/*
 * Analytics event named UserAcceptedTermsOfUse, exposing one user action labelled "Button tapped",
 * built with createUserAction.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.model.AnalyticsAction

object UserAcceptedTermsOfUseAnalyticsEvent : AnalyticsEvent("UserAcceptedTermsOfUse") {
    val buttonTapped: AnalyticsAction = createUserAction(
        "Button tapped",
    )
}
