/*
 * Renders a form screen from a view-model UI state. The screen shows nothing while loading, an
 * error page with retry on failure, or a scrolling list of form items once loaded. Results
 * returned from other screens (education, interests, multi-select, signature choice, photo,
 * hyperlink and camera) reach the screen through result recipients, and each result is forwarded
 * to the matching callback in FormFieldCallbacks. The form fields, the dropdown recipient and the
 * signature agreement dialog take all their input from the same Loaded state and callbacks object.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState.Error
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState.Loaded
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState.Loading
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters.MultiSelectOption
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.toSchool
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.toInterestList
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.signature.presentation.components.SignatureAgreementDialog
import com.ramcosta.composedestinations.result.ResultRecipient

@Composable
fun FormFieldContent(
    waiveTaskCheckBox: @Composable () -> Unit,
    uiState: UiState,
    callbacks: FormFieldCallbacks,
    resultRecipients: FormFieldResultRecipients,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
    modifier: Modifier = Modifier,
    extraContent: (@Composable () -> Unit)? = null,
) {
    // This runs before the state branch, so returned navigation results are handled in the Loading
    // and Error states as well as Loaded.
    resultRecipients.ResultRecipientHandler(
        callbacks.onSchoolAddOrUpdate,
        callbacks.onInterestsUpdate,
        callbacks.onMultiSelectUpdate,
        callbacks.onUpdateToSavedSignature,
        callbacks.onAddPhotoResult,
        callbacks.onOpenHyperlink,
        callbacks.onPhotoCaptured,
    )

    Box(modifier = modifier) {
        // Loading adds nothing inside the Box, so only the modifier's own drawing shows. Error
        // shows a full error page whose retry button calls onReload.
        when (uiState) {
            is Loading -> Unit
            is Error -> {
                PctyErrorPage(onRetryButtonClick = callbacks.onReload)
            }
            is Loaded -> {
                Content(
                    uiState = uiState,
                    waiveTaskCheckBox = waiveTaskCheckBox,
                    callbacks = callbacks,
                    extraContent = extraContent,
                    dropdownResultRecipient = dropdownResultRecipient,
                )
            }
        }
    }
}

/**
 * Registers one listener per recipient. Each listener unpacks the returned value into the
 * arguments its callback expects.
 */
@Composable
fun FormFieldResultRecipients.ResultRecipientHandler(
    onSchoolAddOrUpdate: (String, School, Int?) -> Unit,
    onInterestsUpdate: (String, List<Interest>) -> Unit,
    onMultiSelectUpdate: (String, List<MultiSelectOption>) -> Unit,
    onUpdateToSavedSignature: () -> Unit,
    onAddPhotoResult: (AddPhotoResult) -> Unit,
    onOpenHyperlink: (String) -> Unit,
    onPhotoCaptured: (Uri?) -> Unit,
) {
    educationResultRecipient.onNavResultValue {
        // If toSchool returns null, the result is dropped and onSchoolAddOrUpdate is not called.
        // originalSchoolId may be null and is passed on unchanged.
        it.toSchool()?.let { school ->
            onSchoolAddOrUpdate.invoke(
                it.fieldId,
                school,
                it.originalSchoolId
            )
        }
    }
    interestsResultRecipient.onNavResultValue {
        // The whole returned selection is converted to a list and passed with its field id, so the
        // callback receives the full set rather than a change.
        onInterestsUpdate(
            it.fieldId,
            it.toInterestList(),
        )
    }
    multiSelectResultRecipient.onNavResultValue {
        onMultiSelectUpdate(
            it.fieldId,
            it.selectedOptions
        )
    }
    // The recipient returns a Boolean. Only true switches to the saved signature; false is
    // ignored.
    selectSignatureResultRecipient.onNavResultValue {
        if (it) {
            onUpdateToSavedSignature()
        }
    }
    addPhotoResultRecipient.onNavResultValue { onAddPhotoResult(it) }
    sensitivityInfoLinkResultRecipient.onNavResultValue { onOpenHyperlink(it) }
    // photoUri is passed through even when it is null, so onPhotoCaptured must handle a missing
    // photo.
    formFieldCameraResultRecipient.onNavResultValue { onPhotoCaptured(it.photoUri) }
}

@Composable
private fun Content(
    uiState: Loaded,
    waiveTaskCheckBox: @Composable () -> Unit,
    callbacks: FormFieldCallbacks,
    extraContent: (@Composable () -> Unit)?,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
) {
    // The error banner sits in the Column above the LazyColumn, so it stays in place while the
    // fields scroll beneath it.
    Column {
        if (uiState.hasErrors) {
            // Shown whenever the loaded state reports any errors. The testTag lets tests find the
            // banner.
            PctyTopBanner(
                modifier = Modifier.testTag(FormsTestIds.errorBanner),
                message = stringResource(R.string.onboarding_form_errors_title),
                type = BannerType.Error,
                shape = RectangleShape
            )
        }

        // Fills the space left below the banner. Items are spaced by space_md and the whole list
        // is inset by space_xl.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag(FormsTestIds.scrollableContainer),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            contentPadding = PaddingValues(spacing.space_xl),
        ) {
            // Item order is fixed: instructional text, then the waive checkbox, then any extra
            // content, then the form fields. The optional items are added only when present.
            uiState.instructionalText?.let { textContent ->
                item {
                    InstructionalText(textContent, Modifier.fillMaxWidth())
                }
            }

            item { waiveTaskCheckBox() }

            extraContent?.let {
                item {
                    it()
                }
            }

            // The callbacks are converted into a field config, and the dropdown recipient is
            // passed along so dropdown fields can receive picker results.
            formFieldItems(
                formFields = uiState.formFieldsUi,
                isEditable = uiState.isEditable,
                config = callbacks.toFormFieldConfig(),
                dropdownResultRecipient = dropdownResultRecipient
            )
        }
    }

    // The dialog is placed outside the Column, as its sibling inside the caller's Box. It appears
    // only while the state holds a dialog state, and its four buttons are wired to the matching
    // callbacks.
    uiState.signatureAgreementDialogState?.let {
        SignatureAgreementDialog(
            state = it,
            onAgreeButtonClick = callbacks.onSignatureAgreementDialogAgreeButtonClick,
            onCancelButtonClick = callbacks.onSignatureAgreementDialogCancelButtonClick,
            onRetryButtonClick = callbacks.onSignatureAgreementDialogRetryButtonClick,
            onAgreementLinkClick = callbacks.onSignatureAgreementDialogLinkClick,
        )
    }
}
