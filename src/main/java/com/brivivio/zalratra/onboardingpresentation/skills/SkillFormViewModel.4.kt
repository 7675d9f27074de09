package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillFormAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.SupportedMimeTypeGroups
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class SkillFormViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(), SkillFormContentContract, UserSessionViewModel {

    val formType: SkillFormType
    private val taskId: String
    private val skillKey: String

    private val isConfirmUnsavedChangesDialogVisible: MutableStateFlow<Boolean>

    val uiState: StateFlow<UiState>
    private val _uiEvent: UiEventChannel<UiEvent>

    private var openCameraAfterPermissionGranted = false

    fun onDiscardChangesButtonClick() {
        // Discarding changes is tracked only for Edit forms. The dialog and navigation behave the
        // same for every form type.
        if (formType == SkillFormType.Edit) {
            trackAnalyticsActionUseCase(event = SkillFormAnalyticsEvent.editSkillDiscardChangesButtonTapped)
        }
        // The confirmation dialog is hidden before navigating back, so it does not stay shown over
        // the screen underneath.
        isConfirmUnsavedChangesDialogVisible.value = false

        launch {
            _uiEvent.send(event = UiEvent.NavigateBack)
        }
    }

    fun onProficiencySelect(proficiency: SkillProficiency) {
        val field = UiState.Loaded.SkillFormUiData.SkillFormField.Proficiency(
            "Proficiency",
            value = proficiency,
        )
        updateFormField(field)
    }

    override fun onSkillSelectClick() {
        trackAnalyticsActionUseCase(event = SkillFormAnalyticsEvent.skillSelectTapped)
        launch {
            // The picker receives the form type, task and skill key so that its result can be
            // matched to this form.
            _uiEvent.send(event = UiEvent.OpenSkillPicker(formType, taskId, skillKey))
        }
    }

    fun onShowSkillDropDown() {
        trackAnalyticsActionUseCase(event = SkillFormAnalyticsEvent.skillSelectScreenPresentation)
    }

    fun onSkillItemClick() {
        trackAnalyticsActionUseCase(event = SkillFormAnalyticsEvent.skillItemTapped)
    }

    override fun onBrowseFilesClick() {
        launch {
            _uiEvent.send(event = UiEvent.OpenMediaPickerBottomSheet)
        }
    }

    override fun onProficiencySelectClick() {
        // The picker opens even when no proficiency is selected yet
        val proficiency = uiState.value.uiData?.proficiency?.value
        launch {
            _uiEvent.send(event = UiEvent.OpenProficiencyPicker(proficiency))
        }
    }

    override fun onClearIssuedDateButtonClick() {
        // Clearing sends a null date through the normal change handler rather than editing the
        // state directly.
        onIssuedDateValueChange(date = null)
    }

    override fun onClearExpiredDateButtonClick() {
        onExpirationDateValueChange(date = null)
    }

    override fun onClearCompletionDateButtonClick() {
        onCompletionDateValueChange(date = null)
    }

    fun onTakePhotoClick() {
        launch {
            // Both events are sent in order from one coroutine, so the bottom sheet is closed
            // before the camera, gallery or file picker opens.
            _uiEvent.send(event = UiEvent.CloseBottomSheet)
            _uiEvent.send(event = UiEvent.OpenCamera)
        }
    }

    fun onChooseFromGalleryClick() {
        launch {
            _uiEvent.send(event = UiEvent.CloseBottomSheet)
            _uiEvent.send(event = UiEvent.OpenGalleryPicker)
        }
    }

    fun onSelectFileClick() {
        launch {
            _uiEvent.send(event = UiEvent.CloseBottomSheet)
            _uiEvent.send(event = UiEvent.OpenFilePicker(mimeTypes = SupportedMimeTypeGroups.skillsSpecificMimeTypes))
        }
    }

    fun onOpenCameraFailureDueToMissingPermission() {
        launch {
            // The flag is set before the prompt is sent, so a later permission grant can still
            // open the camera that this attempt failed to open.
            openCameraAfterPermissionGranted = true
            _uiEvent.send(
                event = UiEvent.OpenCameraPermissionRequiredPrompt,
            )
        }
    }
}
