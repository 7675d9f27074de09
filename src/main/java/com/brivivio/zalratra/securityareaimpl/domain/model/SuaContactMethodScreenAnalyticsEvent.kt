package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Every event here shares the ContactMethod screen name and the "SUA" path, so they report under
 * one screen.
 */
object SuaContactMethodScreenAnalyticsEvent {
    val screenPresentation = createScreenPresentationEvent(
        analyticsEventPath = AnalyticsEventPath(
            SuaScreen.ContactMethod.screenName,
            "SUA",
        ),
    )

    val closeButtonTapped = createUserEvent(
        analyticsEventPath = AnalyticsEventPath(
            SuaScreen.ContactMethod.screenName,
            "SUA",
        ),
        action = "Close button tapped",
    )

    val sendCodeTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            action = "Send Code button tapped",
        )

    val onUpdateContactInformationTapped =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            action = "Update Contact Information button tapped",
        )

    /**
     * The action text joins the method's type with its mode enum name, so renaming a mode constant
     * changes the reported action.
     */
    fun createMethodTappedEvent(contactMethod: ContactMethod) =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            action = "${contactMethod.type} ${contactMethod.mode.name} button tapped",
        )

    /**
     * segmentMode is placed in the action text unchanged, so callers decide its exact wording.
     */
    fun createOnSegmentTappedAnalyticsEvent(segmentMode: String) =
        createUserEvent(
            analyticsEventPath = AnalyticsEventPath(SuaScreen.ContactMethod.screenName, "SUA"),
            action = "$segmentMode segment button tapped",
        )
}
