/*
 * Turns onboarding form fields and their UI metadata into one self-service profile submission,
 * sends it for a task through the repository, and returns the result mapped for the UI. Bio,
 * image, resume, education and interest values are found by property code and placed in dedicated
 * properties. Every field whose code is outside the file-level exclusion list also goes into the
 * custom field list, so education and interest fields appear in both places.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitSelfServiceProfileData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.EducationFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.InterestFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.SubmitFormMapping
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.getFileUploadUploadedStateIfPresent

class SubmitSelfServiceProfileUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    /**
     * Builds the payload first, then submits it. The bioId is passed through unchanged and may be
     * null.
     */
    suspend operator fun invoke(
        taskId: String,
        employeeId: String,
        bioId: String?,
        formFields: List<FormFieldWithMetadata>,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ): SubmitFormResultUi {
        val submitFormResult = onboardingRepository.submitSelfServiceProfileTask(
            taskId = taskId,
            submitData = toSubmitSelfServiceProfileData(
                formFields = formFields,
                employeeId = employeeId,
                bioId = bioId,
                draftValuesAnalyticsData = draftValuesAnalyticsData
            )
        )
        // Only the plain FormField list is passed on here. The UI metadata is dropped once
        // submission data is built.
        return submitFormResult.toSubmitFormResultUi(
            formFields = formFields.map { it.formField }
        )
    }

    /**
     * Each lookup takes the first field with a matching code, so a later duplicate is ignored. A
     * missing field, or metadata of an unexpected type, gives null, which becomes an empty value
     * below.
     */
    private fun toSubmitSelfServiceProfileData(
        formFields: List<FormFieldWithMetadata>,
        employeeId: String,
        bioId: String?,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ): SubmitSelfServiceProfileData {
        // This is null if there is no resume field or if getFileUploadUploadedStateIfPresent
        // returns null for its metadata.
        val resumeState =
            formFields.firstOrNull { it.formField.propertyCode == FormField.PropertyCode.ResumeFileID }
                ?.formFieldMetadata?.getFileUploadUploadedStateIfPresent()

        val imageState =
            formFields.firstOrNull { it.formField.propertyCode == FormField.PropertyCode.ImageFileID }
                ?.formFieldMetadata?.getFileUploadUploadedStateIfPresent()

        // The safe cast gives null when the metadata is not an EducationFormFieldUiState. The
        // school list is then submitted empty.
        val educationState =
            formFields.firstOrNull { it.formField.propertyCode == FormField.PropertyCode.EventProfileEducation }
                ?.formFieldMetadata as? EducationFormFieldUiState

        val interestState =
            formFields.firstOrNull { it.formField.propertyCode == FormField.PropertyCode.ProfileInterests }
                ?.formFieldMetadata as? InterestFormFieldUiState

        // Bio is only submitted when its field is allowed to post
        val bioFormField =
            formFields.firstOrNull { it.formField.propertyCode == FormField.PropertyCode.Bio && it.formFieldMetadata.state != State.DisabledNoPost }
                ?.formField?.value as? String

        // Strings default to empty and lists to empty lists, so only bioId can be null. For
        // example, with no image field, imageFileId is sent as an empty string.
        return SubmitSelfServiceProfileData(
            employeeId = employeeId,
            bio = bioFormField.orEmpty(),
            bioId = bioId,
            imageFileId = imageState?.fileGuid.orEmpty(),
            resumeFileId = resumeState?.fileGuid.orEmpty(),
            resumeFileName = resumeState?.fileName.orEmpty(),
            schoolEducations = educationState?.schoolList?.map {
                // A blank description, such as "  ", is sent as a null certification rather than
                // as text.
                SubmitSelfServiceProfileData.SchoolEducation(
                    id = it.id,
                    classOf = it.year,
                    certification = it.description.ifBlank { null }
                )
            } ?: emptyList(),
            interests = interestState?.interests?.map {
                SubmitSelfServiceProfileData.Interest(
                    id = it.id
                )
            } ?: emptyList(),
            fieldsList = with(SubmitFormMapping) {
                // with(SubmitFormMapping) brings toSubmitData into scope for the filtered list.
                formFields.filter {
                    // ResumeFileName is excluded even though no field is read for it. The resume
                    // name comes from the resume upload state instead.
                    it.formField.propertyCode !in fieldsToExcludeFromCustomFields
                }.toSubmitData()
            },
            draftValuesAnalyticsData = draftValuesAnalyticsData
        )
    }
}

// Fields submitted through dedicated properties rather than as custom entities
private val fieldsToExcludeFromCustomFields = listOf(
    FormField.PropertyCode.Bio,
    FormField.PropertyCode.ImageFileID,
    FormField.PropertyCode.ResumeFileID,
    FormField.PropertyCode.ResumeFileName
)
