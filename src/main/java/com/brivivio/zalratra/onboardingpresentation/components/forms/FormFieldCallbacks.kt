package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import androidx.compose.ui.focus.FocusState
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.datetime.LocalDate

/**
 * A collection of callbacks and interaction functions for form fields.
 */
data class FormFieldCallbacks(
    val onRadioOptionSelected: (String, BaseFormField.Option) -> Unit,
    val onDropdownOptionSelected: (String, BaseFormField.Option?) -> Unit,
    val onTextValueChanged: (String, String) -> Unit,
    val onSsnValueChanged: (String, String) -> Unit,
    val onTextValueAutofill: (String, String) -> Unit,
    val onTypedSignatureValueChanged: (String, String) -> Unit,
    val onDeleteFileButtonClick: (String) -> Unit,
    val onOpenFileClick: (String) -> Unit,
    val onBrowseFilesClick: (String) -> Unit,
    val onAddPhotoResult: (AddPhotoResult) -> Unit,
    val onRequireCameraPermission: () -> Unit,
    val onCameraPermissionGranted: () -> Unit,
    val onCameraPermissionDenied: () -> Unit,
    val onDocumentFilePicked: (Uri?) -> Unit,
    val onPhotoCaptured: (Uri?) -> Unit,
    val onCheckboxCheckedChange: (String, Boolean) -> Unit,
    val onAttachmentClick: (FormField.Attachment, AttachmentFormFieldUiState) -> Unit,
    val onSignatureClick: () -> Unit,
    val onTypedSignatureFocusChanged: (FocusState) -> Unit,
    val onOpenHyperlink: (String) -> Unit,
    val onInterestsAddClick: (String) -> Unit,
    val onInterestDeleteClick: (String, Int) -> Unit,
    val onSchoolAddClick: (String) -> Unit,
    val onSchoolEditClick: (String, Int) -> Unit,
    val onSchoolRemoveClick: (String, Int) -> Unit,
    val onSchoolAddOrUpdate: (String, School, Int?) -> Unit,
    val onInterestsUpdate: (String, List<Interest>) -> Unit,
    val onMultiSelectAddClick: (String) -> Unit,
    val onMultiSelectRemoveClick: (String, BaseFormField.Option) -> Unit,
    val onMultiSelectUpdate: (String, List<MultiSelectFlowParameters.MultiSelectOption>) -> Unit,
    val onReload: () -> Unit,
    val onOpenBottomSheet: (Direction) -> Unit,
    val onNavigateUp: () -> Unit,
    val onCloseClick: () -> Unit,
    val onPopToRootScreen: () -> Unit,
    val onNavigateToSignatureDrawScreen: () -> Unit,
    val onUpdateToSavedSignature: () -> Unit,
    val onNavigateTo: (OnboardingDestination) -> Unit,
    val onWaiveCheckedChange: (Boolean) -> Unit,
    val onEditButtonClick: () -> Unit,
    val onCompleteButtonClick: () -> Unit,
    val onConfirmWaiveButtonClick: () -> Unit,
    val onDateValueChanged: (String, LocalDate?) -> Unit,
    val onTooltipClick: (String, UiText) -> Unit,
    val onSignatureAgreementDialogCancelButtonClick: () -> Unit,
    val onSignatureAgreementDialogAgreeButtonClick: () -> Unit,
    val onSignatureAgreementDialogRetryButtonClick: () -> Unit,
    val onSignatureAgreementDialogLinkClick: () -> Unit,
)

/**
 * Builds the callback set for any FormFieldViewModel, whatever its type argument, so form
 * components never reference the view model or navigator directly. Most entries are bound
 * references to this view model's handlers. Navigation entries go to the navigator: both
 * navigateToDirection and navigateToDestination use navigate, and onSignClick always opens
 * SignatureDrawScreen. onSignaturePopupDismiss pops back to rootDestination but keeps it on the
 * stack (inclusive = false). Because it sits inside a lambda, rootDestination is read on each
 * dismiss, not when the callbacks are built.
 */
fun FormFieldViewModel<*>.createFormFieldCallbacks(
    navigator: OnboardingScreenNavigator,
): FormFieldCallbacks = FormFieldCallbacks(
    onRadioOptionSelected = ::onRadioOptionSelected,
    onDropdownOptionSelected = ::onDropdownOptionSelected,
    onTextValueChanged = ::onTextValueChanged,
    onSsnValueChanged = ::onSsnValueChanged,
    onTextValueAutofill = ::onTextValueAutofill,
    onTypedSignatureValueChanged = ::onTypedSignatureValueChanged,
    onDeleteFileButtonClick = ::onDeleteFileButtonClick,
    onBrowseFilesClick = ::onBrowseFilesClick,
    onAddPhotoResult = ::onAddPhotoResult,
    onRequireCameraPermission = ::onRequireCameraPermission,
    onCameraPermissionGranted = ::onCameraPermissionGranted,
    onCameraPermissionDenied = ::onCameraPermissionDenied,
    onDocumentFilePicked = ::onDocumentFilePicked,
    onPhotoCaptured = ::onPhotoCaptured,
    onOpenFileClick = ::onUploadedFileClick,
    onCheckboxCheckedChange = ::onCheckBoxCheckedChange,
    onAttachmentClick = ::onAttachmentClick,
    onSignatureClick = ::onSignatureClick,
    onTypedSignatureFocusChanged = ::onTypedSignatureFocusChanged,
    onInterestsAddClick = ::onInterestsAddClick,
    onInterestDeleteClick = ::onInterestDeleteClick,
    onSchoolAddClick = ::onSchoolAddClick,
    onSchoolEditClick = ::onSchoolEditClick,
    onSchoolRemoveClick = ::onSchoolRemoveClick,
    onSchoolAddOrUpdate = ::onSchoolAddOrUpdate,
    onInterestsUpdate = ::onInterestsUpdate,
    onMultiSelectAddClick = ::onMultiSelectAddClick,
    onMultiSelectRemoveClick = ::onMultiSelectRemoveClick,
    onMultiSelectUpdate = ::onMultiSelectUpdate,
    onReload = ::onReload,
    onOpenBottomSheet = navigator::navigate,
    onNavigateUp = navigator::navigateUp,
    onCloseClick = ::onCloseClick,
    onPopToRootScreen = {
        navigator.navController.popBackStack(
            route = rootDestination,
            inclusive = false,
        )
    },
    onNavigateToSignatureDrawScreen = { navigator.navigate(OnboardingDestinationTo.Signature.SignatureDrawScreen) },
    onUpdateToSavedSignature = ::onUpdateToSavedSignature,
    onNavigateTo = navigator::navigate,
    onOpenHyperlink = ::onHyperlinkClick,
    onWaiveCheckedChange = ::onWaiveCheckedChange,
    onEditButtonClick = ::onEditClick,
    onCompleteButtonClick = ::onSubmitClick,
    onConfirmWaiveButtonClick = ::onConfirmWaiveClick,
    onDateValueChanged = ::onDateValueChanged,
    onTooltipClick = ::onTooltipClick,
    onSignatureAgreementDialogCancelButtonClick = ::onSignatureAgreementDialogCancelButtonClick,
    onSignatureAgreementDialogAgreeButtonClick = ::onSignatureAgreementDialogAgreeButtonClick,
    onSignatureAgreementDialogRetryButtonClick = ::onSignatureAgreementDialogRetryButtonClick,
    onSignatureAgreementDialogLinkClick = ::onSignatureAgreementDialogLinkClick,
)
