/*
 * Builds the analytics events for the SuaScreen.ContactMethod screen, all under one event path
 * made of that screen name and "SUA". Fixed events are created once as properties of the object.
 * Taps whose label depends on input go through functions that build a new event on each call.
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object SuaContactMethodScreenAnalyticsEvent {
    val screenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            SuaScreen.ContactMethod.screenName,
            "SUA",
        ),
    )

    val closeButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            SuaScreen.ContactMethod.screenName,
            "SUA",
        ),
        eventName = "Close button tapped",
    )

    val sendCodeTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            eventName = "Send Code button tapped",
        )

    val onUpdateContactInformationTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            eventName = "Update Contact Information button tapped",
        )

    /**
     * The event name joins the method's type and the name of its mode, so type X with mode Y gives
     * "X Y button tapped".
     */
    fun createMethodTappedEvent(contactMethod: ContactMethod) =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            eventName = "${contactMethod.type} ${contactMethod.mode.name} button tapped",
        )

    /**
     * The segment label is used verbatim, so two spellings of one segment yield two distinct event
     * names.
     */
    fun createOnSegmentTappedAnalyticsEvent(segmentMode: String) =
        createUserEvent(
            eventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            eventName = "$segmentMode segment button tapped",
        )
}
