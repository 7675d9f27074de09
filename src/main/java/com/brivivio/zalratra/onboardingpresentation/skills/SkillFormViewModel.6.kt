package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillFormTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.UUID
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus

@Suppress("LongParameterList", "TooManyFunctions")
internal class SkillFormViewModel(
    private val timeProvider: TimeProvider,
    private val timeZone: TimeZone,
    private val getSignedFileInfoUseCase: GetSignedFileInfoUseCase,
    stateHandle: SavedStateHandle,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(stateHandle),
    SkillFormContentContract,
    UserSessionViewModel {

    /**
     * Stays null until the form data has been built.
     */
    private val uiData = MutableStateFlow<UiState.Loaded.SkillFormUiData?>(null)

    private suspend fun SkillFormViewModel.fetchSignedFileInfo(
        guid: String,
        file: DocumentFile,
    ) {
        val signedFileInfo = getSignedFileInfoUseCase(guid, false)
        // On success only the file name changes. The other DocumentFile values are kept from the
        // file that was passed in.
        signedFileInfo.onSuccess { uploadedFileInfo ->
            updateDocumentFile(
                file = file.copy(fileName = uploadedFileInfo.fileName),
            )
        }
        // Without signed info, the file id is shown as the file name
        signedFileInfo.onFailure {
            updateDocumentFile(file.copy(fileName = file.fileId))
        }
    }

    /* The [SkillFormTask] object can have certain fields null but for the form it does not work
       that way as the fields must be set, either to default values or a value will be
       shown/hidden depending on the selected skill.
     */
    private fun SkillFormTask.toUiData() =
        UiState.Loaded.SkillFormUiData(
            availableSkills = availableSkills,
            formFields = listOf(
                UiState.Loaded.SkillFormUiData.SkillFormField.Skill(
                    "SkillKey",
                    value = selectedTaskSkill?.name,
                    skillKey = UiState.Loaded.SkillFormUiData.getSkillForSkillName(
                        selectedTaskSkill?.name,
                        availableSkills,
                    )?.key,
                ),
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "IssuedDate",
                    value = selectedTaskSkill?.issuedDate,
                ),
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "Notes",
                    value = selectedTaskSkill?.notes,
                ),
            ),
        ).updateOptionalFields(
            selectedTaskSkill = selectedTaskSkill,
        )

    @Suppress("LongMethod")
    private fun UiState.Loaded.SkillFormUiData.updateOptionalFields(
        selectedTaskSkill: SkillsTaskDetail.TaskSkill? = null,
    ): UiState.Loaded.SkillFormUiData {
        // These flags are all false while no skill is selected, so only the skill, issued date and
        // notes fields stay on the form.
        val expirationVisible = selectedSkill?.expirationVisible == true
        val certificationVisible = selectedSkill?.certificationVisible == true
        val trainingVisible = selectedSkill?.trainingVisible == true
        val documentsVisible = selectedSkill?.documentsVisible == true
        val proficiencyVisible = selectedSkill?.proficiencyVisible == true

        // The order of this list is the order of the form. Entries that come back null are dropped
        // by filterNotNull.
        val fields = listOf(
            skillSelection,
            issuedDate,
            notes,
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "ExpirationDate",
                    value = selectedTaskSkill?.expirationDate,
                ),
                expirationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "IssuingOrganization",
                    value = selectedTaskSkill?.issuingOrganization,
                ),
                certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "IssuingState",
                    value = selectedTaskSkill?.issuingState,
                ),
                certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "CertIdNumber",
                    value = selectedTaskSkill?.certificateNumber,
                ),
                certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingCourseName",
                    value = selectedTaskSkill?.courseName,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingInstructor",
                    value = selectedTaskSkill?.instructor,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingHours",
                    value = selectedTaskSkill?.let {
                        // Without a selected skill the value stays null rather than an empty
                        // string.
                        selectedTaskSkill.trainingHours?.toFormattedString()
                    },
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingScore",
                    value = selectedTaskSkill?.trainingScore,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "TrainingDate",
                    value = selectedTaskSkill?.completionDate,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "Cost",
                    value = selectedTaskSkill?.let {
                        // Cost is shown for training skills and for certification skills, so it
                        // stays visible while either one applies.
                        selectedTaskSkill.cost?.toFormattedString()
                    },
                ),
                trainingVisible || certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload(
                    "DocumentIds",
                    uploadState = selectedTaskSkill?.documentGuids.toUploadState(
                        isRequired = selectedSkill?.documentsRequired == true,
                    ),
                ),
                documentsVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Proficiency(
                    "Proficiency",
                    value = selectedTaskSkill?.proficiency,
                ),
                proficiencyVisible,
            ),
        ).filterNotNull()

        // Clear stored values of fields that are no longer visible
        deleteValuesForFields(formFields.minus(fields))

        // The previous formFields are replaced as a whole, so fields that are now hidden leave the
        // form.
        return copy(formFields = fields)
    }

    private fun UiState.Loaded.SkillFormUiData.updateExpirationDate(
        issuedDate: LocalDate?,
    ): UiState.Loaded.SkillFormUiData {
        val skillExpirationInterval = selectedSkill?.expirationInterval
        val expirationDateValue = expirationDate?.value
        // Expiration is filled in automatically only when the field is on the form, still empty,
        // and the skill defines an interval. An expiration the user already entered is never
        // overwritten.
        return if (
            issuedDate != null &&
            expirationDate != null &&
            expirationDateValue == null &&
            skillExpirationInterval != null
        ) {
            // The interval's duration is added in its own units to the issued date, so a duration
            // of 2 in years lands two years after it.
            setFormField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "ExpirationDate",
                    value = issuedDate.plus(
                        skillExpirationInterval.duration,
                        skillExpirationInterval.units,
                    ),
                ),
            )
        } else {
            // This branch keeps the current value and sets or clears the error, so a date that has
            // become valid loses its earlier error.
            setFormField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "ExpirationDate",
                    value = expirationDateValue,
                    formError = UiText.StringResource(
                        R.string.onboarding_skill_form_expiration_date_error,
                    )
                        .takeIf {
                            // An expiration date on the same day as the issued date, or earlier,
                            // counts as an error. No error is set unless both dates are present.
                            issuedDate != null && expirationDateValue != null && expirationDateValue <= issuedDate
                        },
                ),
            )
        }
    }

    /**
     * DecimalFormat() uses the default locale's pattern, so the decimal separator follows the
     * locale and at most three fraction digits are kept. With grouping off, 1234.5 becomes
     * "1234.5", not "1,234.5".
     */
    private fun BigDecimal.toFormattedString(): String = DecimalFormat().run {
        isGroupingUsed = false
        format(this@toFormattedString)
    }

    private fun getLocalDateNow(): LocalDate = timeProvider.getLocalDate(timeZone)

    /**
     * Every call gives each document a new random id, so ids change whenever this state is
     * rebuilt. A null guid list gives an empty upload list.
     */
    private fun List<String>?.toUploadState(isRequired: Boolean) =
        SkillDocumentUploadState(
            uploadedGuids = this?.map { guid ->
                DocumentFile(
                    UUID.randomUUID().toString(),
                    null,
                    false,
                    guid,
                )
            }?.toPersistentList() ?: persistentListOf(),
            isRequired = isRequired,
        )

    @Suppress("LongMethod")
    private fun validateForm() {
        // Before the form data exists there is nothing to validate.
        val data = uiData.value ?: return

        // A blank selection is stored as null together with the required error.
        if (data.skillSelection?.value.isNullOrBlank()) {
            updateFormField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Skill(
                    "SkillKey",
                    formError = UiText.StringResource(
                        R.string.onboarding_skill_form_skill_required_error,
                    ),
                    value = null,
                    skillKey = data.getSkillKeyForSkillName(data.skillSelection?.value),
                ),
            )
        }

        data.documentUpload?.let { documentUpload ->
            setDocumentFieldError(
                formError = UiText.StringResource(
                    R.string.onboarding_skill_form_document_required_error,
                ).takeIf {
                    // The error is null unless a required upload has no documents, so adding a
                    // document clears an earlier error.
                    documentUpload.uploadState.isRequired && documentUpload.uploadState.uploadedGuids.isEmpty()
                },
            )
        }

        // The expiration check runs last, on the state left by the updates above. The issued date
        // still comes from the snapshot taken on entry.
        uiData.update { uiData ->
            uiData?.updateExpirationDate(
                issuedDate = data.issuedDate?.value,
            )
        }
    }

}
