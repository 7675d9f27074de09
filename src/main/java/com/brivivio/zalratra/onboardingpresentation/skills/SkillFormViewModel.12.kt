package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.MutableStateFlow

internal class SkillFormViewModel : ViewModelWithParameters<SkillFormViewModel.Parameters>(), SkillFormContentContract,
    UserSessionViewModel {

    /**
     * All three flags are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var isLoading: MutableStateFlow<Boolean>
    private lateinit var isSavingInProgress: MutableStateFlow<Boolean>
    private lateinit var isConfirmUnsavedChangesDialogVisible: MutableStateFlow<Boolean>

    sealed interface UiState {
        data object Loading : UiState

        class Loaded : UiState {

            data class SkillFormUiData(
                val availableSkills: List<com.brivivio.zalratra.onboardingpresentation.domain.model.Skill>,
                val formFields: List<SkillFormField>,
            ) {
                /**
                 * Every variant carries an id and an optional error, so fields can be checked and
                 * updated without knowing their concrete type.
                 */
                sealed interface SkillFormField {
                    val id: String
                    val error: UiText?

                    data class Skill(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: String?,
                        val key: String?,
                    ) : SkillFormField

                    data class Proficiency(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: SkillProficiency?,
                    ) : SkillFormField {
                        /**
                         * Null whenever no proficiency is selected.
                         */
                        val description: UiText?
                            get() = value?.description
                    }

                    data class StringValue(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: String?,
                    ) : SkillFormField

                    data class DocumentUpload(
                        override val id: String,
                        override val error: UiText? = null,
                        val uploadState: SkillDocumentUploadState,
                    ) : SkillFormField {
                        data class SkillDocumentUploadState(
                            val documentFiles: PersistentList<DocumentFile>,
                            val isRequired: Boolean
                        ) {
                            /**
                             * Declared outside the constructor, so it is left out of equals,
                             * hashCode and copy() parameters and always follows documentFiles.
                             */
                            val uploadedGuids: List<String>

                            init {
                                // Computed once per instance, so copy() with new documentFiles
                                // recomputes it. Files with a null fileGuid are skipped: three
                                // files where one has no guid give two entries.
                                uploadedGuids = documentFiles.mapNotNull { documentFile -> documentFile.fileGuid }
                            }

                            data class DocumentFile(
                                val fileId: String,
                                val fileName: String?,
                                val isLoading: Boolean,
                                val fileGuid: String? = null,
                                val error: FormFieldError? = null,
                            )
                        }
                    }
                }
            }
        }
    }
}
