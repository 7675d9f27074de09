/*
 * Builds the analytics actions for the notification preferences screen, each tagged with the user
 * type Standard. The screen-presentation and back-button actions are built once, while each
 * channel toggle builds a new action that holds its new value.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object NotificationPreferencesAnalyticsEvent : AnalyticsEvent("Notification Preferences") {
    /**
     * This map must stay above the two values below, because they read it while the object
     * initialises; declared after them, it would still be null at that point.
     */
    private val userTypeProperties = mapOf("User Type" to "Standard")
    val screenPresentation: AnalyticsAction = createScreenPresentation(userTypeProperties)
    val backButtonTapped: AnalyticsAction = createUserAction("Back button tapped", userTypeProperties)

    fun createPushNotificationsValueChanged(checked: Boolean): AnalyticsAction {
        return createUserAction(actionName = "PushNotifications value changed", properties = createNewValueProperty(checked))
    }

    fun createWorkEmailValueChanged(checked: Boolean): AnalyticsAction {
        return createUserAction(actionName = "WorkEmail value changed", properties = createNewValueProperty(checked))
    }

    fun createPersonalEmailValueChanged(checked: Boolean): AnalyticsAction {
        return createUserAction(actionName = "PersonalEmail value changed", properties = createNewValueProperty(checked))
    }

    private fun createNewValueProperty(checked: Boolean): Map<String, String> {
        // Values are strings, so checked = false yields {"NewValue": "false", "User Type":
        // "Standard"}; the keys differ, so the plus keeps both entries.
        return mapOf("NewValue" to "$checked") + userTypeProperties
    }
}
