/*
 * Builds analytics actions for quick actions within Tasks, all on one shared event path. The two
 * presentation events are vals, so each is created once when the object initialises and the same
 * instance is returned afterwards. Tap, submission and error events are built anew on each call.
 */
package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object TasksQuickActionsAnalyticsEvent {
    private val eventPath = AnalyticsEventPath("QuickActions", "Tasks")

    val screenPresentation: AnalyticsAction =
        createScreenPresentationEvent(eventPath = eventPath)

    /**
     * Differs from screenPresentation only in its explicit event name and its Screen property.
     */
    val inProgressSectionExist: AnalyticsAction =
        createScreenPresentationEvent(
            eventPath = eventPath,
            eventName = "In Progress section",
            properties = mapOf("Screen" to "Tasks"),
        )

    fun buttonTappedGeneric(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath,
            eventName = "Button tapped",
            properties = mapOf("ActionType" to actionType, "TaskItemType" to category),
        )

    /**
     * Unlike buttonTappedGeneric, this puts the action type into the event name instead of the
     * properties. For example, actionType Start gives the event Start Button tapped, with only
     * TaskItemType set.
     */
    fun buttonTappedSpecific(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            eventName = "$actionType Button tapped",
            properties = mapOf("TaskItemType" to category),
        )

    /**
     * Submission and error are business events rather than user events, and each carries Screen
     * set to Tasks.
     */
    fun taskSubmitted(): AnalyticsAction =
        createBusinessEvent(
            eventPath = eventPath,
            eventName = "Task submitted successfully",
            properties = mapOf("Screen" to "Tasks"),
        )

    fun errorOccurred(): AnalyticsAction =
        createBusinessEvent(
            eventPath = eventPath,
            eventName = "Error occurred",
            properties = mapOf("Screen" to "Tasks"),
        )
}
