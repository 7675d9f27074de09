package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object TasksQuickActionsSheetAnalyticsEvent {
    /**
     * Uses the same Tasks parent as the quick actions screen, with its own QuickActions.Sheet
     * segment.
     */
    private val eventPath = AnalyticsEventPath("QuickActions.Sheet", "Tasks")

    /**
     * ActionsStatus is hidden whenever actions aren't visible, whatever isReadOnly is. Otherwise
     * it is disabled for read-only and enabled when not.
     */
    fun screenPresentation(areActionsVisible: Boolean, isReadOnly: Boolean): AnalyticsAction =
        createScreenPresentationEvent(
            eventPath = eventPath,
            params = mapOf(
                "ActionsStatus" to (
                    if (areActionsVisible) {
                        if (isReadOnly) "disabled" else "enabled"
                    } else {
                        "hidden"
                    }
                    ),
            ),
        )

    fun closeTapped(): AnalyticsAction =
        createUserEvent(eventPath = eventPath, actionName = "Close button tapped")

    fun buttonTappedGeneric(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            actionName = "Button tapped",
            params = mapOf("ActionType" to actionType, "TaskItemType" to category),
        )

    /**
     * The action type goes into the action name, not the params.
     */
    fun buttonTappedSpecific(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            actionName = "$actionType Button tapped",
            params = mapOf("TaskItemType" to category),
        )
}
