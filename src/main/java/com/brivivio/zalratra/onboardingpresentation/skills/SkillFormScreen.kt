/*
 * Renders the form for adding, viewing or editing one skill record inside an onboarding task, with
 * SkillFormViewModel as the single source of state and actions. The entry composable builds the
 * view model from the navigation arguments and collects its UI state. It forwards results from the
 * proficiency, add-photo, skill-picker and camera destinations into view-model calls, and hands
 * one-off UI events to handleSkillFormUiEvent along with the pickers, permission state and
 * snackbar host those events may need. SkillFormScreenContent then lays out only the fields whose
 * uiData entry is non-null, each wired to a SkillFormContentContract callback. Small private
 * composables adapt each field model (StringValue, Date, Proficiency, DocumentUpload) to shared
 * Pcty input components, mapping value, error and editability the same way.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabel
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.corepresentation.utils.transformation.DollarPrefixVisualTransformation
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.ConfirmUnsavedChangesDialog
import com.brivivio.zalratra.onboardingpresentation.components.FileBrowser
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.forms.FileLoading
import com.brivivio.zalratra.onboardingpresentation.components.forms.FileUploaded
import com.brivivio.zalratra.onboardingpresentation.components.rememberMultipleDocumentsPickerLauncher
import com.brivivio.zalratra.onboardingpresentation.components.rememberMultiplePhotoPickerLauncher
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ProficiencyDropDownPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState as SkillFormUiState
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.datetime.LocalDate

/**
 * The opt-in is required because rememberPermissionState comes from Accompanist's experimental
 * permissions API.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SkillFormScreen(
    taskId: String,
    skillId: String?,
    isEditable: Boolean,
    isNew: Boolean,
    taskName: String,
    analyticsName: String,
    navigator: OnboardingScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
    proficiencyPickerResultRecipient: ResultRecipient<ProficiencyDropDownPickerDestination, SkillProficiency>,
    addPhotoResultRecipient: ResultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>,
    skillPickerResultRecipient: ResultRecipient<SkillPickerScreenDestination, String>,
    cameraResultRecipient: ResultRecipient<SkillFormCameraScreenDestination, SkillFormCameraResult>,
) {
    // All navigation arguments are bundled into Parameters and handed to the view model when it is
    // created, so the view model, not this composable, owns their interpretation from here on.
    val viewModel = scopedKoinViewModel<SkillFormViewModel>(
        parameters = SkillFormViewModel.Parameters(
            taskId,
            taskName,
            analyticsName,
            skillId,
            isEditable,
            isNew
        )
    )
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so state
    // updates emitted in the background are only seen when the screen is visible again.
    val state by viewModel.getUiState().collectAsStateWithLifecycle()
    // remember with no keys calls getFormType only once for this composition, and the result picks
    // both the top-bar title and the Done button text.
    val type = remember { viewModel.getFormType() }
    val context = LocalContext.current
    // Strings are resolved here in composable scope because the event handler below runs inside an
    // effect, where stringResource cannot be called.
    val errorSnackbarText =
        stringResource(R.string.onboarding_form_download_attachment_snackbar_error)
    val generalErrorText = stringResource(id = CoreR.string.general_error)

    // The document picker and the gallery launcher both deliver their selections to the same
    // onDocumentFilesSelected, so files and photos enter one upload path.
    val documentsPicker =
        rememberMultipleDocumentsPickerLauncher(viewModel::onDocumentFilesSelected)

    val galleryPickerLauncher =
        rememberMultiplePhotoPickerLauncher(viewModel::onDocumentFilesSelected)

    // This callback fires only after the user answers a permission request; it does not report a
    // permission that was already granted, which the LaunchedEffect below covers.
    val cameraPermissionState = rememberPermissionState(
        Manifest.permission.CAMERA
    ) { isGranted ->
        if (isGranted) {
            viewModel.onCameraPermissionGranted()
        } else {
            viewModel.onCameraPermissionDenied()
        }
    }

    // The picked proficiency is passed straight through; the field then shows whatever description
    // the view model derives from it.
    proficiencyPickerResultRecipient.onNavResultValue { resultValue ->
        viewModel.onProficiencySelect(proficiency = resultValue)
    }

    // Each of the add-photo sheet's three choices maps one-to-one onto a view-model call, and the
    // when covers all three AddPhotoResult values handled here.
    addPhotoResultRecipient.onNavResultValue { result ->
        when (result) {
            AddPhotoResult.TakePhoto -> viewModel.onTakePhotoClick()
            AddPhotoResult.CameraRoll -> viewModel.onChooseFromGalleryClick()
            AddPhotoResult.SelectFile -> viewModel.onSelectFileClick()
        }
    }

    skillPickerResultRecipient.onNavResultValue { result ->
        viewModel.onSkillPickerResult(result)
    }

    // Only the captured photo's URI is forwarded; the rest of SkillFormCameraResult is not used on
    // this screen.
    cameraResultRecipient.onNavResultValue { result ->
        viewModel.onPhotoCaptured(result.photoUri)
    }

    // Keyed on Unit, so it runs once on entering composition; an already-granted camera permission
    // is reported without prompting, while a denied one is not reported at this point.
    LaunchedEffect(Unit) {
        if (cameraPermissionState.isGranted) {
            viewModel.onCameraPermissionGranted()
        }
    }

    // System back is routed to the view model instead of popping the destination, so the
    // navigation decision stays with the view model.
    BackHandler(onBack = viewModel::onBack)
    // The event handler and PctyLegacySnackbarHost both read LocalSnackbarHostState inside this
    // provider, so snackbars shown by events appear in the host drawn at the bottom of the
    // scaffold.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        // Every view-model event goes through handleSkillFormUiEvent, which receives every
        // launcher, navigator and message it might need, because those objects exist only in this
        // composable.
        EventObservingEffect(viewModel.getUiEvent()) { event ->
            handleSkillFormUiEvent(
                event = event,
                viewModel = viewModel,
                context = context,
                snackbarHostState = snackbarHostState,
                attachmentDownloadErrorSnackbarText = errorSnackbarText,
                genericErrorMessage = generalErrorText,
                resultNavigator = resultNavigator,
                navigator = navigator,
                cameraPermissionState = cameraPermissionState,
                documentsPicker = documentsPicker,
                galleryPickerLauncher = galleryPickerLauncher,
            )
        }

        // The dialog's visibility lives in view-model state, and both buttons report back to the
        // view model, which is responsible for clearing the flag.
        if (state.isConfirmUnsavedChangesDialogVisible) {
            ConfirmUnsavedChangesDialog(
                onDiscardChangesButtonClick = viewModel::onDiscardChangesButtonClick,
                onContinueEditingButtonClick = viewModel::onContinueEditingButtonClick,
            )
        }

        // The bottom bar uses the isEditable navigation argument, while field editability inside
        // the content comes from state.isEditable; a non-editable screen has no Done button at
        // all.
        PctyScaffold(
            topBar = {
                PctyTopBar(
                    showDivider = true,
                    labelContent = { PctyTopBarTextLabel(text = stringResource(id = type.titleResId)) },
                    labelAlignment = Alignment.CenterStart,
                    endAction = { PctyTopBarCloseActionIcon(onClick = viewModel::onCloseButtonClick) }
                )
            },
            isLoading = state is SkillFormUiState.Loading,
            backgroundColor = MaterialTheme.colors.surface,
            bottomBar = {
                if (isEditable) {
                    // isSavingInProgress and isDoneButtonEnabled are read from the base UiState,
                    // so the button reflects them whether the state is Loading, Loaded or Error.
                    PctyBottomBar {
                        OneButtonContent(
                            buttonText = stringResource(id = type.bottomButtonTextResId),
                            onClick = viewModel::onDoneButtonClick,
                            modifier = Modifier.testTag(OnboardingSkillsTestIds.doneButton),
                            isLoading = state.isSavingInProgress,
                            isDisabled = !state.isDoneButtonEnabled
                        )
                    }
                }

            },
        ) {
            // Loading draws nothing here because the scaffold's isLoading already shows progress;
            // Error replaces the form with a retry page.
            when (val uiState = state) {
                is SkillFormUiState.Loaded -> SkillFormScreenContent(
                    state = uiState,
                    contract = viewModel
                )

                is SkillFormUiState.Loading -> {}

                is SkillFormUiState.Error -> {
                    // Retry is the only way out of the error page besides the close and back
                    // actions.
                    PctyErrorPage(viewModel::onRetryButtonClick)
                }
            }
            // Declared after the content so it is drawn above it, pinned to the bottom centre of
            // the scaffold body.
            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

        }
    }
}

/**
 * Takes the contract interface rather than the view model type, so the content only sees the
 * callbacks it invokes and can be driven by any implementation.
 */
@Composable
private fun SkillFormScreenContent(
    state: SkillFormUiState.Loaded,
    contract: SkillFormContentContract,
) {
    val isEditable = state.isEditable
    val uiData = state.uiData

    Column(
        modifier = Modifier
    ) {
        // The error banner sits outside the scrolling column, so it stays visible however far the
        // form is scrolled.
        if (state.hasErrors) {
            PctyTopBanner(
                message = stringResource(id = R.string.onboarding_form_errors_title),
                type = BannerType.Error,
                shape = RectangleShape
            )
        }

        // Field order is fixed by this column, but which fields appear is decided by whoever
        // builds uiData: a null entry hides that field entirely. Fields are spaced by space_md,
        // and every composable a field emits counts as a separate child for that spacing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = spacing.space_xl)
                .verticalScroll(rememberScrollState())
                .testTag(OnboardingSkillsTestIds.skillFormScrollableContainer),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md)
        ) {
            // The skill picker has its own isSkillSelectionEditable flag, so the skill can be
            // locked while the other fields stay editable.
            uiData.skillSelection?.let { skillSelect ->
                SkillSelect(
                    skillSelect,
                    state.isSkillSelectionEditable,
                    contract::onSkillSelectClick
                )
            }

            // The description is shown only if it has visible characters; a description of only
            // spaces shows no instructional text.
            uiData.selectedSkill?.description?.takeIf { it.isNotBlank() }?.let {
                InstructionalText(
                    text = it
                )
            }

            uiData.issuedDate?.let { issuedDate ->
                IssuedDateInput(
                    isEditable = isEditable,
                    date = issuedDate,
                    onClick = contract::onIssuedDateInputClick,
                    onClear = contract::onClearIssuedDateButtonClick
                )
            }

            uiData.expirationDate?.let { expirationDate ->
                ExpirationDateInput(
                    isEditable = isEditable,
                    date = expirationDate,
                    onClick = contract::onExpirationDateInputClick,
                    onClear = contract::onClearExpiredDateButtonClick
                )
            }

            uiData.organization?.let { organization ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_organization),
                    isEditable = isEditable,
                    value = organization,
                    onValueChange = contract::onOrganizationValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.organizationInput)
                )
            }

            uiData.country?.let { country ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_state),
                    isEditable = isEditable,
                    value = country,
                    onValueChange = contract::onCountryValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.countryInput)
                )
            }

            uiData.certificationNumber?.let { certificationNumber ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_certificate_number),
                    isEditable = isEditable,
                    value = certificationNumber,
                    onValueChange = contract::onCertificationNumberValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.certificateNumberInput)
                )
            }

            uiData.courseName?.let { courseName ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_course_name),
                    isEditable = isEditable,
                    value = courseName,
                    onValueChange = contract::onCourseNameValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.courseNameInput)
                )
            }

            uiData.instructor?.let { instructor ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_instructor),
                    isEditable = isEditable,
                    value = instructor,
                    onValueChange = contract::onInstructorValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.instructorInput)
                )
            }

            // KeyboardType.Number only selects a numeric keyboard; the value still reaches the
            // contract as a String.
            uiData.trainingHours?.let { trainingHours ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_training_hours),
                    isEditable = isEditable,
                    value = trainingHours,
                    onValueChange = contract::onTrainingHoursValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.trainingHoursInput),
                    keyboardType = KeyboardType.Number
                )
            }

            // Unlike training hours, the score uses the default text keyboard.
            uiData.trainingScore?.let { trainingScore ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_training_score),
                    isEditable = isEditable,
                    value = trainingScore,
                    onValueChange = contract::onTrainingScoreValueChange,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.trainingScoreInput)
                )
            }

            uiData.completionDate?.let { completionDate ->
                CompletionDateInput(
                    isEditable = isEditable,
                    date = completionDate,
                    onClick = contract::onCompletionDateInputClick,
                    onClear = contract::onClearCompletionDateButtonClick
                )
            }

            // The dollar prefix is a visual transformation only, so it is displayed but never
            // becomes part of the value passed to onCostValueChange.
            uiData.cost?.let { cost ->
                TextInput(
                    label = stringResource(id = R.string.onboarding_skill_form_cost),
                    isEditable = isEditable,
                    value = cost,
                    onValueChange = contract::onCostValueChange,
                    visualTransformation = DollarPrefixVisualTransformation,
                    modifier = Modifier.testTag(OnboardingSkillsTestIds.costInput),
                    keyboardType = KeyboardType.Number
                )
            }

            // The proficiency field opens a picker through the contract; the choice comes back
            // through proficiencyPickerResultRecipient in SkillFormScreen.
            uiData.proficiency?.let { proficiency ->
                ProficiencySelect(
                    proficiency,
                    isEditable,
                    contract::onProficiencySelectClick,
                )
            }

            uiData.notes?.let { notes ->
                NotesInput(
                    value = notes,
                    isEditable = isEditable,
                    onValueChange = contract::onNoteValueChanged,
                )
            }

            // The delete and open callbacks receive the DocumentFile itself, so the view model can
            // act on a specific attachment.
            uiData.documentUpload?.let { documentUpload ->
                FileUploadInput(
                    upload = documentUpload,
                    isEditable = isEditable,
                    onBrowseFilesClick = contract::onBrowseFilesClick,
                    onDeleteFileClick = contract::onDeleteFileButtonClick,
                    onOpenFileClick = contract::onOpenFileClick
                )
            }
            // Leaves space_xl of room below the last field so it is not flush with the end of the
            // scroll area.
            Spacer(modifier = Modifier.height(spacing.space_xl))
        }
    }
}

/**
 * The label always carries the required suffix, and a null value becomes an empty string so that
 * the hint text is shown instead.
 */
@Composable
private fun SkillSelect(
    skill: SkillFormField.Skill,
    isEditable: Boolean,
    onClick: () -> Unit,
) {
    PctyInputSelect(
        label = createFormFieldLabel(
            text = stringResource(id = R.string.onboarding_skill_form_skill),
            showSuffix = true,
            isError = skill.hasError()
        ),
        value = skill.value.orEmpty(),
        onClick = onClick,
        modifier = Modifier.testTag(OnboardingSkillsTestIds.skillSelect),
        hint = stringResource(id = R.string.onboarding_skill_form_select_skill),
        isError = skill.hasError(),
        errorText = skill.error?.asString(),
        isEnabled = isEditable
    )
}

@Composable
private fun NotesInput(
    value: SkillFormField.StringValue,
    isEditable: Boolean,
    onValueChange: (String) -> Unit,
) {
    // Notes allow up to 2000 characters, compared with MAX_TEXT_FIELD_LENGTH for single-line
    // inputs, and are never marked as required.
    PctyInputTextArea(
        label = createFormFieldLabel(
            text = stringResource(id = R.string.onboarding_skill_form_notes),
            showSuffix = false,
            isError = value.hasError()
        ),
        value = value.value,
        onValueChange = onValueChange,
        maxLength = 2000,
        isError = value.hasError(),
        errorText = value.error?.asString(),
        isEnabled = isEditable,
        modifier = Modifier.testTag(OnboardingSkillsTestIds.notesInput)
    )
}

/**
 * The three date wrappers differ only in label and test tag; the issued date uses the
 * effectiveDateInput tag, which UI tests must match.
 */
@Composable
private fun IssuedDateInput(
    isEditable: Boolean,
    date: SkillFormField.Date,
    onClick: () -> Unit,
    onClear: () -> Unit,
) {
    DateInput(
        label = stringResource(id = R.string.onboarding_skill_form_issue_date),
        date = date,
        isEditable = isEditable,
        onClick = onClick,
        onClear = onClear,
        modifier = Modifier.testTag(OnboardingSkillsTestIds.effectiveDateInput)
    )
}

@Composable
private fun ExpirationDateInput(
    isEditable: Boolean,
    date: SkillFormField.Date,
    onClick: () -> Unit,
    onClear: () -> Unit,
) {
    DateInput(
        label = stringResource(id = R.string.onboarding_skill_form_expiration_date),
        date = date,
        isEditable = isEditable,
        onClick = onClick,
        onClear = onClear,
        modifier = Modifier.testTag(OnboardingSkillsTestIds.expirationDateInput)
    )
}

@Composable
private fun CompletionDateInput(
    isEditable: Boolean,
    date: SkillFormField.Date,
    onClick: () -> Unit,
    onClear: () -> Unit,
) {
    DateInput(
        label = stringResource(id = R.string.onboarding_skill_form_completion_date),
        date = date,
        isEditable = isEditable,
        onClick = onClick,
        onClear = onClear,
        modifier = Modifier.testTag(OnboardingSkillsTestIds.completionDateInput)
    )
}

/**
 * Shared by every date field so label, error and clear behaviour stay identical; opening a picker
 * is left to onClick.
 */
@Composable
private fun DateInput(
    label: String,
    date: SkillFormField.Date,
    isEditable: Boolean,
    onClick: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every date is clearable, and clearing calls its own contract method rather than sending an
    // empty value through onClick.
    PctyInputDate(
        label = createFormFieldLabel(text = label, showSuffix = false, isError = date.hasError()),
        date = date.value,
        isError = date.hasError(),
        errorMessage = date.error?.asString(),
        onClick = onClick,
        isEnabled = isEditable,
        isClearable = true,
        onClear = onClear,
        placeholder = stringResource(id = R.string.onboarding_skill_form_select),
        modifier = modifier
    )
}

/**
 * Applies to every TextInput, including cost, training hours and training score, not only
 * free-text fields.
 */
private const val MAX_TEXT_FIELD_LENGTH = 100

@Composable
private fun TextInput(
    label: String,
    isEditable: Boolean,
    value: SkillFormField.StringValue,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // Pressing the keyboard's Next action moves focus down to the next focusable element, which
    // chains the text fields in their column order.
    val focusManager = LocalFocusManager.current

    // The error message is shown as supporting text, and hasError decides the error styling, so
    // the two come from the same field model.
    PctyInputText(
        text = value.value,
        label = label,
        onValueChange = onValueChange,
        modifier = modifier,
        isError = value.hasError(),
        supportingText = value.error?.asString(),
        isEnabled = isEditable,
        transformation = visualTransformation,
        options = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = ImeAction.Next
        ),
        actions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
        maxLength = MAX_TEXT_FIELD_LENGTH
    )
}


/**
 * Emits its label, spacer, browser and file rows directly into the parent column, so the column's
 * space_md spacing applies between them as well. For example, the label and browser are separated
 * by space_xs plus two space_md gaps.
 */
@Composable
private fun FileUploadInput(
    upload: SkillFormField.DocumentUpload,
    isEditable: Boolean,
    onDeleteFileClick: (DocumentFile) -> Unit,
    onBrowseFilesClick: () -> Unit,
    onOpenFileClick: (DocumentFile) -> Unit,
) {
    // The required suffix comes from the upload state, while the error styling comes from the
    // field-level error, so the two can differ.
    PctyFormFieldLabel(
        label = stringResource(id = R.string.onboarding_skill_form_documents),
        showRequiredSuffix = upload.uploadState.isRequired,
        isError = upload.error != null
    )
    Spacer(modifier = Modifier.height(spacing.space_xs))

    FileBrowser(
        buttonLabel = stringResource(id = R.string.onboarding_user_upload_form_field_browse_files_button),
        error = upload.error,
        enabled = isEditable,
        onBrowseFilesClick = onBrowseFilesClick,
        icon = DesignSystemR.drawable.ic_cloud_arrow_up
    )
    // Each file gets its own row in list order, and delete is allowed only when the form is
    // editable.
    upload.uploadState.documentFiles.forEach { file ->
        val fileName = file.fileName
        // A file without a name yet is shown as a loading placeholder with empty text and no
        // delete or open actions.
        if (fileName == null) {
            FileLoading("")
        } else {
            // A named file can still be uploading or carry its own error, which FileUploaded shows
            // per row, separate from the field error shown by FileBrowser.
            FileUploaded(
                fieldId = file.fileId,
                fileName = fileName,
                canDelete = isEditable,
                isLoading = file.isUploading,
                error = file.error,
                onFileDeleteButtonClick = { onDeleteFileClick(file) },
                onOpenFileClick = { onOpenFileClick(file) }
            )
        }
    }
}

/**
 * Not marked as required; a missing description shows an empty value, and the field keeps its own
 * error text.
 */
@Composable
private fun ProficiencySelect(
    proficiency: SkillFormField.Proficiency,
    isEditable: Boolean,
    onClick: () -> Unit,
) {
    // The shown value is the proficiency's description text, not the proficiency value itself.
    PctyInputSelect(
        label = createFormFieldLabel(
            text = stringResource(id = R.string.onboarding_skill_form_skill_proficiency),
            showSuffix = false,
            isError = proficiency.hasError()
        ),
        value = proficiency.description?.asString().orEmpty(),
        onClick = onClick,
        modifier = Modifier.testTag(OnboardingSkillsTestIds.proficiencySelect),
        isError = proficiency.hasError(),
        errorText = proficiency.error?.asString(),
        isEnabled = isEditable
    )
}
