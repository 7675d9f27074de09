/*
 * Asks the user for location permissions and for location services to be turned on, with the view
 * model deciding each step. The screen registers a view model factory with the injector if none
 * exists and resolves the view model from a chosen scope. It also sets up permission states and an
 * intent-sender launcher, whose results only notify the view model. One-shot UI events from the
 * view model start those requests, open system settings or call the navigation callbacks. The
 * private scaffold draws everything from the current ContentMode, and the previews render it with
 * fixed modes.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchInfoButton
import com.brivivio.zalratra.punch.components.PunchInfoHeader
import com.brivivio.zalratra.punch.components.PunchInfoScreenContent
import com.brivivio.zalratra.punch.screens.punchlocation.PunchLocationPermissionsViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.punchlocation.PunchLocationPermissionsViewModel.UiState.ContentMode
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import com.brivivio.zalratra.corepresentation.R as CorePresentationR

/**
 * The three callbacks are never called directly by user input here; each runs only when the view
 * model emits the matching UiEvent, so navigation depends entirely on the view model's logic.
 */
@Composable
fun PunchLocationPermissionsScreen(
    injector: Injector,
    onPermissionGranted: () -> Unit,
    onPermissionSkipped: () -> Unit,
    onClose: () -> Unit,
) {
    // Register the view model factory only once per Koin instance
    if (!injector.koinApp.koin.containsDefinition(PunchLocationPermissionsViewModel::class)) {
        // The definition uses get() for all four dependencies, so those must already be resolvable
        // in the Koin graph when the view model is first created.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.factory {
                        PunchLocationPermissionsViewModel(
                            locationRepository = get(),
                            trackAnalyticsActionUseCase = get(),
                            getMobilePolicyUseCase = get(),
                            setLocationPermissionRequestedUseCase = get(),
                        )
                    },
                )
            },
        )
    }

    injector.koinApp.koin
    val scope = if (PunchLocationPermissionsViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // koinViewModel keeps the instance in the current ViewModelStoreOwner, so recompositions and
    // configuration changes reuse the same view model instead of invoking the factory again.
    val viewModel = koinViewModel<PunchLocationPermissionsViewModel>(scope = scope)

    // Every new uiState recomposes the scaffold with the new contentMode, which is the only state
    // the layout reads.
    val uiState by viewModel.uiState.collectAsState()
    // The result lambda ignores the granted/denied map and only notifies the view model, so the
    // view model has to work out the new permission state itself.
    val permissions = rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions,
        onPermissionsResult = { viewModel.onAllPermissionsChange() },
    )
    // A separate request for fine location alone, used only by the
    // ShowFineLocationPermissionDialog event; like the group request, its result value is dropped
    // and only a change notification is sent.
    val finePermission = rememberPermissionState(
        permission = Manifest.permission.ACCESS_FINE_LOCATION,
        onPermissionResult = { viewModel.onFinePermissionChange() },
    )
    // The context is read during composition because LocalContext cannot be read from inside the
    // event-collecting coroutine below.
    val context = LocalContext.current
    // Resolves the intent carried by ResolvePendingIntent, such as a system dialog to enable
    // location; the activity result code is ignored, so the view model must re-check the settings
    // in onLocationSettingsChange.
    val intentSender = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { viewModel.onLocationSettingsChange() },
    )

    // Using the same handler for enter and re-enter means returning from system settings
    // (RouteToPermissions) re-evaluates permissions, since no result callback fires for that
    // route.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter,
    )

    // Keyed on the value, so the view model receives the initial shouldShowRationale and every
    // later change, for example when it turns true after the user denies the request once.
    LaunchedEffect(permissions.shouldShowRationale) {
        viewModel.onShouldShowRationale(permissions.shouldShowRationale)
    }

    // Keyed on the flow instance, so collection starts once and lasts as long as the screen stays
    // in composition. Each event is dispatched in its own child coroutine, which is cancelled
    // along with the effect.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            launch {
                // Permission dialogs, settings resolution and navigation start only here, in
                // response to view-model events; their results come back through the callbacks
                // registered above.
                when (event) {
                    is UiEvent.Close -> onClose()
                    is UiEvent.RouteToPermissions -> context.routeToPermissions()
                    is UiEvent.ShowPermissionDialog -> permissions.launchMultiplePermissionRequest()
                    is UiEvent.ShowFineLocationPermissionDialog -> finePermission.launchPermissionRequest()
                    is UiEvent.ResolvePendingIntent -> intentSender.launch(
                        IntentSenderRequest.Builder(event.intent).build(),
                    )

                    is UiEvent.PermissionGrantedAndLocationSettingEnabled -> onPermissionGranted()
                    is UiEvent.LocationPermissionSkipped -> onPermissionSkipped()
                }
            }
        }
    }

    // Click handlers are passed straight through as view model method references, so the scaffold
    // holds no logic beyond mapping the mode to UI.
    PunchLocationPermissionsScreenScaffold(
        mode = uiState.contentMode,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onPrimaryButtonClick = viewModel::onPrimaryButtonClick,
        onSecondaryButtonClick = viewModel::onSecondaryButtonClick,
    )
}

/**
 * Stateless layout driven only by mode and three click handlers, which lets the previews below
 * render any mode without a view model.
 */
@Composable
private fun PunchLocationPermissionsScreenScaffold(
    mode: ContentMode,
    onCloseButtonClick: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    // Remembered so that the scaffold state survives recompositions caused by mode changes.
    val scaffoldState = rememberScaffoldState()

    // The sheet cannot be dragged, and dismissing it is treated the same as pressing the close
    // icon.
    PctyFakeBottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        state = scaffoldState,
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {},
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(CorePresentationR.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null,
                    )
                },
            )
        },
        sheetContent = {
            AnimatedVisibility(
                visible = mode.bottomButton1 != null || mode.bottomButton2 != null,
                enter = fadeIn(),
            ) {
                // The sheet appears only if the mode defines at least one bottom button; with
                // neither button set, AnimatedVisibility hides the whole column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(MaterialTheme.spacing.m),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // bottomButton1 holds a string resource id, and when present it is drawn as
                    // the primary button wired to onPrimaryButtonClick.
                    mode.bottomButton1?.let {
                        PctyButtonPrimary(
                            text = stringResource(it),
                            onClick = onPrimaryButtonClick,
                            isEnabled = true,
                            isProcessing = false,
                        )
                    }

                    // The spacer is added only when both buttons are shown, so a single button
                    // gets no extra gap.
                    if (mode.bottomButton1 != null && mode.bottomButton2 != null) {
                        Spacer(modifier = Modifier.width(MaterialTheme.spacing.xs))
                    }

                    // bottomButton2 is the only control wired to onSecondaryButtonClick.
                    mode.bottomButton2?.let {
                        PctyButtonSecondary(
                            text = stringResource(it),
                            onClick = onSecondaryButtonClick,
                            isEnabled = true,
                        )
                    }
                }
            }
        },
        isSheetDraggable = false,
        onSheetDismiss = onCloseButtonClick,
        sheetBackgroundColor = MaterialTheme.colors.surface,
        content = {
            Column {
                // The banner fades in only for the two fine-location modes; every other mode hides
                // it.
                AnimatedVisibility(
                    visible = mode in setOf(
                        ContentMode.FineLocationDisabled,
                        ContentMode.FineLocationLocked,
                    ),
                    enter = fadeIn(),
                ) {
                    PctyBetaBanner()
                }

                PunchInfoScreenContent(
                    header = when (mode) {
                        // Loading shows a loading header instead of an icon while the view model
                        // works out the first real mode.
                        ContentMode.Loading -> PunchInfoHeader.Loading
                        // The five modes about general permission or location services share the
                        // generic location pin icon.
                        ContentMode.Primer,
                        ContentMode.SkippablePrimer,
                        ContentMode.Rationale,
                        ContentMode.SkippableRationale,
                        ContentMode.LocationSettingsDisabled,
                        -> PunchInfoHeader.Icon(iconResId = CorePresentationR.drawable.ic_location_pin)

                        // The two fine-location modes use this module's own icon, which marks them
                        // apart from the general location prompts.
                        ContentMode.FineLocationDisabled,
                        ContentMode.FineLocationLocked,
                        ->
                            PunchInfoHeader.Icon(iconResId = R.drawable.ic_fine_location)
                    },
                    title = UiText.StringResource(id = mode.titleResource),
                    bulletPoints = listOf(
                        UiText.StringResource(R.string.punch_map_location_permissions_point1),
                        UiText.StringResource(R.string.punch_map_location_permissions_point2),
                    ),
                    subtitle = UiText.StringResource(id = mode.descriptionResource),
                    button = mode.contentButton?.let {
                        // The in-content button and bottomButton1 share onPrimaryButtonClick, so
                        // the view model's primary handler has to cover whichever of them the
                        // current mode shows.
                        PunchInfoButton.PrimaryButton(
                            text = UiText.StringResource(id = it),
                            onClick = onPrimaryButtonClick,
                        )
                    },
                )
            }
        },
    )
}

/**
 * Each preview renders the scaffold with no-op handlers in light and dark themes; this one shows
 * the Primer mode.
 */
@PreviewLightDark
@Composable
private fun PunchPrimerScreenContentPreview() = BrivivioTheme {
    PunchLocationPermissionsScreenScaffold(
        mode = ContentMode.Primer,
        onCloseButtonClick = {},
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {},
    )
}

@PreviewLightDark
@Composable
private fun PunchRationaleScreenContentPreview() = BrivivioTheme {
    // Rationale mode, for the case after a denial where the system would show rationale.
    PunchLocationPermissionsScreenScaffold(
        mode = ContentMode.Rationale,
        onCloseButtonClick = {},
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {},
    )
}

@PreviewLightDark
@Composable
private fun PunchFineLocationScreenContentPreview() = BrivivioTheme {
    // FineLocationDisabled is the only mode previewed with the banner visible, since it is one of
    // the two modes that show it.
    PunchLocationPermissionsScreenScaffold(
        mode = ContentMode.FineLocationDisabled,
        onCloseButtonClick = {},
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {},
    )
}

@PreviewLightDark
@Composable
private fun PunchSkippablePrimerScreenContentPreview() = BrivivioTheme {
    // SkippablePrimer mode, the skippable form of the primer.
    PunchLocationPermissionsScreenScaffold(
        mode = ContentMode.SkippablePrimer,
        onCloseButtonClick = {},
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {},
    )
}
