/*
 * Records the presentation of the root recognition screen and builds a new user action each time
 * the user swipes to another page, tagging it with the destination page.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.recognitionandrewards.presentation.root.Page

internal object RecognitionAndRewardsAnalyticsEvent : AnalyticsEvent(name = "RecognitionAndRewards") {
    val screenPresentation = createScreenPresentation()

    fun createNavigationPageSwiped(destination: Page): AnalyticsAction {
        return createUserAction(
            actionName = "Navigation page swiped",
            properties = mapOf("Destination" to destination.asEventPropertyValue),
        )
    }
}
