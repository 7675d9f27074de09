/*
 * Routes a tapped government resource link. One specific instructions document opens through
 * openGovernmentInstructions, and any other URL goes to the screen as a navigation event followed
 * by an analytics event.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.onboardingpresentation.analytics.EmploymentEligibilityAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink

internal suspend fun EmploymentEligibilityViewModel.handleGovernmentResourcesItemClick(externalLink: ExternalLink) {
    if (externalLink.url == "https://www.uscis.gov/sites/default/files/document/forms/i-9instr.pdf") {
        openGovernmentInstructions(externalLink)
    } else {
        _uiEvent.send(EmploymentEligibilityViewModel.UiEvent.NavigateToUrl(externalLink.url))
        trackAnalyticsActionUseCase(
            EmploymentEligibilityAnalyticsEvent.centralUscisButtonTapped
        )
    }
}
