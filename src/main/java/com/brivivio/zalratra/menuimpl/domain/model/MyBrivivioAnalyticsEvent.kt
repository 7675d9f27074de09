/*
 * Gathers analytics events tied to the menu in one object: fixed events are created once when the
 * object is set up, while the functions build a fresh event on each call from the given flag or
 * item name.
 */
package com.brivivio.zalratra.menuimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

@Suppress("MaxLineLength", "ktlint:standard:max-line-length")
data object MyBrivivioAnalyticsEvent : AnalyticsEvent("MyBrivivio") {
    val profileButtonTapped = createUserAction("Profile button tapped")
    val chatButtonTapped = createUserAction("Chat button tapped")
    val screenPresentation = createScreenPresentation()

    /**
     * Uses an explicit Menu.GlobalNav path instead of the object's own user-action helper.
     */
    val aiAssistantButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath("Menu.GlobalNav", "Menu"),
            eventName = "AI Assistant button tapped",
        )

    /**
     * isEnabled is sent in properties as the string "true" or "false".
     */
    fun aiAssistantButtonPresentation(isEnabled: Boolean) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath("Menu.GlobalNav", "Menu"),
            eventName = "AI Assistant button",
            properties = mapOf("isEnabled" to isEnabled.toString()),
        )

    /**
     * The item name goes into the Item property, while the event name stays fixed.
     */
    fun createItemTapped(name: String) = createUserAction("Item tapped", mapOf("Item" to name))

    /**
     * Here the item name forms the event name, so "Pay" gives "Pay item tapped", and the first
     * path part is null.
     */
    fun menuItemTappedV2(item: String) =
        createUserEvent(
            eventPath = AnalyticsEventPath(null, "Menu"),
            eventName = "$item item tapped",
        )
}
