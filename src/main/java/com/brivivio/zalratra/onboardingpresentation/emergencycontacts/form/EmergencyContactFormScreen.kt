/*
 * Builds the emergency-contact form screen: it resolves an EmergencyContactFormViewModel from a
 * Koin scope with the screen arguments, collects its state, and hands drawing to the private
 * Content composable. Contact import uses two chained activity-result launchers: a READ_CONTACTS
 * permission request that, once granted, starts the view model's contact intent, whose result goes
 * back to processContactDataResult. Content feeds the view model's event flow into
 * FormFieldEventsHandler and draws a scaffold with a top bar, an optional submit button, the
 * shared form fields and a snackbar host. A successful submit pops the screen with the result
 * true.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts.form

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCallbacks
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldContent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldEventsHandler
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldResultRecipients
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.createFormFieldCallbacks
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.MultiSelectPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSelectSignatureScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.ControlBarsUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.OnboardingEmergencyContactsTestIds
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is needed because resolveViewModel and defaultExtras, called directly below, are
 * marked KoinInternalApi.
 */
@OptIn(KoinInternalApi::class)
@Composable
internal fun EmergencyContactFormScreen(
    taskId: String,
    employeeId: String?,
    isEditMode: Boolean,
    contact: EmployeeContact?,
    navigator: OnboardingScreenNavigator,
    educationResultRecipient: ResultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>,
    interestsResultRecipient: ResultRecipient<InterestsSearchScreenDestination, InterestSearchParams>,
    multiSelectResultRecipient: ResultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>,
    selectSignatureResultRecipient: ResultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>,
    addPhotoResultRecipient: ResultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>,
    sensitivityInfoLinkResultRecipient: ResultRecipient<SensitivityInfoScreenDestination, String>,
    formFieldCameraResultRecipient: ResultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // Bundles the navigation arguments into the single object passed to the view model's
    // constructor through the ParametersHolder below.
    val parameters = EmergencyContactFormViewModel.Args(taskId, employeeId, isEditMode, contact)
    // Chooses the Koin scope that resolves the view model: the global scope when this check holds,
    // otherwise the user-session scope.
    val scope: Scope = if (EmergencyContactFormViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when nothing in the composition supplies a
    // ViewModelStoreOwner, since the view model has nowhere to be stored.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is rebuilt only when parameters changes by equality; each call wraps the Args in
    // a new ParametersHolder so the view model definition receives it as its one injected
    // parameter.
    val parametersDefinition = remember(parameters) { { ParametersHolder(mutableListOf<Any?>(parameters)) } }
    // The two nulls leave the qualifier and key unset; the instance is kept in the owner's
    // ViewModelStore, so recompositions get the same view model back rather than a new one.
    val viewModel = resolveViewModel(
        EmergencyContactFormViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition
    )
    // Collection pauses while the lifecycle is below STARTED, so no state updates are drawn while
    // the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Read once and kept until employeeId changes, so a later change to the view model's property
    // is not seen unless the key changes too.
    val controlBarsUiState = remember(employeeId) { viewModel.controlBarsUiState }

    // Results from the contact picker go straight to processContactDataResult; the callback is
    // remembered per view model instance.
    val importContactsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(viewModel) { { result: ActivityResult -> viewModel.processContactDataResult(result) } }
    )
    // On denial the callback does nothing, so the user stays on the form with no picker and no
    // message from this code.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = remember(importContactsLauncher, viewModel) { { granted: Boolean ->
            if (granted) {
                // Launches the same intent as the already-granted branch in onImportContactsClick,
                // so both paths end in processContactDataResult.
                importContactsLauncher.launch(viewModel.contactIntent)
            }
        } }
    )
    // Needed only for the READ_CONTACTS check in the import click handler.
    val context = LocalContext.current

    // createFormFieldCallbacks is called again on every recomposition because it is not wrapped in
    // remember; the dropdown recipient is passed separately from the bundled recipients.
    Content(
        controlBarsUiState = controlBarsUiState,
        uiState = uiState,
        flow = viewModel.uiEvent,
        callbacks = viewModel.createFormFieldCallbacks(navigator),
        recipients = FormFieldResultRecipients(
            educationResultRecipient = educationResultRecipient,
            interestsResultRecipient = interestsResultRecipient,
            multiSelectResultRecipient = multiSelectResultRecipient,
            selectSignatureResultRecipient = selectSignatureResultRecipient,
            addPhotoResultRecipient = addPhotoResultRecipient,
            sensitivityInfoLinkResultRecipient = sensitivityInfoLinkResultRecipient,
            formFieldCameraResultRecipient = formFieldCameraResultRecipient
        ),
        onSubmitClick = remember(viewModel) { viewModel::onSubmitClick },
        onImportContactsClick = remember(context, importContactsLauncher, viewModel, permissionLauncher) { {
            // When the permission is already granted, the system prompt is skipped and the picker
            // opens at once.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                importContactsLauncher.launch(viewModel.contactIntent)
            } else {
                // Otherwise the permission prompt is shown, and the picker opens only from
                // permissionLauncher's callback when the user grants it.
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
        } },
        onCameraAccessRequired = remember(navigator) {
            { navigator.navigate(OnboardingDestinationTo.CameraAccessRequired) }
        },
        dropdownResultRecipient = dropdownResultRecipient,
        navigator = resultNavigator
    )
}

/**
 * Takes only state, a flow and callbacks, with no view model; the LocalSnackbarHostStateProvider
 * wrapper makes LocalSnackbarHostState.current below resolve to the state it provides.
 */
@Composable
private fun Content(
    controlBarsUiState: ControlBarsUiState,
    uiState: FormFieldViewModel.UiState,
    flow: Flow<FormFieldViewModel.UiEvent>,
    callbacks: FormFieldCallbacks,
    recipients: FormFieldResultRecipients,
    onSubmitClick: () -> Unit,
    onImportContactsClick: () -> Unit,
    onCameraAccessRequired: () -> Unit,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
    navigator: ResultBackNavigator<Boolean>
) = LocalSnackbarHostStateProvider {
    // Collects the view model's one-off events and routes each to a navigation or permission
    // callback. Submit success pops back with true, so the caller's result recipient learns the
    // contact was saved. The camera-access screen uses the lambda from EmergencyContactFormScreen
    // instead of the shared callbacks.
    FormFieldEventsHandler(
        uiEventFlow = flow,
        taskName = stringResource(controlBarsUiState.titleResId),
        onNavigateToSignatureDrawScreen = callbacks.onNavigateToSignatureDrawScreen,
        onNavigateTo = callbacks.onNavigateTo,
        onNavigateUp = callbacks.onNavigateUp,
        onSubmitSuccess = remember(navigator) { { navigator.navigateBack(result = true) } },
        onPopToRootScreen = callbacks.onPopToRootScreen,
        onDocumentFilePicked = callbacks.onDocumentFilePicked,
        onRequireCameraPermission = callbacks.onRequireCameraPermission,
        onCameraPermissionGranted = callbacks.onCameraPermissionGranted,
        onCameraPermissionDenied = callbacks.onCameraPermissionDenied,
        onNavigateToCameraPermissionRequiredScreen = onCameraAccessRequired
    )

    // The scaffold's loading indicator is driven only by the Loading state; other states show the
    // form.
    PctyScaffold(
        isLoading = uiState is FormFieldViewModel.UiState.Loading,
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                title = { PctyTopBarTextLabel(stringResource(controlBarsUiState.titleResId)) },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarCloseButton(callbacks.onCloseClick) }
            )
        },
        bottomBar = {
            if (uiState.isSubmitButtonVisible) {
                // The bottom bar, and with it the submit button, is left out entirely when
                // isSubmitButtonVisible is false.
                PctyBottomBar {
                    // The title and button text both come from controlBarsUiState resource ids.
                    // isSavingInProgress is passed through to the button, and the test tag lets UI
                    // tests find the submit button.
                    OneButtonContent(
                        stringResource(controlBarsUiState.bottomButtonTextResId),
                        onSubmitClick,
                        Modifier.testTag(OnboardingEmergencyContactsTestIds.submitButton),
                        uiState.isSavingInProgress
                    )
                }
            }
        }
    ) {
        // Draws the shared dynamic form fields from uiState; the first argument is an empty
        // lambda, so that slot adds nothing on this screen.
        FormFieldContent(
            {},
            uiState,
            callbacks,
            recipients,
            dropdownResultRecipient,
            extraContent = { if (uiState.isContentEditable) {
                // Shown only when the content is editable, so a read-only form offers no way to
                // import a contact. Clicking it runs the permission check and picker flow from
                // EmergencyContactFormScreen.
                PctyButton(
                    text = stringResource(R.string.onboarding_emergency_contacts_button_import_from_contacts),
                    type = PctyButtonType.Common.Default,
                    onClick = onImportContactsClick,
                    modifier = Modifier.padding(bottom = spacing.space_lg),
                    width = PctyButtonWidth.Fill
                )
            } }
        )

        // Placed after the form so snackbars draw on top of it, anchored to the bottom centre
        // through the scaffold content's box scope.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
