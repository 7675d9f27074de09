/*
 * Builds analytics actions for the Settings screen, using an event path made from "Settings" and
 * "Profile". The screen-presentation and back-button actions branch on whether the user is a
 * prehire. Prehire users get actions built by the shared eventPath helpers, and other users get
 * the actions from the inherited base methods. Both branches attach a prehire flag property.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createPrehireProperty
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object SettingsAnalyticsEvent : AnalyticsEvent("Settings") {
    private val eventPath: AnalyticsEventPath = AnalyticsEventPath("Settings", "Profile")

    fun screenPresentation(isPrehire: Boolean): AnalyticsAction {
        return when (isPrehire) {
            true -> createScreenPresentationEvent(
                eventPath = eventPath,
                properties = createPrehireProperty(true)
            )
            false -> createScreenPresentation(createPrehireProperty(false))
        }
    }

    fun backButtonTapped(isPrehire: Boolean): AnalyticsAction {
        return when (isPrehire) {
            true -> createUserEvent(
                eventPath = eventPath,
                eventName = "Back button tapped",
                createPrehireProperty(true)
            )
            false -> createUserAction("Back button tapped", createPrehireProperty(false))
        }
    }

    /**
     * This action always uses eventPath, whatever the prehire status, and it carries no prehire
     * property.
     */
    fun locationForecastingOptionChanged(isChecked: Boolean): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "LocationForecasting value changed",
            properties = createCheckedProperty(isChecked)
        )
    }

    private fun createCheckedProperty(checked: Boolean): Map<String, String> {
        // The key "New value" contains a space; isChecked = true gives {"New value": "true"}.
        return mapOf("New value" to checked.toString())
    }
}
