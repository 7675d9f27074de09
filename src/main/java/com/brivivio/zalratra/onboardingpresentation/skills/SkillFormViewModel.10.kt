package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.navigation.NavController
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import kotlinx.coroutines.flow.MutableStateFlow

internal class SkillFormViewModel(
    private val getFilledFormSkillsUseCase: GetFilledFormSkillsUseCase,
    private val getDevelopmentPlanItemsUseCase: GetDevelopmentPlanItemsUseCase,
    private val getFormSkillsUseCase: GetFormSkillsUseCase,
    private val createDevelopmentPlanItemsUseCase: CreateDevelopmentPlanItemsUseCase,
    private val updateItemUseCase: UpdateItemUseCase,
    private val deleteDocumentFromSkillUseCase: DeleteDocumentFromSkillUseCase,
    private val uploadSkillDocumentUseCase: UploadSkillDocumentUseCase,
    private val featureSwitchService: FeatureSwitchService,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(), SkillFormContentContract, UserSessionViewModel {

    data class Parameters(
        val navController: NavController,
        val skillStatus: OnboardingSkill.SkillStatusEnum,
        val skillSectionId: String,
        val skillId: String? = null,
        val navigateOnSave: Boolean = false,
    )

    /**
     * These lateinit fields must be assigned before their first read. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    private lateinit var skillStatus: OnboardingSkill.SkillStatusEnum
    private lateinit var skillSectionId: String
    private var navigateOnSave: Boolean = false
    private var skillId: String? = null
    private lateinit var isSavingInProgress: MutableStateFlow<Boolean>
    private lateinit var isConfirmUnsavedChangesDialogVisible: MutableStateFlow<Boolean>
    private lateinit var uiData: MutableStateFlow<UiState.Loaded.SkillFormUiData>

    sealed interface UiState {

        // MutableStateFlow skips a new value only when it equals the current one. Fields that
        // carry lambdas compare those lambdas by reference, so a Loaded rebuilt with fresh lambdas
        // always counts as a change.
        data class Loaded(
            val isEditable: Boolean,
            val isSkillSelectionEditable: Boolean,
            val uiData: SkillFormUiData,
            val isDoneButtonEnabled: Boolean,
            val isSavingInProgress: Boolean,
            val isConfirmUnsavedChangesDialogVisible: Boolean,
        ) : UiState {

            data class SkillFormUiData(
                val availableSkills: List<Skill>,
                val formFields: List<SkillFormField>,
            ) {

                companion object {
                    /**
                     * Returns the first match in list order, so duplicate names resolve to the
                     * earliest skill. An empty list gives null.
                     */
                    fun getSkillForSkillName(skillName: String?, skills: List<Skill>) : Skill? {
                        return skills.firstOrNull { it.name == skillName }
                    }
                }

                // Each field is the first form field of the given type whose id matches.
                val skillSelection: SkillFormField.Skill? by lazy {
                    // These are computed once per SkillFormUiData instance and never recomputed. A
                    // changed field list needs a new instance, for example via copy, to be seen
                    // here. Body properties take no part in equals, hashCode or copy.
                    formFields.filterIsInstance<SkillFormField.Skill>().firstOrNull { it.id == "SkillKey" }
                }
                val issuedDate: SkillFormField.Date? by lazy {
                    formFields.filterIsInstance<SkillFormField.Date>().firstOrNull { it.id == "IssuedDate" }
                }
                val expirationDate: SkillFormField.Date? by lazy {
                    formFields.filterIsInstance<SkillFormField.Date>().firstOrNull { it.id == "ExpirationDate" }
                }

                private val notes by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "Notes" }
                }
                private val organization by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "IssuingOrganization" }
                }
                private val country by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "IssuingState" }
                }

                private val certificationNumber by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "CertIdNumber" }
                }

                private val courseName by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingCourseName" }
                }

                private val instructor by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingInstructor" }
                }

                /**
                 * Hours, score and cost are held as text like the other StringValue fields, so any
                 * numeric meaning is left to whoever reads the value.
                 */
                private val trainingHours by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingHours" }
                }

                private val trainingScore by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingScore" }
                }

                private val completionDate by lazy {
                    formFields.filterIsInstance<SkillFormField.Date>()
                        .firstOrNull { it.id == "TrainingDate" }
                }

                private val cost by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "Cost" }
                }

                private val documentUpload by lazy {
                    formFields.filterIsInstance<SkillFormField.DocumentUpload>()
                        .firstOrNull { it.id == "DocumentIds" }
                }

                private val proficiency by lazy {
                    formFields.filterIsInstance<SkillFormField.Proficiency>()
                        .firstOrNull { it.id == "Proficiency" }
                }

                /**
                 * Cached on first access like the field lookups above, so it reflects the form
                 * fields this instance was built with.
                 */
                private val selectedSkill by lazy {
                    selectedSkill()
                }

                sealed interface SkillFormField {
                    /**
                     * Lookups match on both field type and id, so the same id under two different
                     * types does not collide.
                     */
                    val id: String
                    data class Skill(
                        override val id: String,
                        val skillKey: String?,
                        val isEditable: Boolean,
                    ): SkillFormField

                    data class StringValue(
                        override val id: String,
                        val title: String,
                        val value: String,
                        val onValueChange: (String) -> Unit,
                        val isEditable: Boolean,
                    ) : SkillFormField

                    /**
                     * The value may start empty, but onValueChange takes a non-null date, so a
                     * change always supplies a date and cannot clear the field.
                     */
                    data class Date(
                        override val id: String,
                        val title: String,
                        val value: LocalDate?,
                        val onValueChange: (LocalDate) -> Unit,
                        val isEditable: Boolean,
                    ) : SkillFormField

                    /**
                     * The limits and extensions are carried as plain values. uploadDocument is a
                     * suspend function and must be called from a coroutine.
                     */
                    data class DocumentUpload(
                        override val id: String,
                        val title: String,
                        val isMultiSelectMode: Boolean,
                        val supportedExtensions: List<String>,
                        val updateDocumentItems: (selectedDocuments: List<SkillDocument>) -> Unit,
                        val sendSnackBar: (message: String) -> Unit,
                        val maxFileSizeMb: Long,
                        val maxFileCount: Int,
                        val uploadDocument: suspend (uriDetails: UriFileDetails) -> SkillDocument,
                        val documents: List<SkillDocument>,
                        val isEditable: Boolean,
                    ) : SkillFormField

                    /**
                     * As with Date, the initial value may be null, but every change supplies a
                     * concrete proficiency.
                     */
                    data class Proficiency(
                        override val id: String,
                        val title: String,
                        val value: OnboardingSkill.ProficiencyEnum?,
                        val onValueChange: (OnboardingSkill.ProficiencyEnum) -> Unit,
                        val isEditable: Boolean,
                    ) : SkillFormField
                }
            }
        }
    }
}
