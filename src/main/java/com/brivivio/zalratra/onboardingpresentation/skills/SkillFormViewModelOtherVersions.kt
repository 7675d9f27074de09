package com.brivivio.zalratra.onboardingpresentation.skills

// Members of other versions of SkillFormViewModel, moved here unchanged from the merged class:
// a development-plan form (OnboardingSkill, SkillDocument, DocumentHandler) and a version that
// saves drafts through remote use cases (SaveDraftFieldUseCase, DeleteDraftFieldsUseCase,
// DeleteSkillDocumentFileUseCase, SaveSkillDocumentDraftFieldUseCase). None of these types is in
// any version of the tree and nothing calls these members; the file is left out of the build
// (onboarding/excludes.txt).

/*
    private val documentHandler: DocumentHandler,
    initialState: UiState,
    private val saveDraftFieldValueRemotely: SaveDraftFieldUseCase,
    private val deleteDraftFieldsRemotely: DeleteDraftFieldsUseCase,
    private val deleteDocumentFileRemotely: DeleteSkillDocumentFileUseCase,
    private val saveDocumentFileDraftRemotely: SaveSkillDocumentDraftFieldUseCase,

    private val _uiState = MutableStateFlow(initialState)



    /**
     * These lateinit fields must be assigned before their first read. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    private lateinit var skillStatus: OnboardingSkill.SkillStatusEnum
    private lateinit var skillSectionId: String
    private var navigateOnSave: Boolean = false
    private var skillId: String? = null

        data class Loading(val isLoading: Boolean) : UiState


    override fun onOpenFileClick(file: DocumentFile) {
        launch {
            documentHandler.openFileClick(
                item = file,
                onDownloadInProgress = { documentHandler.onDocumentDownloadInProgress(it, uiData) },
                onFileDownloaded = { downloadedFile, data ->
                    documentHandler.updateDocumentDownloadedState(
                        item = downloadedFile,
                        uiData = uiData,
                        copy = data
                    )
                },
                onOpenFile = { onFileDownloadedSuccessfully(it) }
            )
        }
    }


    // SkillFormUiData.SkillFormField variants of the development-plan version
                    data class Skill(
                        override val id: String,
                        val skillKey: String?,
                        val isEditable: Boolean,
                        val value: String?,
                    ): SkillFormField {
                        companion object {
                            // This field is only used for lookup, values ignored
                            val SELECTED_SKILL = Skill(id = SelectSkillField.FIELD_ID, value = null)
                        }
                    }

                    data class StringValue(
                        override val id: String,
                        val title: String,
                        val value: String,
                        val onValueChange: (String) -> Unit,
                        val isEditable: Boolean,,,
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
                        val isEditable: Boolean,,,
                    ) : SkillFormField {
                        data class SkillDocumentUploadState(
                            val documentFiles: PersistentList<DocumentFile>,
                            val uploadedGuids: List<String>,
                        ) {
                            data class DocumentFile(val fileGuid: String)

                            init {
                                // Computed once per instance, so copy() with new documentFiles
                                // recomputes it. Files with a null fileGuid are skipped: three
                                // files where one has no guid give two entries.
                                uploadedGuids = documentFiles.mapNotNull { documentFile -> documentFile.fileGuid }
                            }
                        }
                    }

                    /**
                     * As with Date, the initial value may be null, but every change supplies a
                     * concrete proficiency.
                     */
                    data class Proficiency(
                        override val id: String,
                        val title: String,
                        val value: OnboardingSkill.ProficiencyEnum?,
                        val onValueChange: (OnboardingSkill.ProficiencyEnum) -> Unit,
                        val isEditable: Boolean,,,
                    ) : SkillFormField {
                        companion object {
                            // This field is only used for lookup, values ignored
                            val PROFICIENCY = Proficiency(id = ProficiencyField.FIELD_ID, value = null)
                        }

                        /**
                         * Null whenever no proficiency is selected.
                         */
                        val description: UiText?
                            get() = value?.description
                    }


    // The uiState combine body of the version whose Loaded state holds PartialUiStateData,
    // UiDataPopulationState, ContentLoadingState and ContentActionsState
            when {
                // Saving is checked first, so the form stays shown with animated content even
                // while loading or with no data, and the unsaved-changes dialog is always hidden
                // during a save.
                isSavingInProgress -> {
                    UiState.Loaded(
                        partialUiStateData = UiState.Loaded.PartialUiStateData(
                            skillFormUiData = uiData,
                            addedSkills = addedTaskSkills.value,
                        ),
                        uiDataPopulationState = UiState.Loaded.UiDataPopulationState.Populated,
                        contentLoadingState = UiState.Loaded.ContentLoadingState.AnimatingContent,
                        contentActionsState = UiState.Loaded.ContentActionsState.AnimatingContent,
                        showConfirmUnsavedChangesDialog = false,
                    )
                }

                // Data that is loaded but still null also counts as loading, so the else branch
                // always has non-null form data.
                isLoading || uiData == null -> {
                    UiState.Loading
                }

                else -> {
                    UiState.Loaded(
                        partialUiStateData = UiState.Loaded.PartialUiStateData(
                            skillFormUiData = uiData,
                            addedSkills = addedTaskSkills.value,
                        ),
                        uiDataPopulationState = UiState.Loaded.UiDataPopulationState.Populated,
                        contentLoadingState = UiState.Loaded.ContentLoadingState.Idle,
                        contentActionsState = UiState.Loaded.ContentActionsState.Idle,
                        showConfirmUnsavedChangesDialog = isConfirmUnsavedChangesDialogVisible,
                    )
                }
            }
        },
*/
