package com.brivivio.zalratra.onboardingpresentation.skills

// Pieces of another version of SkillFormScreen, moved here unchanged: its event branches (events
// NavigateBack(isSaved), Navigate, RequestCameraPermission, OpenDocumentsPicker,
// ShowDownloadAttachmentError and ShowError, which the view model does not send; the screen hands
// the view model's events to handleSkillFormUiEvent) and its preview, built with form data
// parameters (skillSelection, savedValue, uiError, expirationTimeframeList) that SkillFormUiData
// does not have. Nothing calls them; the file is left out of the build (onboarding/excludes.txt).

/*
        EventObservingEffect(viewModel.uiEvent) { event ->
            when (event) {
                is SkillFormViewModel.UiEvent.NavigateBack -> resultNavigator.navigateBack(result = event.isSaved)
                is SkillFormViewModel.UiEvent.Navigate -> navigator.navigate(event.direction)
                // The result of this request comes back through the rememberPermissionState
                // callback above, not through this branch.
                SkillFormViewModel.UiEvent.RequestCameraPermission -> cameraPermissionState.launchPermissionRequest()
                is SkillFormViewModel.UiEvent.OpenDocumentsPicker -> documentsPicker.launch(event.mimeTypes)
                // The gallery is limited to images. Other file types are reached only through
                // OpenDocumentsPicker.
                SkillFormViewModel.UiEvent.OpenGalleryPicker -> galleryPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
                SkillFormViewModel.UiEvent.ShowDownloadAttachmentError ->
                    snackbarHostState.showSnackbar(errorSnackbarText)
                is SkillFormViewModel.UiEvent.ShowError -> snackbarHostState.showSnackbar(
                    event.message?.asString(context) ?: generalErrorText
                )
            }
        }


//region Previews
@Preview
@Composable
private fun SkillFormScreenContentPreview() {
    // The preview fills only some optional fields, so country, course, instructor, hours, score,
    // cost and proficiency are left out, just as they would be for a form type that omits them.
    LegacyBrivivioTheme {
        val previewData = SkillFormUiState.Loaded.SkillFormUiData(
            skillSelection = SkillFormField.Skill(
                value = "Fire Awareness International (FAI)",
                savedValue = null,
                uiError = null
            ),
            issuedDate = SkillFormField.Date(
                value = LocalDate(2025, 1, 24),
                savedValue = null,
                uiError = null
            ),
            expirationDate = SkillFormField.Date(
                value = LocalDate(2025, 6, 30),
                savedValue = null,
                uiError = null
            ),
            completionDate = SkillFormField.Date(
                value = LocalDate(2025, 6, 30),
                savedValue = null,
                uiError = null
            ),
            organization = SkillFormField.StringValue(
                value = "Example Co. Customer Success Department",
                uiError = null, savedValue = null
            ),
            certificationNumber = SkillFormField.StringValue(
                value = "1234",
                uiError = null, savedValue = null
            ),
            notes = SkillFormField.StringValue(
                value = "Additional info",
                uiError = null, savedValue = null
            ),
            documentUpload = SkillFormField.DocumentUpload(
                uploadState = SkillDocumentUploadState(files = listOf(DocumentFile(fileId = "123")))
            ),
            expirationTimeframeList = listOf(),
            skillsList = listOf(),
            selectedSkill = Skill("", "", description = "")
        )
        SkillFormScreenContent(
            state = SkillFormUiState.Loaded(
                uiData = previewData,
                hasErrors = false,
                isEditable = true,
                isSkillSelectionEditable = true,
                isSavingInProgress = false,
                isConfirmUnsavedChangesDialogVisible = false,
                isDoneButtonEnabled = true
            ),
            contract = object : SkillFormContentContract {
                // The preview contract does nothing, so clicks and edits in the preview do not
                // change what is shown.
                override fun onSkillSelectClick() {}
                override fun onIssuedDateInputClick() {}
                override fun onClearIssuedDateButtonClick() {}
                override fun onExpirationDateInputClick() {}
                override fun onClearExpiredDateButtonClick() {}
                override fun onOrganizationValueChange(value: String) {}
                override fun onCountryValueChange(value: String) {}
                override fun onCertificationNumberValueChange(value: String) {}
                override fun onCourseNameValueChange(value: String) {}
                override fun onInstructorValueChange(value: String) {}
                override fun onTrainingHoursValueChange(value: String) {}
                override fun onTrainingScoreValueChange(value: String) {}
                override fun onCompletionDateInputClick() {}
                override fun onClearCompletionDateButtonClick() {}
                override fun onCostValueChange(value: String) {}
                override fun onProficiencySelectClick() {}
                override fun onNoteValueChanged(value: String) {}
                override fun onDeleteFileButtonClick(file: DocumentFile) {}
                override fun onBrowseFilesClick() {}
                override fun onOpenFileClick(file: DocumentFile) {}
            }
        )
    }
}
//endregion
*/
