/*
 * Defines two celebrations screen events as a plain object without an AnalyticsEvent base, so each
 * event comes only from createUserEvent.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent

object RecognitionAndRewardsCelebrationsAnalyticsEvent {
    private const val MODULE = "R&R"
    private const val SCREEN = "Celebrations"

    val pulledToRefresh = createUserEvent(
        AnalyticsEventPath(SCREEN, MODULE),
        eventName = "Pulled to refresh",
    )

    /**
     * Shares the path of the refresh event, so only the event name tells the two apart.
     */
    val itemSelected = createUserEvent(
        AnalyticsEventPath(SCREEN, MODULE),
        eventName = "Item selected",
    )
}
