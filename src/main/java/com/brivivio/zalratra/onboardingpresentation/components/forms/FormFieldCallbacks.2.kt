package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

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
    onUploadedFileClick = ::onUploadedFileClick,
    onCheckBoxCheckedChange = ::onCheckBoxCheckedChange,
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
    navigateToDirection = navigator::navigate,
    navigateBack = navigator::navigateUp,
    onCloseClick = ::onCloseClick,
    onSignaturePopupDismiss = {
        navigator.popUpTo(
            destination = rootDestination,
            inclusive = false,
        )
    },
    onSignClick = { navigator.navigate(OnboardingDestinationTo.Signature.SignatureDrawScreen) },
    onUpdateToSavedSignature = ::onUpdateToSavedSignature,
    navigateToDestination = navigator::navigate,
    onPresenterHyperlinkClick = ::onHyperlinkClick,
    onWaiveCheckedChange = ::onWaiveCheckedChange,
    onEditClick = ::onEditClick,
    onSubmitClick = ::onSubmitClick,
    onConfirmWaiveClick = ::onConfirmWaiveClick,
    onDateValueChanged = ::onDateValueChanged,
    onTooltipClick = ::onTooltipClick,
    onSignatureAgreementDialogCancelButtonClick = ::onSignatureAgreementDialogCancelButtonClick,
    onSignatureAgreementDialogAgreeButtonClick = ::onSignatureAgreementDialogAgreeButtonClick,
    onSignatureAgreementDialogRetryButtonClick = ::onSignatureAgreementDialogRetryButtonClick,
    onSignatureAgreementDialogLinkClick = ::onSignatureAgreementDialogLinkClick,
)
