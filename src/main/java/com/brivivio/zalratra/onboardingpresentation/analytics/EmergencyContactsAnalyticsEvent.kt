/*
 * Defines the fixed analytics events for the onboarding emergency-contacts flow. Each event is
 * built once through the shared analytics factories, when the object is first accessed. The events
 * use two screen paths, the contacts list and the add-contact form, and one more event is
 * attributed to the Home screen. Three form events are private. Callers reach them only through
 * the bundle of form-field analytics actions handed to the form view model.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel

/**
 * Screen segment for the contacts list. The form screen constant below extends it with a
 * dot-separated suffix.
 */
private const val ANALYTICS_SCREEN_EMERGENCY_CONTACTS = "EmergencyContacts"

private const val ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM = "EmergencyContacts.AddContact"

object EmergencyContactsAnalyticsEvent {

    /**
     * Uses the Home screen path instead of this flow's screens, so the tap is recorded against the
     * screen where the task card is shown.
     */
    val analyticsEmergencyContactHomeTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Home",
            module = "Onboarding",
        ),
        eventName = "Emergency Contacts task tapped",
    )

    val screenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = ANALYTICS_SCREEN_EMERGENCY_CONTACTS,
            module = "Onboarding",
        ),
    )

    val addEmergencyContactTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        eventName = "Add Emergency Contact button tapped",
    )

    /**
     * Unlike the list's screenPresentation, this passes an explicit event name instead of relying
     * on the factory's default.
     */
    val formScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        eventName = "Screen presentation",
    )

    private val addContactTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        eventName = "Add Contact button tapped",
    )

    /**
     * Has the same name as closeContactsTapped. Only the form screen path tells the two events
     * apart.
     */
    private val closeFormTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        eventName = "Close button tapped",
    )

    val completeTaskTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        eventName = "Complete Task button tapped",
    )

    val existingContactTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        eventName = "Edit Task button tapped",
    )

    val deleteContactTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        eventName = "Delete button tapped",
    )

    val closeContactsTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        eventName = "Close button tapped",
    )

    private val correctErrorsAndTryAgainDisplayed = createBusinessErrorEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS_FORM, "Onboarding"),
        eventName = "Correct the errors and try again",
    )

    /**
     * The arguments are positional, so their order must match the FormFieldAnalyticsActions
     * constructor. Reordering the three events, or the null and false slots, could attach events
     * to the wrong actions without a compile error wherever the parameter types match.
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
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_EMERGENCY_CONTACTS, "Onboarding"),
        eventName = "EmergencyContacts menu button tapped",
    )
}
