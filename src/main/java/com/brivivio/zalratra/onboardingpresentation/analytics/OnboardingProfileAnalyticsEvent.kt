/*
 * Holds prebuilt analytics actions for the onboarding profile screen: its presentation event and
 * one action per button tap. They are all created once, when the object is first accessed. They
 * share the same module path and user-type property and differ only in event name. Callers pass a
 * stored value instead of calling a factory.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * Onboarding Analytics for Onboarding Profile screen.
 * */
object OnboardingProfileAnalyticsEvent {
    /**
     * This plain string is the event path for every action here. The sibling files instead wrap a
     * screen name in AnalyticsEventPath.
     */
    private const val MODULE = "Profile"
    /**
     * The same map serves every action in this object, and none of them adds its own keys. The
     * notifications toggle, by contrast, appends a New value entry.
     */
    private val properties: Map<String, String> = mapOf("User Type" to "Onboarding")
    /**
     * This is a value rather than a function, so every screen visit reuses this one action
     * instance.
     */
    val screenPresentation: AnalyticsAction = createScreenPresentationEvent(
        eventPath = MODULE,
        properties = properties,
    )
    /**
     * The tap actions below follow one pattern: only the eventName string changes. A new button
     * therefore needs only another val with its own name.
     */
    val emergencyContactsButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Emergency Contacts button tapped", properties = properties)
    val directDepositButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Direct Deposit button tapped", properties = properties)
    val paperlessButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Go Paperless button tapped", properties = properties)
    val settingsButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Settings button tapped", properties = properties)
    val selfServiceButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Self Service Profile button tapped", properties = properties)
    val esignAgreementButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "E-Sign Agreement button tapped", properties = properties)
    val personalInformationButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Personal Information button tapped", properties = properties)
    val notificationPreferencesButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Notification Preferences button tapped", properties = properties)
    val aboutButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "About button tapped", properties = properties)
    val feedbackButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Feedback button tapped", properties = properties)
    val termsOfUseButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Terms of Use button tapped", properties = properties)
    val accountDeletionButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Account Deletion button tapped", properties = properties)
    val logoutButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Logout button tapped", properties = properties)
    /**
     * Back taps are tagged with the Profile module like the other actions. Nothing here marks
     * which screen the user came from.
     */
    val backButtonTapped: AnalyticsAction =
        createUserEvent(eventPath = MODULE, eventName = "Back button tapped", properties = properties)
}
