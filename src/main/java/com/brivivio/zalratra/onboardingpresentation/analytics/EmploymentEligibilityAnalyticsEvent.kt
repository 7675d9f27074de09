package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

private const val EMPLOYMENT_ELIGIBILITY_ANALYTICS_SCREEN = "EmploymentEligibility"

object EmploymentEligibilityAnalyticsEvent {

    /**
     * Every event in this object uses this one path, except the home tap. So they all report under
     * a single screen name.
     */
    private val employmentEligibilityEventPath = AnalyticsEventPath(
        screenName = EMPLOYMENT_ELIGIBILITY_ANALYTICS_SCREEN,
        featureName = "Onboarding",
    )

    /**
     * Uses the "Home" screen path because this card is tapped on the onboarding home, not on the
     * eligibility screen.
     */
    val employmentEligibilityHomeTapped = createUserEvent(
        pathData = AnalyticsEventPath(
            screenName = "Home",
            featureName = "Onboarding",
        ),
        label = "Employment eligibility card tapped",
    )

    /**
     * A function rather than a val because the event carries the signer choice. true records
     * SignerOption "employeeOnly" and false records "preparerTranslator". A new event is built on
     * every call.
     */
    fun createFilloutI9FormButtonTappedEvent(employeeOnly: Boolean): AnalyticsAction =
        createUserEvent(
            pathData = employmentEligibilityEventPath,
            label = "Fill Out I-9 Form button tapped",
            additionalData = mapOf(
                "SignerOption" to if (employeeOnly) "employeeOnly" else "preparerTranslator",
            ),
        )

    val employmentEligibilityScreenPresentation = createScreenPresentationEvent(pathData = employmentEligibilityEventPath)

    /**
     * Same path as employmentEligibilityScreenPresentation. Only the label separates the
     * completed-task presentation from the plain one.
     */
    val completedTaskScreenPresentation =
        createScreenPresentationEvent(
            pathData = employmentEligibilityEventPath,
            label = "You have completed this task",
        )

    val completeTaskButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Complete task button tapped",
    )

    val editTaskButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Edit Task button tapped",
    )

    /**
     * The label contains a typographic apostrophe (’). Replacing it with a straight one produces a
     * different label string.
     */
    val fillingForMyselfOptionPicked = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "I’m filling it out myself option picked",
    )

    val usingATranslatorOptionPicked = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "I’m using a preparer or translator option picked",
    )

    val governmentResourcesButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Government resources button tapped",
    )

    val instructionsUscisButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "I-9 instructions from USCIS tapped",
    )

    val centralUscisButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "I-9 central from USCIS tapped",
    )

    val beforeYouStartDialogContinueButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Before you start dialog Continue button tapped",
    )

    val beforeYouStartDialogCancelButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Before you start dialog Cancel button tapped",
    )

    val refreshButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Refresh button tapped",
    )

    val resetButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Reset I-9 form menu button tapped",
    )

    val resumeButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Resume I-9 form menu button tapped",
    )

    /**
     * Differs from viewI9FormButtonTapped only by its label text. Keep the labels distinct so menu
     * taps and button taps are not merged.
     */
    val viewI9FormMenuButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "View I-9 form menu button tapped",
    )

    val viewI9FormButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "View I-9 Form button tapped",
    )

    val employeeResumeTaskButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Employee Resume I-9 Form button tapped",
    )

    val translatorResumeTaskButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Preparer/translator Resume I-9 Form button tapped",
    )

    val closeButtonTapped = createUserEvent(
        pathData = employmentEligibilityEventPath,
        label = "Close button tapped",
    )
}
