/*
 * Defines the analytics events for the onboarding Withholding Forms task. Two paths are shared:
 * withholdingFormsEventPath for the main screen and withholdingForms1099EventPath for the 1099
 * employee variant, both in module "Onboarding". The home-card tap uses screen "Home" instead. The
 * fixed events are built once, when the object is first accessed, while
 * createDocumentCardStatusTrackingEvent builds a new event on each call.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

private const val WITHHOLDING_FORMS_ANALYTICS_SCREEN = "WithholdingForms"

/**
 * Nested screen name built from the base name, so "WithholdingForms" plus ".1099Employee" gives
 * "WithholdingForms.1099Employee".
 */
private const val WITHHOLDING_FORMS_1099_EMPLOYEE_ANALYTICS_SCREEN =
    "${WITHHOLDING_FORMS_ANALYTICS_SCREEN}.1099Employee"

object WithholdingFormsAnalyticsEvent {
    private val withholdingFormsEventPath =
        AnalyticsEventPath(screen = WITHHOLDING_FORMS_ANALYTICS_SCREEN, module = "Onboarding")

    private val withholdingForms1099EventPath =
        AnalyticsEventPath(
            screen = WITHHOLDING_FORMS_1099_EMPLOYEE_ANALYTICS_SCREEN,
            module = "Onboarding"
        )

    /**
     * Uses screen "Home" rather than either shared path, so the card tap is filed under the Home
     * screen.
     */
    val withholdingFormsHomeTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = "Home",
                    module = "Onboarding"
                ),
            eventName = "Withholding forms card tapped"
        )

    val withholdingFormsScreenPresentation =
        createScreenPresentationEvent(eventPath = withholdingFormsEventPath)

    /**
     * Unlike withholdingFormsScreenPresentation, this presentation event takes the 1099 path and
     * has a full sentence as its event name.
     */
    val withholdingFormsFor1099EmployeesScreenPresentation =
        createScreenPresentationEvent(
            eventPath = withholdingForms1099EventPath,
            eventName = "Tax forms are not available for 1099 employees. No action is required."
        )

    /**
     * Shares the main path with withholdingFormsScreenPresentation and is told apart from it only
     * by its event name.
     */
    val completedTaskScreenPresentation =
        createScreenPresentationEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "You have completed this task"
        )

    val getStartedButtonTapped =
        createUserEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "Get started button tapped"
        )

    val ellipseButtonTapped =
        createUserEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "Withholding Forms menu button tapped"
        )

    val startOverButtonTapped =
        createUserEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "Start over menu button tapped"
        )

    val deleteButtonTapped =
        createUserEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "Delete menu button tapped"
        )

    val completeTaskButtonTapped =
        createUserEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "Complete task button tapped"
        )

    /**
     * Along with the 1099 presentation event, this is one of only two events on the 1099 path.
     * Every other tap in this object uses the main path.
     */
    val dismissButtonFor1099EmployeeTapped =
        createUserEvent(
            eventPath = withholdingForms1099EventPath,
            eventName = "Dismiss button tapped"
        )

    val closeButtonTapped =
        createUserEvent(
            eventPath = withholdingFormsEventPath,
            eventName = "Close button tapped"
        )

    /**
     * Builds a new screen presentation event on every call and stores the given status as-is under
     * the property key "status". For example, status "done" gives the properties {"status":
     * "done"}.
     */
    fun createDocumentCardStatusTrackingEvent(status: String): AnalyticsAction = createScreenPresentationEvent(
        eventPath = withholdingFormsEventPath,
        eventName = "Withholding Forms status card",
        properties = mapOf("status" to status)
    )
}
