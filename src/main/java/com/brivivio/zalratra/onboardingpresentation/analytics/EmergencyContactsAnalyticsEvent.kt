package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel

/**
 * Screen name for the contacts list. Events here and on the form share the "Onboarding" feature,
 * so the screen name and label are what tell them apart.
 */
private const val ANALYTICS_SCREEN_EMERGENCY_CONTACTS = "EmergencyContacts"

/**
 * The add-contact form reports under its own screen name. This keeps its "Close button tapped"
 * separate from the list's event with the same label.
 */
private const val ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM = "EmergencyContacts.AddContact"

object EmergencyContactsAnalyticsEvent {

    /**
     * Logged under the "Home" screen, not the contacts screen, because the tap happens on the
     * onboarding home.
     */
    val analyticsEmergencyContactHomeTapped = createUserEvent(
        pathData = AnalyticsEventPath(
            screenName = "Home",
            featureName = "Onboarding",
        ),
        label = "Emergency Contacts task tapped",
    )

    val screenPresentation = createScreenPresentationEvent(
        pathData = AnalyticsEventPath(
            screenName = ANALYTICS_SCREEN_EMERGENCY_CONTACTS,
            featureName = "Onboarding",
        ),
    )

    val addEmergencyContactTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        label = "Add Emergency Contact button tapped",
    )

    val formScreenPresentation = createScreenPresentationEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        label = "Screen presentation",
    )

    /**
     * Private: reachable only through formFieldAnalyticsActions below.
     */
    private val addContactTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        label = "Add Contact button tapped",
    )

    private val closeFormTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        label = "Close button tapped",
    )

    val completeTaskTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        label = "Complete Task button tapped",
    )

    val existingContactTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        label = "Edit Task button tapped",
    )

    val deleteContactTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        label = "Delete button tapped",
    )

    val closeContactsTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        label = "Close button tapped",
    )

    private val correctErrorsAndTryAgainDisplayed = createBusinessErrorEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        businessErrorMessage = "Correct the errors and try again",
    )

    /**
     * Arguments are positional. The first three are the form's close, add-contact and error
     * events, so reordering them assigns an event to a different slot. Every other slot is passed
     * null or false.
     */
    val formFieldAnalyticsActions = FormFieldViewModel.FormFieldAnalyticsActions(
        closeFormTapped,
        addContactTapped,
        correctErrorsAndTryAgainDisplayed,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        null,
        null,
        null,
    )

    val openContactMenuButtonTapped = createUserEvent(
        pathData = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        label = "EmergencyContacts menu button tapped",
    )
}
