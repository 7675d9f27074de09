/*
 * Declares the analytics events for the I-9 verification task: one business event for the
 * completed submission, screen presentations for the base screen and each task state, and button
 * taps. All are properties built once when the object is first used, and none change afterwards.
 * Two private createEventPath overloads give the paths. One gives the base screen
 * "I9Verification", the other "I9Verification.<state>" for InProgress, PendingApproval,
 * PostApproval and Rejected. Only the card tap uses the Home path instead.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object I9VerificationAnalytics {
    /**
     * Returns a new path object on each call; the properties below call it while the object
     * initializes.
     */
    private fun createEventPath(): AnalyticsEventPath =
        AnalyticsEventPath(screen = I9_VERIFICATION_ANALYTICS_SCREEN, "Onboarding")

    /**
     * Builds the dotted screen inline: subScreen "Rejected" gives "I9Verification.Rejected", the
     * same dot form the attachment sub-screens use.
     */
    private fun createEventPath(subScreen: String): AnalyticsEventPath =
        AnalyticsEventPath(screen = "$I9_VERIFICATION_ANALYTICS_SCREEN.$subScreen", "Onboarding")

    /**
     * The only business event in this object, built with createBusinessEvent on the base path
     * rather than as a user or screen event.
     */
    val completionSubmit =
        createBusinessEvent(
            eventPath = createEventPath(),
            eventName = "Mobile I-9 Completion Submit True",
        )

    val i9VerificationCardTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(screen = "Home", "Onboarding"),
            eventName = "I-9 Verification Card tapped"
        )

    val screenPresentation =
        createScreenPresentationEvent(eventPath = createEventPath())

    val inProgressScreenPresentation =
        createScreenPresentationEvent(eventPath = createEventPath(STATE_SUBSCREEN_IN_PROGRESS))

    val pendingApprovalScreenPresentation =
        createScreenPresentationEvent(eventPath = createEventPath(STATE_SUBSCREEN_PENDING_APPROVAL))

    val postApprovalScreenPresentation =
        createScreenPresentationEvent(eventPath = createEventPath(STATE_SUBSCREEN_POST_APPROVAL))

    val rejectedScreenPresentation =
        createScreenPresentationEvent(eventPath = createEventPath(STATE_SUBSCREEN_REJECTED))

    val closeTaskButtonTapped =
        createUserEvent(eventPath = createEventPath(), eventName = "Close button tapped")

    val startTaskButtonTapped =
        createUserEvent(eventPath = createEventPath(), eventName = "Start Task button tapped")

    val inProgressContinueButtonTapped =
        createUserEvent(
            eventPath = createEventPath(STATE_SUBSCREEN_IN_PROGRESS),
            eventName = "Continue button tapped"
        )

    /**
     * Shares its event name with postApprovalViewI9ButtonTapped; only the PendingApproval or
     * PostApproval path tells them apart.
     */
    val pendingApprovalViewI9ButtonTapped =
        createUserEvent(
            eventPath = createEventPath(STATE_SUBSCREEN_PENDING_APPROVAL),
            eventName = "View I-9 Form button tapped"
        )

    val postApprovalViewI9ButtonTapped =
        createUserEvent(
            eventPath = createEventPath(STATE_SUBSCREEN_POST_APPROVAL),
            eventName = "View I-9 Form button tapped"
        )

    val rejectedFixErrorsButtonTapped =
        createUserEvent(
            eventPath = createEventPath(STATE_SUBSCREEN_REJECTED),
            eventName = "Fix Error(s) button tapped"
        )

    /**
     * This tap and the two USCIS taps below use the base path, not a state sub-screen, so they are
     * not tied to any task state.
     */
    val governmentResourcesButtonTapped =
        createUserEvent(
            eventPath = createEventPath(),
            eventName = "Government resources button tapped"
        )

    val i9InstructionsFromUSCISButtonTapped =
        createUserEvent(
            eventPath = createEventPath(),
            eventName = "I-9 instructions from USCIS tapped"
        )

    val i9CentralFromUSCISButtonTapped =
        createUserEvent(
            eventPath = createEventPath(),
            eventName = "I-9 central from USCIS tapped"
        )
}

/**
 * Base screen segment used by both createEventPath overloads.
 */
private const val I9_VERIFICATION_ANALYTICS_SCREEN = "I9Verification"

private const val STATE_SUBSCREEN_IN_PROGRESS = "InProgress"
private const val STATE_SUBSCREEN_PENDING_APPROVAL = "PendingApproval"
private const val STATE_SUBSCREEN_POST_APPROVAL = "PostApproval"
private const val STATE_SUBSCREEN_REJECTED = "Rejected"
