/*
 * Declares the callbacks a content layer invokes on user actions, with card state, respondent and
 * the analytic source typed by the view model's nested UiState and AnalyticActionSource, so
 * implementations receive typed values rather than raw UI events.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.AnalyticActionSource
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState

interface EmploymentEligibilityContentContract {
    /**
     * Unlike the preparer variant, this callback also receives an analytic source for the click.
     */
    fun onEmployeeButtonClick(
        cardState: UiState.Loaded.UiData.CardState,
        analyticActionSource: AnalyticActionSource
    )

    fun onPreparerButtonClick(cardState: UiState.Loaded.UiData.CardState)

    /**
     * Receives the expanded state as a Boolean rather than a bare toggle event.
     */
    fun onGovernmentResourcesExpand(isExpanded: Boolean)

    fun onDialogCancelClick()

    fun onDialogConfirmationClick()

    fun onRefresh()

    fun onPreparerNameChange(newName: String)

    fun onRespondentSelected(respondent: UiState.Loaded.UiData.Respondent)

    fun onGovernmentResourcesItemClick(externalLink: ExternalLink)

    fun onResetDocumentClick()
}
