/*
 * Declares analytics events for the Notification Preferences screen: a presentation, a back tap,
 * and three toggle-change actions built per call. All three toggles carry the new switch state
 * through one shared helper, so they use the same property key.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object NotificationPreferencesAnalyticsEvent : AnalyticsEvent(
    name = "Notification Preferences"
) {

    private const val NEW_VALUE_PROPERTY = "NewValue"

    /**
     * Turns the switch state into a one-entry map: checked = false gives "NewValue" to "false".
     * The value is the Boolean's text, not a Boolean.
     */
    private fun createNewValueProperty(checked: Boolean) = mapOf(
        NEW_VALUE_PROPERTY to checked.toString()
    )

    // region Screen Presentation

    val screenPresentation = createScreenPresentation()

    // endregion

    // region User Actions

    val backButtonTapped = createUserAction(actionName = "Back button tapped")

    fun createPushNotificationsValueChanged(checked: Boolean) =
        createUserAction(
            actionName = "PushNotifications value changed",
            actionProperties = createNewValueProperty(checked = checked)
        )

    fun createWorkEmailValueChanged(checked: Boolean) =
        createUserAction(
            actionName = "WorkEmail value changed",
            actionProperties = createNewValueProperty(checked = checked)
        )

    fun createPersonalEmailValueChanged(checked: Boolean) =
        createUserAction(
            actionName = "PersonalEmail value changed",
            actionProperties = createNewValueProperty(checked = checked)
        )

    // endregion
}
