/*
 * Merges the loading flag, form data, signature field data, task detail state and signature
 * agreement state into one form UI state.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState

/**
 * If either the loading flag or the agreement state signals loading, the result is Loading.
 * Otherwise the form data's toUiState builds the state, taking editability and saving progress
 * from the task detail state and the dialog state from the agreement state.
 */
internal fun FormFieldViewModel<*>.uiStateCombine(
    isLoading: Boolean,
    data: FormFieldUiData<*>,
    signatureFieldData: Map<String, AgreementSignature?>,
    taskDetailState: TaskDetailState,
    signatureAgreementState: SignatureAgreementState,
) = if (isLoading || signatureAgreementState is SignatureAgreementState.Loading) {
    FormFieldViewModel.UiState.Loading
} else {
    with(data.formFieldData) {
        toUiState(
            metadataMap = data.metadataMap,
            signatureFieldData = signatureFieldData,
            isContentEditable = taskDetailState.isContentEditable,
            isSavingInProgress = taskDetailState.isSavingInProgress,
            agreementDialogState = signatureAgreementState.agreementDialogState,
        )
    }
}
