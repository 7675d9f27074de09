package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object TasksQuickActionsAnalyticsEvent {
    private val eventPath = AnalyticsEventPath("QuickActions", "Tasks")

    /**
     * As a val on an object, this is built once and reused on every send. The functions below
     * build a new action on each call.
     */
    val screenPresentation: AnalyticsAction =
        createScreenPresentationEvent(eventPath = eventPath)

    val inProgressSectionExist: AnalyticsAction =
        createScreenPresentationEvent(
            eventPath = eventPath,
            screenName = "In Progress section",
            params = mapOf("Screen" to "Tasks"),
        )

    /**
     * Reports the tap under the fixed name Button tapped, with the action type as a parameter.
     * buttonTappedSpecific instead puts the type in the name, so an actionType of X yields X
     * Button tapped.
     */
    fun buttonTappedGeneric(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath,
            actionName = "Button tapped",
            params = mapOf("ActionType" to actionType, "TaskItemType" to category),
        )

    fun buttonTappedSpecific(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            actionName = "$actionType Button tapped",
            params = mapOf("TaskItemType" to category),
        )

    /**
     * Both business events carry Screen=Tasks so they can be told apart from events on other
     * screens.
     */
    fun taskSubmitted(): AnalyticsAction =
        createBusinessEvent(
            eventPath = eventPath,
            eventName = "Task submitted successfully",
            params = mapOf("Screen" to "Tasks"),
        )

    fun errorOccurred(): AnalyticsAction =
        createBusinessEvent(
            eventPath = eventPath,
            eventName = "Error occurred",
            params = mapOf("Screen" to "Tasks"),
        )
}
