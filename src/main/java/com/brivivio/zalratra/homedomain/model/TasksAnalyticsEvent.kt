/*
 * Builds Tasks analytics events from one AnalyticsEventPath created with a null second argument,
 * instead of extending the AnalyticsEvent base.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEventPath
import com.zalratra.analyticsdomain.createScreenPresentationEvent
import com.zalratra.analyticsdomain.createUserEvent

object TasksAnalyticsEvent {
    private val eventPath = AnalyticsEventPath("Tasks", null)
    val screenPresentation = eventPath.createScreenPresentationEvent()

    /**
     * Type turns isSupervisor into "Supervisor" or "Employee", and category is passed through
     * unchanged.
     */
    fun taskTapped(category: String, isSupervisor: Boolean) = eventPath.createUserEvent(
        label = "Button tapped",
        properties = mapOf(
            "Category" to category,
            "Type" to if (isSupervisor) "Supervisor" else "Employee"
        )
    )
}
