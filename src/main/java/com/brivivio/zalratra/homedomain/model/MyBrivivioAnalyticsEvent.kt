/*
 * Declares the MyBrivivio screen's analytics events: a presentation, fixed profile and chat taps,
 * and an item tap built per call.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object MyBrivivioAnalyticsEvent : AnalyticsEvent(name = "MyBrivivio") {

    // region Screen Presentation

    val screenPresentation = createScreenPresentation()

    // endregion

    // region User Actions

    val profileButtonTapped = createUserAction(actionName = "Profile button tapped")

    val chatButtonTapped = createUserAction(actionName = "Chat button tapped")

    /**
     * Each call builds an action whose "Item" property is the caller's string, unchanged.
     */
    fun createItemTapped(name: String) = createUserAction(
        actionName = "Item tapped",
        actionProperties = mapOf("Item" to name)
    )

    // endregion
}
