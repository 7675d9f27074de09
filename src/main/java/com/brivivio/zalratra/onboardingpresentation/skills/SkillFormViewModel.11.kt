package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import kotlinx.collections.immutable.PersistentList
import kotlinx.datetime.LocalDate

internal class SkillFormViewModel :
    ViewModelWithParameters<Parameters>(), SkillFormContentContract, UserSessionViewModel {

    interface UiState {

        data class Loading(val isLoading: Boolean) : UiState

        data class Loaded(
            val uiData: SkillFormUiData,
            val editedSkillUiData: SkillFormUiData? = null,
            val validationPerformed: Boolean = false,
        ) : UiState {

            /**
             * Computed once when the state is built, not on each read. A changed form therefore
             * needs a new Loaded instance for the button to update.
             */
            val isDoneButtonEnabled: Boolean = uiData.isDoneButtonEnabled(editedSkillUiData)

            data class SkillFormUiData(
                val availableSkills: List<Skill>,
                val formFields: List<SkillFormField>,
            ) {

                // Rebuilt on every read, in the same order as availableSkills.
                val skillOptions: List<String> get() = availableSkills.map { it.name }

                // The selected skill value holds the skill's name
                val skillSelection: SkillFormField.Skill? by formField(SkillFormField.Skill.SELECTED_SKILL.id)
                // Matches by the displayed name, because the selection field stores the name, not
                // the key.
                val selectedSkill: Skill? by lazy { skillSelection?.value?.let { getSkillForSkillName(it) } }
                // Null when no available skill has exactly this name.
                fun getSkillKeyForSkillName(skillName: String?): String? =
                    getSkillForSkillName(skillName)?.key

                val notes: SkillFormField.StringValue? by formField(SkillFormField.StringValue.SKILL_NOTES.id)
                val organization: SkillFormField.StringValue? by formField(SkillFormField.StringValue.ORGANIZATION_NAME.id)
                val country: SkillFormField.StringValue? by formField(SkillFormField.StringValue.COUNTRY.id)
                val certificationNumber: SkillFormField.StringValue? by formField(SkillFormField.StringValue.CERT_COURSE_NUMBER.id)
                val courseName: SkillFormField.StringValue? by formField(SkillFormField.StringValue.SKILL_COURSE_NAME.id)
                val instructor: SkillFormField.StringValue? by formField(SkillFormField.StringValue.INSTRUCTOR_NAME.id)
                val trainingHours: SkillFormField.StringValue? by formField(SkillFormField.StringValue.TRAINING_HOURS.id)
                val trainingScore: SkillFormField.StringValue? by formField(SkillFormField.StringValue.TRAINING_SCORE.id)
                val completionDate: SkillFormField.Date? by formField(SkillTrainingCompletionDateField.FIELD_ID)
                val issuedDate: SkillFormField.Date? by formField(CertIssuedDateField.FIELD_ID)
                val expirationDate: SkillFormField.Date? by formField(ExpirationDateField.FIELD_ID)
                val cost: SkillFormField.StringValue? by formField(SkillFormField.StringValue.COST.id)
                val documentUpload: SkillFormField.DocumentUpload? by formField("DocumentIds")
                val proficiency: SkillFormField.Proficiency? by formField(SkillFormField.Proficiency.PROFICIENCY.id)

                fun toTaskSkill(
                    hasHistory: Boolean,
                    isInProgress: Boolean,
                ): SkillsTaskDetail.TaskSkill? {
                    // The delegated property cannot be smart-cast, so it is read into a local that
                    // can be.
                    val selectedSkill = selectedSkill

                    // Null when no skill is selected or the selected name matches no available
                    // skill.
                    return selectedSkill?.let {
                        SkillsTaskDetail.TaskSkill(
                            name = selectedSkill.name,
                            skillKey = selectedSkill.key,
                            issuedDate = issuedDate?.value,
                            notes = notes?.value,
                            expirationDate = expirationDate?.value,
                            organization = organization?.value,
                            country = country?.value,
                            certificationNumber = certificationNumber?.value,
                            courseName = courseName?.value,
                            instructor = instructor?.value,
                            score = trainingScore?.value,
                            hours = trainingHours?.value?.toBigDecimalOrNull(),
                            completionDate = completionDate?.value,
                            cost = cost?.value?.toBigDecimalOrNull(),
                            fileGuids = documentUpload?.uploadState?.uploadedGuids ?: emptyList(),
                            hasHistory = hasHistory,
                            proficiency = proficiency?.value,
                            isRemediation = isInProgress,
                        )
                    }
                }

                fun isDoneButtonEnabled(editedSkillUiData: SkillFormUiData?): Boolean {
                    // No original data means a new skill is being added, so Done is always
                    // enabled. When editing, it is enabled only once something differs from the
                    // original.
                    return editedSkillUiData == null || isDataEdited(editedSkillUiData)
                }

                private fun isDataEdited(originalData: SkillFormUiData): Boolean {
                    // Data-class equality here covers only availableSkills and formFields. The
                    // lazy properties in the body are left out. The document field is compared
                    // only by its file GUIDs, in order, so a change to uploadedGuids alone does
                    // not count as an edit.
                    return copyWithoutDocumentField() != originalData.copyWithoutDocumentField() ||
                        fileGuids != originalData.fileGuids
                }

                private fun copyWithoutDocumentField() =
                    // The document field is compared by its file GUIDs instead
                    copy(formFields = formFields.filterNot { it.id == "DocumentIds" })

                private val fileGuids: List<String>
                    get() = documentUpload?.uploadState?.documentFiles?.map { it.fileGuid }.orEmpty()

                private fun getSkillForSkillName(skillName: String?): Skill? =
                    getSkillForSkillName(skillName, availableSkills)

                sealed interface SkillFormField {
                    val id: String
                    val error: UiText?
                    fun hasError() = error != null
                    // Keeps id and value and replaces only the error. The when is exhaustive over
                    // the sealed interface, so a new field type will not compile until it is
                    // handled here.
                    fun copyField(error: UiText?): SkillFormField =
                        when (this) {
                            is StringValue -> copy(error = error)
                            is Date -> copy(error = error)
                            is Proficiency -> copy(error = error)
                            is Skill -> copy(error = error)
                            is DocumentUpload -> copy(error = error)
                        }

                    data class StringValue(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: String?,
                    ) : SkillFormField {
                        /**
                         * Templates used only for their ids in field lookups. Their null values
                         * are never read.
                         */
                        companion object {
                            val SKILL_NOTES = StringValue(SkillNotesField.FIELD_ID, value = null)
                            val ORGANIZATION_NAME = StringValue(OrganizationNameField.FIELD_ID, value = null)
                            val CERT_COURSE_NUMBER = StringValue(CertCourseNumberField.FIELD_ID, value = null)
                            val COUNTRY = StringValue(CertAuthorizationCountry.FIELD_ID, value = null)
                            val SKILL_COURSE_NAME = StringValue(SkillTrainingCourseNameField.FIELD_ID, value = null)
                            val INSTRUCTOR_NAME = StringValue(SkillInstructorNameField.FIELD_ID, value = null)
                            val TRAINING_HOURS = StringValue(SkillTrainingHoursField.FIELD_ID, value = null)
                            val TRAINING_SCORE = StringValue(SkillTrainingScoreField.FIELD_ID, value = null)
                            val COST = StringValue(SkillTrainingCostField.FIELD_ID, value = null)
                        }
                    }

                    data class Proficiency(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: SkillProficiency?,
                    ) : SkillFormField {
                        companion object {
                            // This field is only used for lookup, values ignored
                            val PROFICIENCY = Proficiency(id = ProficiencyField.FIELD_ID, value = null)
                        }
                    }

                    data class Skill(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: String?,
                    ) : SkillFormField {
                        companion object {
                            // This field is only used for lookup, values ignored
                            val SELECTED_SKILL = Skill(id = SelectSkillField.FIELD_ID, value = null)
                        }
                    }

                    data class DocumentUpload(
                        override val id: String,
                        override val error: UiText? = null,
                        val uploadState: SkillDocumentUploadState,
                    ) : SkillFormField {

                        data class SkillDocumentUploadState(
                            val documentFiles: PersistentList<DocumentFile>,
                            val uploadedGuids: List<String>,
                        ) {
                            data class DocumentFile(val fileGuid: String)
                        }
                    }

                    data class Date(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: LocalDate?,
                    ) : SkillFormField
                }

                // Resolved once per instance, which relies on formFields never changing. The first
                // field with a matching id and of type T wins. A field with the right id but a
                // different type yields null.
                private inline fun <reified T : SkillFormField> formField(id: String) = lazy {
                    formFields.filterIsInstance<T>().firstOrNull { it.id == id }
                }

                companion object {

                    /**
                     * Exact, case-sensitive name match. When names repeat, the first skill in the
                     * list wins.
                     */
                    fun getSkillForSkillName(skillName: String?, skills: List<Skill>): Skill? =
                        skills.firstOrNull { skill -> skill.name == skillName }
                }
            }
        }
    }
}
