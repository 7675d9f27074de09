package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask.DocumentState
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState

private const val MIN_PREPARER_NAME_LENGTH: Int = 2
private const val TASK_ID_KEY: String = "task_id_key"

/**
 * Maps a task to card UI data. The current card states are passed in so that a RetrievingI9 card
 * survives a reload of the task.
 */
internal fun EmploymentEligibilityTask.toUiData(
    employeeCardState: UiState.Loaded.UiData.CardState,
    preparerCardState: UiState.Loaded.UiData.CardState,
): UiState.Loaded.UiData {
    val instructionText = instructions
    // A null preparer becomes an empty name, so the UI always gets a non-null string.
    val preparerName = preparer.orEmpty()
    // Preparer wins when both preparer and employee are set; with neither, respondent is null.
    val respondent = when {
        preparer != null -> UiState.Loaded.UiData.Respondent.Preparer
        employee != null -> UiState.Loaded.UiData.Respondent.Employee
        else -> null
    }
    val employeeDocumentCardState = when (employeeDocumentState) {
        DocumentState.Complete ->
            UiState.Loaded.UiData.CardState.Complete(UiText.StringResource(R.string.onboarding_employment_eligibility_employee_document_title))

        // A card that is currently retrieving the I-9 keeps its state
        DocumentState.InProgress ->
            if (employeeCardState is UiState.Loaded.UiData.CardState.RetrievingI9) {
                employeeCardState
            } else {
                UiState.Loaded.UiData.CardState.InProgress(
                    UiText.StringResource(
                        R.string.onboarding_employment_eligibility_employee_document_title
                    )
                )
            }

        // NotStarted always maps to Enabled(false), whatever the current card state is.
        DocumentState.NotStarted ->
            UiState.Loaded.UiData.CardState.Enabled(false)

        DocumentState.Disabled ->
            UiState.Loaded.UiData.CardState.Disabled
    }
    val preparerDocumentCardState = when (preparerDocumentState) {
        DocumentState.Complete ->
            UiState.Loaded.UiData.CardState.Complete(UiText.StringResource(R.string.onboarding_employment_eligibility_preparer_document_title))

        DocumentState.InProgress ->
            if (preparerCardState is UiState.Loaded.UiData.CardState.RetrievingI9) {
                preparerCardState
            } else {
                UiState.Loaded.UiData.CardState.InProgress(
                    UiText.StringResource(R.string.onboarding_employment_eligibility_preparer_document_title)
                )
            }

        DocumentState.NotStarted ->
            UiState.Loaded.UiData.CardState.Enabled(false)

        // The preparer card stays enabled while the employee card is retrieving the I-9
        DocumentState.Disabled -> {
            // The preparer card is kept only if it is currently Enabled; any other preparer state
            // falls back to Disabled.
            if (employeeCardState is UiState.Loaded.UiData.CardState.RetrievingI9 &&
                preparerCardState is UiState.Loaded.UiData.CardState.Enabled
            ) {
                preparerCardState
            } else {
                UiState.Loaded.UiData.CardState.Disabled
            }
        }
    }

    // isProfileOnHold and isRetrieveI9ButtonEnabled are always false from this mapping.
    return UiState.Loaded.UiData(
        instructions = instructionText,
        preparerName = preparerName,
        isProfileOnHold = false,
        respondent = respondent,
        employeeCardState = employeeDocumentCardState,
        preparerCardState = preparerDocumentCardState,
        isRetrieveI9ButtonEnabled = false,
        documentJobId = documentJobId,
        eVerifyClient = isEVerifyClient,
        employerDocumentComplete = isEmployerDocumentComplete
    )
}
