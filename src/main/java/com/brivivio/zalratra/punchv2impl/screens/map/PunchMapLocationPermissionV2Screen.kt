/*
 * Shows a location-permission screen for the punch map and connects it to its view model in both
 * directions. The outer composable gets the view model from a Koin scope and passes permission and
 * location-settings results back to it. It also carries out the one-off UI events the view model
 * emits: navigating up, opening the system permission dialog, opening app settings, or resolving
 * an intent sender. In the other direction, UiState is collected with lifecycle awareness and
 * passed to a stateless scaffold that draws the content for the current content mode. Every click
 * is forwarded to a view model method, so all decisions are made there.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punchv2impl.components.PunchInfoScreenContent
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PunchMapLocationPermissionsV2Screen(
    navigator: ScreenNavigator,
) {
    val context = LocalContext.current

    // The check is made on the KClass instance itself
    val viewModel: PunchMapLocationPermissionsViewModel = if (PunchMapLocationPermissionsViewModel::class is GlobalViewModel) {
        koinViewModel(
            scope = Injector.getGlobalScope(),
        )
    } else {
        koinViewModel(
            scope = Injector.getUserSessionScope(),
        )
    }
    // Collection pauses while the lifecycle is below STARTED, and reading uiState.value below
    // makes the screen recompose on each new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Callback function to handle permission result changes
    val onPermissionsResult: (Map<String, Boolean>) -> Unit = remember(viewModel) {
        { viewModel.onPermissionsChange() }
    }

    // Get the list of required location permissions
    val locationPermissions = PermissionsUtils.locationPermissions

    // Remember the permissions state and pass the callback
    val permissionsState = rememberMultiplePermissionsState(
        permissions = locationPermissions,
        onPermissionsResult = onPermissionsResult
    )

    // Create a launcher for starting intent for result, specifically for location settings
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = remember(viewModel) { { viewModel.onLocationSettingsChange() } }
    )
    // Resume re-entry gives the view model a chance to re-check state after the user comes back
    // from app settings, which the RouteToPermissions event opens without any result callback.
    ScreenLifecycleObserver(onResume = remember(viewModel) { viewModel::onScreenReenter })
    // Reading the rationale flag into a local makes it the effect key. The effect runs on first
    // composition and again each time the flag changes, and each run forwards the current value.
    val shouldShowRationale = permissionsState.shouldShowRationale
    LaunchedEffect(shouldShowRationale) {
        viewModel.onShouldShowRationale(permissionsState.shouldShowRationale)
    }

    // Handle UI events
    val eventFlow = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow instance, so collection is set up once per flow.
    // repeatOnLifecycle(STARTED) cancels collection when the screen drops below STARTED and
    // restarts it on return, so no dialog or navigation is started while the screen is stopped.
    LaunchedEffect(eventFlow) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventFlow.collect { event ->
                launch {
                    when (event) {
                        // Navigate back when close event is triggered
                        is PunchMapLocationPermissionsViewModel.UiEvent.Close -> {
                            navigator.navigateUp()
                        }

                        // Launch the location permissions request
                        is PunchMapLocationPermissionsViewModel.UiEvent.ShowPermissionDialog -> {
                            // The outcome arrives in onPermissionsResult above and is forwarded to
                            // onPermissionsChange.
                            permissionsState.launchMultiplePermissionRequest()
                        }

                        // Route to app settings for granting permissions
                        is PunchMapLocationPermissionsViewModel.UiEvent.RouteToPermissions -> {
                            context.routeToPermissions()
                        }

                        // Launch intent for requesting to enable location
                        is PunchMapLocationPermissionsViewModel.UiEvent.ResolvePendingIntent -> {
                            // The event's intent is wrapped in an IntentSenderRequest. When the
                            // system UI closes, the launcher's onResult calls
                            // onLocationSettingsChange.
                            launcher.launch(
                                IntentSenderRequest.Builder(event.intent).build()
                            )
                        }
                    }
                }
            }
        }
    }

    // Set up the screen scaffold with required permissions handling
    PunchLocationPermissionsScreenScaffold(
        state = uiState.value,
        onCloseClick = remember(viewModel) { viewModel::onCloseButtonClick },
        onPrimaryClick = remember(viewModel) { viewModel::onPrimaryButtonClick },
        onSecondaryClick = remember(viewModel) { viewModel::onSecondaryButtonClick },
    )
}

/**
 * Stateless: everything drawn comes from state, and every interaction goes out through the three
 * callbacks, so the same state always gives the same screen.
 */
@Composable
fun PunchLocationPermissionsScreenScaffold(
    state: PunchMapLocationPermissionsViewModel.UiState,
    onCloseClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Remembered so the scaffold keeps its state across recompositions.
    val scaffoldState = rememberScaffoldState()

    PctyFakeBottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        sheetBackgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(text = stringResource(id = com.brivivio.zalratra.punchv2.R.string.punch_location_permissions_header))
                },
                showDivider = true,
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseClick,
                    )
                },
            )
        },
        bottomBar = {
            AnimatedVisibility(
                visible = state.contentMode != PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading,
                enter = fadeIn()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(spacing.space_xl),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The label comes from the content mode's buttonResId, so one button serves
                    // every mode. The view model picks the action in onPrimaryButtonClick.
                    PctyButton(
                        text = stringResource(id = state.contentMode.buttonResId),
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        onClick = onPrimaryClick
                    )
                    // This always shows the close text but calls onSecondaryClick rather than
                    // onCloseClick, so the view model can treat it apart from the top-bar close
                    // icon.
                    PctyButton(
                        text = stringResource(id = com.brivivio.zalratra.punchv2.R.string.punch_map_location_permissions_button_close),
                        type = PctyButtonType.Common.Default,
                        width = PctyButtonWidth.Fill,
                        onClick = onSecondaryClick,
                    )
                }
            }
        },
        state = scaffoldState,
        onSheetDismiss = onCloseClick,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A loading header is shown in Loading mode. Every other mode shows the location pin
            // icon.
            val header = when (state.contentMode) {
                PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading -> PunchInfoHeader.Loading
                else -> PunchInfoHeader.Icon(
                    iconResId = com.brivivio.zalratra.designsystem.R.drawable.ic_location_pin
                )
            }
            // The title is built for every mode, Loading included, so titleResId must always hold
            // a valid string resource.
            val title = UiText.StringResource(state.titleResId)
            // Null in Loading mode, so only the header and title are passed on until the real
            // content mode arrives.
            val bulletPoints = if (state.contentMode == PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading) null else
                listOf(
                    UiText.StringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_location_permissions_point1),
                    UiText.StringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_location_permissions_point2),
                )
            // Follows the same Loading rule as the bullet points, so the description and bullets
            // show up together.
            val description = if (state.contentMode == PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading) null else {
                UiText.StringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_location_permissions_description)
            }

            // The header, title, bullets and note are passed straight through.
            PunchInfoScreenContent(
                header = header,
                title = title,
                items = bulletPoints,
                note = description
            )
        }
    }
}
