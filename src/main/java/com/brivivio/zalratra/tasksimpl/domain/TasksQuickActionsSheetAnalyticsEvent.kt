/*
 * Builds analytics actions for the quick actions sheet within Tasks, all sharing one event path.
 * Its tap events mirror those of TasksQuickActionsAnalyticsEvent but are reported on this sheet's
 * path.
 */
package com.brivivio.zalratra.tasksimpl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object TasksQuickActionsSheetAnalyticsEvent {
    private val eventPath = AnalyticsEventPath("QuickActions.Sheet", "Tasks")

    /**
     * ActionsStatus is hidden whenever actions are not visible, whatever isReadOnly is. Visible
     * actions report disabled when read-only and enabled otherwise, so visible plus read-only
     * gives disabled.
     */
    fun screenPresentation(areActionsVisible: Boolean, isReadOnly: Boolean): AnalyticsAction =
        createScreenPresentationEvent(
            eventPath = eventPath,
            properties = mapOf(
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
        createUserEvent(eventPath = eventPath, eventName = "Close button tapped")

    fun buttonTappedGeneric(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            eventName = "Button tapped",
            properties = mapOf("ActionType" to actionType, "TaskItemType" to category),
        )

    /**
     * The action type becomes part of the event name here, whereas buttonTappedGeneric sends it as
     * an ActionType property.
     */
    fun buttonTappedSpecific(actionType: String, category: String): AnalyticsAction =
        createUserEvent(
            eventPath = eventPath,
            eventName = "$actionType Button tapped",
            properties = mapOf("TaskItemType" to category),
        )
}
