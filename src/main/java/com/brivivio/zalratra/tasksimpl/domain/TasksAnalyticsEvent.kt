/*
 * Builds analytics actions for the Tasks screen: a screen presentation event and a button-tap user
 * event, both on one shared event path.
 */
package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object TasksAnalyticsEvent {
    private val eventPath = AnalyticsEventPath("Tasks", null)

    fun screenPresentation(): AnalyticsAction =
        createScreenPresentationEvent(eventPath)

    /**
     * Category is passed through unchanged. Type is Supervisor when isSupervisor is true,
     * otherwise Employee.
     */
    fun taskTapped(category: String, isSupervisor: Boolean): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            eventName = "Button tapped",
            properties = mapOf(
                "Category" to category,
                "Type" to if (isSupervisor) "Supervisor" else "Employee",
            ),
        )
}
