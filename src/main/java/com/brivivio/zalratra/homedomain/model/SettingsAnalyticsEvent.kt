/*
 * Defines the Settings section's analytics events on the shared AnalyticsEvent base: fixed events
 * are properties, while toggle events are built on each call.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object SettingsAnalyticsEvent : AnalyticsEvent(
    sectionName = "Settings"
) {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction("Back button tapped")

    fun createBiometricCheckChanged(checked: Boolean) = createUserAction(
        "Biometric value changed",
        createCheckedProperty(checked)
    )

    fun createStayLoggedInCheckChanged(checked: Boolean) = createUserAction(
        "StayLoggedIn value changed",
        createCheckedProperty(checked)
    )

    /**
     * Both toggle events use this map, so the switch state is sent as the text "true" or "false".
     */
    private fun createCheckedProperty(checked: Boolean) = mapOf(
        "New value" to checked.toString()
    )
}
