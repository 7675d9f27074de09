/*
 * Declares the callbacks through which a skill form's content reports user actions: file browsing,
 * opening and deletion, text edits, selection clicks, and date input and clear clicks. An
 * implementer handles each event. The interface holds no state and sets no call order.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

interface SkillFormContentContract {
    fun onBrowseFilesClick()
    /**
     * The file callbacks take the DocumentFile type nested in SkillFormViewModel's loaded UI
     * state.
     */
    fun onDeleteFileButtonClick(uploadedFile: SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile)
    fun onOpenFileClick(file: SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile)

    fun onOrganizationValueChange(value: String)
    fun onCourseNameValueChange(value: String)
    fun onInstructorValueChange(value: String)
    fun onProficiencySelectClick()
    fun onSkillSelectClick()
    fun onNoteValueChanged(value: String)
    fun onCountryValueChange(value: String)
    fun onCertificationNumberValueChange(value: String)
    /**
     * Numeric-looking fields such as hours, score and cost still arrive as raw String values. Any
     * parsing is left to the implementer.
     */
    fun onTrainingHoursValueChange(value: String)
    fun onTrainingScoreValueChange(value: String)
    fun onCostValueChange(value: String)

    /**
     * Dates are set through click callbacks rather than value changes. Each date has a matching
     * clear callback below.
     */
    fun onCompletionDateInputClick()
    fun onIssuedDateInputClick()
    fun onExpirationDateInputClick()
    fun onClearCompletionDateButtonClick()
    fun onClearIssuedDateButtonClick()
    fun onClearExpiredDateButtonClick()
}
