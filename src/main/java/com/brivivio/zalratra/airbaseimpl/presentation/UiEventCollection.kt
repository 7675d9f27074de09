/*
 * Turns view-model UI events into screen actions: navigation, permission requests, file pickers,
 * opening files externally, toasts and snackbars. collectIn collects the event flow and launches a
 * separate coroutine in the given scope for each event, so one handler does not hold up the next.
 * The camera permission state decides whether an open-camera request navigates to the camera or is
 * reported back to the view model. collectIn suspends until the flow completes.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the UI events of [source] and handles each one in its own coroutine launched in the given scope.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal class UiEventCollection(
    private val source: Flow<ObdaviaViewModel.UiEvent>,
    private val cameraPermissionState: PermissionState,
    private val navigator: ScreenNavigator,
    private val viewModel: ObdaviaViewModel,
    private val context: Context,
    private val multiplePickerLauncher: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val singleFilePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * Each event gets its own launch, so handlers for quick successive events can overlap and may
     * finish in a different order than they were emitted.
     */
    suspend fun collectIn(scope: CoroutineScope) = source.collect { event ->
        scope.launch {
            when (event) {
                is ObdaviaViewModel.UiEvent.OpenCamera -> {
                    // Navigation to the camera happens only with permission already granted;
                    // otherwise the view model is notified and nothing is navigated here.
                    if (cameraPermissionState.isGranted) {
                        navigator.navigate(ObdaviaCameraScreenDestination)
                    } else {
                        viewModel.onRequireCameraPermission()
                    }
                }
                is ObdaviaViewModel.UiEvent.OpenFile -> {
                    context.routeToExternalUri(event.url)
                }
                is ObdaviaViewModel.UiEvent.OpenCameraPermissionRequiredPrompt -> {
                    // Shows the system permission dialog; the outcome is reflected in the
                    // permission state, not returned by this call.
                    cameraPermissionState.launchPermissionRequest()
                }
                is ObdaviaViewModel.UiEvent.OpenCameraPermissionRequiredScreen -> {
                    navigator.navigate(ObdaviaCameraAccessRequiredScreenDestination)
                }
                is ObdaviaViewModel.UiEvent.OpenFilePicker -> {
                    // The launchers take an array of MIME types, so the event's list is converted
                    // before launching.
                    val types = event.allowedMimeTypes.toTypedArray()
                    val error = com.brivivio.zalratra.corepresentation.R.string.no_app_found_to_pick_document
                    // Multi-selection uses the launcher returning a list of URIs, single selection
                    // the one returning a nullable URI; both pass the same short no-picker toast
                    // as the lambda given to launchSafely.
                    if (event.isMultiSelection) {
                        multiplePickerLauncher.launchSafely(types) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        singleFilePickerLauncher.launchSafely(types) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is ObdaviaViewModel.UiEvent.NavigateBack -> {
                    navigator.navigateUp()
                }
                is ObdaviaViewModel.UiEvent.EnterSteppedUpArea -> {
                    navigator.navigate(DestinationTo.SecurityArea.SteppedUpAuthentication.FullScreenModal)
                }
                is ObdaviaViewModel.UiEvent.TooManyFilesPicked -> {
                    // maxFiles is passed twice: once to pick the plural form and once as the
                    // format argument, so a limit of 1 and a limit of 5 can select different
                    // wordings, each showing its number.
                    val error = context.resources.getQuantityString(
                        com.brivivio.zalratra.obdavia.R.plurals.obdavia_too_many_files_selected_error,
                        event.maxFiles,
                        event.maxFiles
                    )

                    snackbarHostState.showLegacyPctySnackbar(error, PctyLegacySnackbarType.Failure)
                }
                is ObdaviaViewModel.UiEvent.LaunchDirectDeposit -> {
                    // The event's nav arguments are handed unchanged to the direct deposit
                    // destination.
                    navigator.navigate(ObdaviaDirectDepositScreenDestination(navArgs = event.navArgs))
                }
            }
        }
    }
}
