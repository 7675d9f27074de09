/*
 * Holds the identifiers that UI tests use to find parts of the withholding forms screen. Native
 * ids come in two kinds: tags written as dotted paths under onboarding.withholding_forms, and
 * texts taken from string resources. Web ids all select by the data-testid attribute and point at
 * elements inside the page shown in the web view, whose own tag is webView.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.WebTestId
import com.brivivio.zalratra.onboardingpresentation.R

object WithholdingFormsTestIds {
    /**
     * Text ids hold a string resource id instead of a tag. completedText, incompleteText and
     * notStartedText use the same resources that the view model's Content state returns as its
     * state label.
     */
    val deleteText: NativeTestId = NativeTestId.Text(R.string.onboarding_form_dropdown_item_delete)
    val getStartedButton = NativeTestId.Tag("onboarding.withholding_forms.get_started_button")
    val completedText: NativeTestId = NativeTestId.Text(R.string.onboarding_state_completed)
    val incompleteText: NativeTestId = NativeTestId.Text(R.string.onboarding_state_incomplete)
    val notStartedText: NativeTestId = NativeTestId.Text(R.string.onboarding_state_not_started)
    val scrollableContainer = NativeTestId.Tag("onboarding.withholding_forms.scrollable_container")
    /**
     * Tag form of the state label, for tests that need the element itself rather than a match on
     * its wording.
     */
    val stateText = NativeTestId.Tag("onboarding.withholding_forms.state_text")
    val startOverText: NativeTestId = NativeTestId.Text(R.string.onboarding_withholding_forms_start_over)
    val webView = NativeTestId.Tag("onboarding.withholding_forms.web_view")
    val webExitDialog = NativeTestId.Tag("onboarding.withholding_forms.web_exit_dialog")
    val webExitConfirmButton = NativeTestId.Tag("onboarding.withholding_forms.web_exit_confirm_button")

    /**
     * Every web id from here down is a data-testid selector whose value must match the page markup
     * exactly, so a renamed attribute in the page needs the same change here.
     */
    val webBonafideEndDateInput: WebTestId = getWebTestId("bonafideEndDate-form-control")
    val webBonafideForeignCountryInput: WebTestId = getWebTestId("bonafideForeignCountry-form-control")
    val webBonafideStartDateInput: WebTestId = getWebTestId("bonafideStartDate-form-control")
    val webFederalFormOption: WebTestId = getWebTestId("federalGuidedQ1-form-option-label0")
    val webFormSubmittedButtons: WebTestId = getWebTestId("form-submitted-buttons")
    val webGuidedModeStartOverButtonIL101: WebTestId = getWebTestId("guidedModeStartOverButtonIL101")
    val webLanguageSurveyOption0: WebTestId = getWebTestId("languageSurvey-form-option0")
    val webMilitarySpouseOption1: WebTestId = getWebTestId("militarySpouse-form-option1")
    val webNextButton: WebTestId = getWebTestId("nextButton")
    val webNextFlowButton: WebTestId = getWebTestId("nextFlowButton")
    val webNoTaxLiabilityOption1: WebTestId = getWebTestId("noTaxLiability-form-option1")
    val webPerjuryCheckbox: WebTestId = getWebTestId("perjuryCheckbox")
    val webQualificationFormOption: WebTestId = getWebTestId("qualifications-form-option0")
    val webStartOverButton: WebTestId = getWebTestId("guidedModeStartOverButtonW6101")
    val webSubmitFormButton: WebTestId = getWebTestId("submitFormButton")
    val webWelcomeButton: WebTestId = getWebTestId("welcome-page-guided-mode-button")
    /**
     * Built directly instead of through getWebTestId, yet it gives the same data-testid selector
     * the helper would build for this value.
     */
    val webWelcomeScreen: WebTestId = WebTestId.CssSelector("data-testid", "welcome-page-container")
    val webWizardNextButton: WebTestId = getWebTestId("wizard-next-button")
    val webWorksheetLine1Input: WebTestId = getWebTestId("worksheet_line1-form-control")
    val webWorksheetLine2Input: WebTestId = getWebTestId("worksheet_line2-form-control")
    val webWorksheetLine3Input: WebTestId = getWebTestId("worksheet_line3-form-control")
    val webWorksheetLine4Input: WebTestId = getWebTestId("worksheet_line4-form-control")
    val webWorksheetLine5Input: WebTestId = getWebTestId("worksheet_line5-form-control")
    val webWorksheetLine6Input: WebTestId = getWebTestId("worksheet_line6-form-control")
    val webWorksheetLine8Input: WebTestId = getWebTestId("worksheet_line8-form-control")

    /**
     * The argument becomes the data-testid value for any element, not only buttons: the input
     * fields, option labels and containers above all go through it too.
     */
    private fun getWebTestId(buttonId: String) =
        WebTestId.CssSelector("data-testid", buttonId)
}
