/*
 * Shows a map screen for a location forecaster. LocationForecasterMapScreen picks a Koin scope,
 * gets the view model, keeps the map camera state across recreation, and turns one-off view model
 * events into camera moves, navigation, location-settings resolution or permission requests. The
 * view model's uiState flows into LocationForecasterMapScreenScaffold, which draws a top bar with
 * a close action, a refresh button and the map content. User actions flow back through the
 * LocationForecasterMapScreenContract that the view model is passed as, so the view model must
 * implement it.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.saveable.rememberSaveable
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel.UiEvent
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel.UiState
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
internal fun LocationForecasterMapScreen(
    navigator: ScreenNavigator,
) {
    // The scope depends only on the view model's class hierarchy: a subtype of GlobalViewModel is
    // resolved from the global scope, anything else from the user-session scope, so the same
    // branch is taken on every composition.
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(LocationForecasterMapViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<LocationForecasterMapViewModel>(scope = scope)
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // CameraPositionState.Saver lets the camera position survive configuration changes and process
    // recreation. The initial camera is USA_CENTER_GEOGRAPHIC at zoom 0, the widest zoom level.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(USA_CENTER_GEOGRAPHIC, 0f)
        }
    }
    // This flag uses plain remember rather than rememberSaveable, so after recreation it starts
    // false again and the next CenterMap jumps the camera instead of animating it.
    val wasMapCenteredOnUser = remember { mutableStateOf(false) }

    // The activity result is ignored: whatever the user chose in the settings dialog, the view
    // model is only told that the settings may have changed and must re-check them itself.
    val resolutionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            viewModel.onLocationSettingsChanged()
        }
    val locationPermissionsState =
        rememberMultiplePermissionsState(permissions = PermissionsUtils.locationPermissions)

    // Back presses go to the view model rather than popping directly; leaving the screen happens
    // only when a NavigateUp event arrives.
    BackHandler {
        viewModel.onCloseClick()
    }
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least started; each one is handled in its own coroutine
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event runs in its own child coroutine, so a long camera animation does
                    // not block later events, and a new CenterMap can start while an earlier
                    // animation is still running.
                    when (event) {
                        is UiEvent.CenterMap -> {
                            // The first centering snaps the camera instantly. For example, from
                            // the zoom 0 start the camera goes straight to the user at zoom 17.
                            // Every later CenterMap animates to zoom 17 instead.
                            if (wasMapCenteredOnUser.value.not()) {
                                cameraPositionState.position = CameraPosition.fromLatLngZoom(
                                    LatLng(event.latitude, event.longitude),
                                    17f,
                                )
                                wasMapCenteredOnUser.value = true
                            } else {
                                cameraPositionState.animate(
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(event.latitude, event.longitude),
                                        17f
                                    )
                                )
                            }

                        }

                        is UiEvent.NavigateUp -> navigator.navigateUp()

                        is UiEvent.ResolvePendingIntent -> resolutionLauncher.launch(
                            IntentSenderRequest.Builder(event.intent).build()
                        )

                        is UiEvent.RequestLocationPermissions -> {
                            // The permission result is not handled here; the granted flag passed
                            // to the scaffold is read from the view model on recomposition.
                            locationPermissionsState.launchMultiplePermissionRequest()
                        }
                    }
                }
            }
        }
    }

    // locationPermissionsGranted is read from the view model when this composable runs, not
    // collected from uiState like the rest of the screen data.
    LocationForecasterMapScreenScaffold(
        state = state,
        cameraPositionState = cameraPositionState,
        locationForecasterMapScreenContract = viewModel,
        locationPermissionsGranted = viewModel.isLocationPermissionsGranted,
    )
}

/**
 * Holds no state of its own: the camera state is owned by the caller, and every click or map
 * callback is forwarded to the contract.
 */
@Composable
private fun LocationForecasterMapScreenScaffold(
    state: UiState,
    cameraPositionState: CameraPositionState,
    locationForecasterMapScreenContract: LocationForecasterMapScreenContract,
    locationPermissionsGranted: Boolean,
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    PctyTopBarTextLabel(
                        stringResource(R.string.punch_map_location_status_title),
                        textAlign = TextAlign.Start,
                    )
                },
                titleAlignment = Alignment.CenterStart,
            ) {
                PctyTopBarCloseActionIcon(
                    onClick = locationForecasterMapScreenContract::onCloseClick
                )
            }
        },
        bottomBar = {
            PctyBottomBar {
                // While state.isRefreshing is true, the button shows its loading look.
                PctyButton(
                    text = stringResource(R.string.punch_map_refresh_location_button),
                    type = PctyButtonType.Common.Default,
                    modifier = Modifier.padding(spacing.space_xl),
                    onClick = locationForecasterMapScreenContract::onRefreshClick,
                    isLoading = state.isRefreshing,
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    ) {
        // The map content reports its loaded event and center-button clicks back through the
        // contract, and it shows the forecaster state from uiState.
        LocationForecasterMapContent(
            cameraPositionState = cameraPositionState,
            locationForecasterState = state.forecasterState,
            locationPermissionsGranted = locationPermissionsGranted,
            onCenterMapButtonClick = locationForecasterMapScreenContract::onCenterMapButtonClick,
            onMapLoaded = locationForecasterMapScreenContract::onMapLoaded,
        )
    }
}
