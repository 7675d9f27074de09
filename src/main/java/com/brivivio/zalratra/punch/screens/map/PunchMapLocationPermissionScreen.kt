/*
 * Shows a location permission prompt for the punch map and connects its view model to the Android
 * permission and settings APIs. The entry composable registers the view model through the
 * injector, resolves it, and collects its state. It turns each UiEvent the view model emits into
 * one of four actions: popping this screen, requesting runtime permissions, opening the app's
 * permission settings, or launching a settings-resolution intent. Results from those APIs return
 * to the view model through its callbacks for permission results, settings results, resume and
 * rationale changes, so the view model picks the next step. The private scaffold only maps UiState
 * to the header, bullet points, subtitle and button text, and the previews feed it fixed states.
 */
package com.brivivio.zalratra.punch.screens.map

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
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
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
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchInfoHeader
import com.brivivio.zalratra.punch.components.PunchInfoScreenContent
import com.brivivio.zalratra.punch.screens.map.PunchMapLocationPermissionsViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.map.PunchMapLocationPermissionsViewModel.UiState
import com.brivivio.zalratra.punch.screens.map.PunchMapLocationPermissionsViewModel.UiState.ContentMode
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * The opt-in is required because rememberMultiplePermissionsState comes from the experimental
 * Accompanist permissions API.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PunchMapLocationPermissionsScreen(navigator: ScreenNavigator, injector: Injector) {
    // Register the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(PunchMapLocationPermissionsViewModel::class)) {
        // Registration runs during composition. The containsDefinition guard keeps recompositions
        // from adding the module again. It has to come before koinViewModel below, which resolves
        // the view model from these definitions, while each get() resolves a constructor
        // dependency from the same container.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel { PunchMapLocationPermissionsViewModel(get(), get(), get()) }
                )
            }
        )
    }
    // The scope picked here owns the view model that koinViewModel resolves below, so the view
    // model's lifetime follows that scope.
    val scope = if (PunchMapLocationPermissionsViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // koinViewModel keeps the instance for the current view model store owner, so recompositions
    // reuse the same view model and its state.
    val viewModel: PunchMapLocationPermissionsViewModel = koinViewModel(scope = scope)
    // Each new uiState value recomposes this function and passes the fresh state down to the
    // scaffold.
    val uiState by viewModel.uiState.collectAsState()
    // The per-permission result map is dropped, so the view model only learns that a request
    // finished, not which permissions were granted.
    val locationPermissionState = rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions,
        onPermissionsResult = { viewModel.onAllPermissionsChange() }
    )
    val context = LocalContext.current
    // Launches the IntentSender carried by ResolvePendingIntent. The view model is notified
    // whatever result code comes back.
    val settingsChangeLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { viewModel.onLocationSettingsChange() }

    // Coming back from system settings, for example after RouteToPermissions, resumes the screen,
    // and onResume gives the view model a chance to react to changes made there.
    ScreenLifecycleObserver(onResume = { viewModel.onResume() })

    // Keyed on the rationale flag, so the view model receives the first value and then each
    // change, for instance when the flag flips after the user denies the request once.
    LaunchedEffect(locationPermissionState.shouldShowRationale) {
        viewModel.onShouldShowRationale(locationPermissionState.shouldShowRationale)
    }

    // Keyed on the flow instance, so collection starts once and stays active as long as this
    // composable is in composition.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            launch {
                when (event) {
                    is UiEvent.Close -> navigator.navController.popBackStack()
                    is UiEvent.ShowPermissionDialog -> locationPermissionState.launchMultiplePermissionRequest()
                    is UiEvent.RouteToPermissions -> context.routeToPermissions()
                    is UiEvent.ResolvePendingIntent -> settingsChangeLauncher.launch(
                        IntentSenderRequest.Builder(event.intent).build()
                    )
                }
            }
        }
    }

    // Only the state and the click callbacks reach the scaffold, which keeps it independent of the
    // view model and lets the previews call it directly.
    PunchLocationPermissionsScreenScaffold(
        state = uiState,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onPrimaryButtonClick = viewModel::onPrimaryButtonClick,
        onSecondaryButtonClick = viewModel::onSecondaryButtonClick
    )
}

/**
 * Stateless renderer for UiState. The sheet holds the two action buttons and the body holds the
 * info content.
 */
@Composable
private fun PunchLocationPermissionsScreenScaffold(
    state: UiState,
    onCloseButtonClick: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()

    // Sheet gestures are off, and a sheet dismiss goes to the same callback as the close icon, so
    // the view model handles both alike.
    PctyFakeBottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        state = scaffoldState,
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {},
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = CoreR.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null
                    )
                }
            )
        },
        sheetContent = {
            AnimatedVisibility(
                visible = state.contentMode != ContentMode.Loading,
                enter = fadeIn()
            ) {
                // The buttons stay hidden while contentMode is Loading and fade in once it
                // changes, so no action can start before the view model has settled on a mode.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(MaterialTheme.spacing.m),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label comes from the mode's buttonResId, so each mode can name its own
                    // action while using one click callback.
                    PctyButtonPrimary(
                        text = stringResource(id = state.contentMode.buttonResId),
                        onClick = onPrimaryButtonClick,
                        isEnabled = true,
                        isProcessing = false
                    )
                    Spacer(modifier = Modifier.width(MaterialTheme.spacing.xs))
                    // The label is fixed, but the callback is onSecondaryButtonClick rather than
                    // onCloseButtonClick, so the view model can tell this button apart from the
                    // top-bar close.
                    PctyButtonSecondary(
                        text = stringResource(id = R.string.punch_map_location_permissions_button_close),
                        onClick = onSecondaryButtonClick,
                        isEnabled = true
                    )
                }
            }
        },
        isGesturesEnabled = false,
        onSheetDismiss = onCloseButtonClick,
        sheetBackgroundColor = MaterialTheme.colors.surface
    ) {
        Column {
            // Each when below has no else branch, so adding a ContentMode makes these branches
            // fail to compile until the new mode is mapped.
            PunchInfoScreenContent(
                header = when (state.contentMode) {
                    // Loading gets a loading header with no bullets and no subtitle. Primer and
                    // LocationSettingsDisabled share the pin icon and text, so only the title from
                    // titleResId and the button label can differ.
                    ContentMode.Loading -> PunchInfoHeader.Loading
                    ContentMode.Primer,
                    ContentMode.LocationSettingsDisabled ->
                        PunchInfoHeader.Icon(iconResId = CoreR.drawable.ic_location_pin)
                },
                title = UiText.StringResource(state.titleResId),
                bulletPoints = when (state.contentMode) {
                    ContentMode.Loading -> null
                    ContentMode.Primer,
                    ContentMode.LocationSettingsDisabled ->
                        listOf(
                            UiText.StringResource(R.string.punch_map_location_permissions_point1),
                            UiText.StringResource(R.string.punch_map_location_permissions_point2)
                        )
                },
                subtitle = when (state.contentMode) {
                    ContentMode.Loading -> null
                    ContentMode.Primer,
                    ContentMode.LocationSettingsDisabled ->
                        UiText.StringResource(R.string.punch_map_location_permissions_description)
                }
            )
        }
    }
}


/**
 * The previews pass fixed UiState values with no-op callbacks. This one renders Primer with the
 * allow title.
 */
@Preview
@Composable
private fun PunchPrimerScreenContentPreview() {
    BrivivioTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            PunchLocationPermissionsScreenScaffold(
                state = UiState(
                    titleResId = R.string.punch_map_location_permissions_title_allow,
                    contentMode = ContentMode.Primer
                ),
                onCloseButtonClick = {},
                onPrimaryButtonClick = {},
                onSecondaryButtonClick = {}
            )
        }
    }
}

/**
 * Renders the same Primer state and allow title as the preview above.
 */
@Preview
@Composable
private fun PunchRationaleScreenContentPreview() {
    BrivivioTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            PunchLocationPermissionsScreenScaffold(
                state = UiState(
                    titleResId = R.string.punch_map_location_permissions_title_allow,
                    contentMode = ContentMode.Primer
                ),
                onCloseButtonClick = {},
                onPrimaryButtonClick = {},
                onSecondaryButtonClick = {}
            )
        }
    }
}

/**
 * Renders LocationSettingsDisabled with the turn-on title. Its icon, bullets and subtitle match
 * Primer, while the title and button resource come from this state.
 */
@Preview
@Composable
private fun PunchFineLocationScreenContentPreview() {
    BrivivioTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            PunchLocationPermissionsScreenScaffold(
                state = UiState(
                    titleResId = R.string.punch_map_location_permissions_title_turn_on,
                    contentMode = ContentMode.LocationSettingsDisabled
                ),
                onCloseButtonClick = {},
                onPrimaryButtonClick = {},
                onSecondaryButtonClick = {}
            )
        }
    }
}
