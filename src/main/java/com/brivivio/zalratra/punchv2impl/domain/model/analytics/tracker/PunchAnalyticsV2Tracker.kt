/*
 * Gives each punch screen's analytics object one event path, made of its screen name and the fixed
 * "Punch" module. It wraps the shared builders, so subclasses pass only a name and properties.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

private const val MODULE_NAME = "Punch"

open class PunchAnalyticsV2Tracker(private val screen: String) {
    /**
     * Declared before screenPresentation because Kotlin runs property initializers in order, and
     * screenPresentation reads this path.
     */
    private val eventPath = AnalyticsEventPath(
        screen = screen,
        module = MODULE_NAME,
    )
    val screenPresentation = createScreenPresentationEvent(eventPath)

    /**
     * The inner call names eventPath, which this member lacks, so it goes to the imported builder
     * instead of calling itself. The two methods below work the same way.
     */
    fun createUserEvent(
        eventName: String,
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = eventName,
        properties = properties,
    )

    fun createBusinessEvent(
        eventName: String,
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction = createBusinessEvent(
        eventPath = eventPath,
        eventName = eventName,
        properties = properties,
    )

    fun createBusinessErrorEvent(
        eventName: String,
        failureReason: Throwable? = null,
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction = createBusinessErrorEvent(
        eventPath = eventPath,
        eventName = eventName,
        failureReason = failureReason,
        properties = properties,
    )
}
