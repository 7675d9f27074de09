/*
 * Provides two presentation actions for the login web view: the base screen presentation and a V2
 * event whose path uses the object name "Login.WebView" as screen and "Login" as module.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object LoginWebViewAnalyticsEvent : AnalyticsEvent(name = "Login.WebView") {

    val screenPresentation: AnalyticsAction = createScreenPresentation()

    val screenPresentationV2: AnalyticsAction = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = name, module = "Login")
    )
}
