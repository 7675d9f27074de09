/*
 * Passes "Test" to the base event class and overrides its close-button and Next-button user
 * actions with fixed descriptions.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

internal object WorkflowDetailsAnalyticsEvent : BasePeopleFinderAnalyticsEvent("Test") {
    override val dialogCloseButtonTapped =
        createUserAction("Select Employees dialog close button tapped")
    override val continueButtonTapped = createUserAction("Next button tapped")
}
