/*
 * Shows a punch map screen that checks the user's location against a forecaster state. It also
 * turns one-shot view model events into permission requests, location-settings resolution, camera
 * moves and navigation. The stateful entry point gets its view model from a Koin scope and
 * collects UI state and events while the lifecycle is at least STARTED. It then hands that state,
 * with the view model as the callback contract, to a stateless scaffold. The scaffold draws the
 * map above a bottom bar that holds a refresh button and, once a forecaster state exists, a next
 * button styled by that state.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapContent
import com.brivivio.zalratra.punchimpl.screens.map.USA_CENTER_GEOGRAPHIC
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PunchLocationForecasterMapScreen(onNextClick: () -> Unit) {
    // Global view models live in the global scope, all others in the user session scope
    val globalScope = if (PunchLocationForecasterMapViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The scope picked above decides which Koin scope owns and retains this view model instance.
    val viewModel = koinViewModel<PunchLocationForecasterMapViewModel>(scope = globalScope)
    // Collection pauses while the lifecycle is below STARTED, so the UI reads the latest state
    // only while visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This combined state is used only to launch the request when the view model emits
    // RequestLocationPermissions. The single-permission states below drive the granted flag.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions,
    )
    val fineLocation = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    val coarseLocation = rememberPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION)
    // Either permission is enough. For example, fine denied with coarse granted still yields true.
    // rememberUpdatedState keeps the value current across recompositions.
    val isLocationPermissionGranted by rememberUpdatedState(
        fineLocation.status == PermissionStatus.Granted ||
            coarseLocation.status == PermissionStatus.Granted,
    )
    // The camera starts over USA_CENTER_GEOGRAPHIC at zoom 0, the widest view, until a CenterMap
    // event zooms in.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            USA_CENTER_GEOGRAPHIC,
            0f,
        )
    }
    // The result code is ignored, so the view model is told to recheck settings whether the user
    // accepted or dismissed the resolution dialog.
    val intentSenderLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
    ) {
        viewModel.onLocationSettingsChanged()
    }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and restarts on return, so
        // no permission dialog or navigation is fired while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event runs in its own child coroutine, so a suspending camera animation does
            // not hold up the events that follow it.
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PunchLocationForecasterMapViewModel.UiEvent.RequestLocationPermissions -> {
                            permissionsState.launchMultiplePermissionRequest()
                        }
                        is PunchLocationForecasterMapViewModel.UiEvent.ResolvePendingIntent -> {
                            // The view model supplies the resolution intent, and its outcome comes
                            // back through the launcher callback above.
                            intentSenderLauncher.launch(
                                IntentSenderRequest.Builder(event.intent).build(),
                            )
                        }
                        is PunchLocationForecasterMapViewModel.UiEvent.CenterMap -> {
                            // Zoom 17 is a close, street-level view, compared with the initial
                            // zoom 0.
                            val location = CameraUpdateFactory.newLatLngZoom(
                                LatLng(event.latitude, event.longitude),
                                17f,
                            )
                            // animate suspends until the camera move ends or is interrupted, which
                            // is why each event is launched separately.
                            cameraPositionState.animate(location)
                        }
                        is PunchLocationForecasterMapViewModel.UiEvent.Next -> {
                            // Navigation is left to the caller, so this screen does not know the
                            // next destination.
                            onNextClick()
                        }
                    }
                }
            }
        }
    }

    PunchLocationForecasterMapScreenScaffold(
        uiState = uiState,
        cameraPositionState = cameraPositionState,
        contract = viewModel,
        isLocationPermissionGranted = isLocationPermissionGranted,
    )
}

/**
 * Stateless, so all behaviour comes from the contract and the passed state, which lets previews or
 * tests supply any contract implementation.
 */
@Composable
fun PunchLocationForecasterMapScreenScaffold(
    uiState: PunchLocationForecasterMapViewModel.UiState,
    cameraPositionState: CameraPositionState,
    contract: PunchLocationForecasterMapScreenContract,
    isLocationPermissionGranted: Boolean,
) {
    PctyScaffold(
        bottomBar = {
            PctyBottomBar {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spacing.space_xl),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                ) {
                    // Always display the refresh location button
                    PctyButton(
                        text = stringResource(id = R.string.punch_map_refresh_location_button),
                        type = PctyButtonType.Common.Default,
                        onClick = contract::onRefreshClick,
                        width = PctyButtonWidth.Fill,
                        isLoading = uiState.isRefreshing,
                    )

                    // Nothing is shown while forecasterState is null, and the next button animates
                    // in once the view model supplies a state.
                    PctyAnimatedNullableVisibility(uiState.forecasterState) { forecasterState ->
                        when (forecasterState) {
                            // Inside and Outside.Allowed share the primary style, and the label
                            // comes from uiState.buttonType rather than from the forecaster state.
                            LocationForecasterState.Inside,
                            LocationForecasterState.Outside.Allowed,
                            -> {
                                PctyButton(
                                    text = stringResource(id = uiState.buttonType.resId),
                                    type = PctyButtonType.Common.Primary,
                                    onClick = contract::onNextClick,
                                    width = PctyButtonWidth.Fill,
                                )
                            }
                            // Restricted keeps the same label and click handler but uses the
                            // default style, so what a click does in this case is left to the view
                            // model's onNextClick.
                            LocationForecasterState.Outside.Restricted -> {
                                PctyButton(
                                    text = stringResource(id = uiState.buttonType.resId),
                                    type = PctyButtonType.Common.Default,
                                    onClick = contract::onNextClick,
                                    width = PctyButtonWidth.Fill,
                                )
                            }
                        }
                    }
                }
            }
        },
    ) {
        // The map gets the permission flag alongside the forecaster state, plus callbacks for
        // centering and for reporting that the map has loaded.
        LocationForecasterMapContent(
            cameraPositionState,
            uiState.forecasterState,
            isLocationPermissionGranted,
            contract::onCenterMapButtonClick,
            contract::onMapLoaded,
        )
    }
}

/**
 * This preview and the two below wrap empty content in the theme, so they render no part of the
 * scaffold.
 */
@Preview
@Composable
private fun PunchLocationForecasterMapScreenScaffoldInsidePreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PunchLocationForecasterMapScreenScaffoldOutsideAllowedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PunchLocationForecasterMapScreenScaffoldOutsideRestrictedPreview() {
    LegacyBrivivioTheme {
    }
}
