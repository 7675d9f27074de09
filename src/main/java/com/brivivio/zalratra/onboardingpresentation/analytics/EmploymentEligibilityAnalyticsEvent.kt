/*
 * Declares the analytics events for the onboarding employment-eligibility I-9 task. Every event
 * but one shares a single EmploymentEligibility screen path in the Onboarding module. The fixed
 * events are built once, when the object is first accessed. The fill-out tap is produced by a
 * function instead, because it carries a property that is chosen at call time from the signer
 * option. Callers pick the event that matches the UI action. The Home card tap is attributed to
 * the Home screen instead.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

private const val EMPLOYMENT_ELIGIBILITY_ANALYTICS_SCREEN = "EmploymentEligibility"

object EmploymentEligibilityAnalyticsEvent {

    /**
     * Shared by every event below except the Home card tap. Changing it moves all of them to a
     * different screen label.
     */
    private val employmentEligibilityEventPath = AnalyticsEventPath(
        screen = EMPLOYMENT_ELIGIBILITY_ANALYTICS_SCREEN,
        module = "Onboarding",
    )

    val employmentEligibilityHomeTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Home",
            module = "Onboarding",
        ),
        eventName = "Employment eligibility card tapped",
    )

    /**
     * Builds a new event on every call, with one SignerOption property. Passing true gives
     * "employeeOnly" and passing false gives "preparerTranslator", so a caller passing true
     * records SignerOption=employeeOnly.
     */
    fun createFilloutI9FormButtonTappedEvent(employeeOnly: Boolean): AnalyticsAction =
        createUserEvent(
            eventPath = employmentEligibilityEventPath,
            eventName = "Fill Out I-9 Form button tapped",
            properties = mapOf(
                "SignerOption" to if (employeeOnly) "employeeOnly" else "preparerTranslator",
            ),
        )

    /**
     * No event name is passed, so the factory's default name applies.
     * completedTaskScreenPresentation uses the same path and is told apart only by its explicit
     * name.
     */
    val employmentEligibilityScreenPresentation = createScreenPresentationEvent(eventPath = employmentEligibilityEventPath)

    val completedTaskScreenPresentation =
        createScreenPresentationEvent(
            eventPath = employmentEligibilityEventPath,
            eventName = "You have completed this task",
        )

    val completeTaskButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Complete task button tapped",
    )

    val editTaskButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Edit Task button tapped",
    )

    /**
     * The name uses a typographic apostrophe. Retyping it with a plain apostrophe produces a
     * different event name string, as does the next event's name.
     */
    val fillingForMyselfOptionPicked = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "I’m filling it out myself option picked",
    )

    val usingATranslatorOptionPicked = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "I’m using a preparer or translator option picked",
    )

    val governmentResourcesButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Government resources button tapped",
    )

    val instructionsUscisButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "I-9 instructions from USCIS tapped",
    )

    val centralUscisButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "I-9 central from USCIS tapped",
    )

    val beforeYouStartDialogContinueButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Before you start dialog Continue button tapped",
    )

    val beforeYouStartDialogCancelButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Before you start dialog Cancel button tapped",
    )

    val refreshButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Refresh button tapped",
    )

    /**
     * Reset, resume and view here are the menu variants. viewI9FormButtonTapped and the two
     * role-specific resume events below carry separate names for the buttons outside the menu.
     */
    val resetButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Reset I-9 form menu button tapped",
    )

    val resumeButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Resume I-9 form menu button tapped",
    )

    val viewI9FormMenuButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "View I-9 form menu button tapped",
    )

    val viewI9FormButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "View I-9 Form button tapped",
    )

    val employeeResumeTaskButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Employee Resume I-9 Form button tapped",
    )

    val translatorResumeTaskButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Preparer/translator Resume I-9 Form button tapped",
    )

    val closeButtonTapped = createUserEvent(
        eventPath = employmentEligibilityEventPath,
        eventName = "Close button tapped",
    )
}
