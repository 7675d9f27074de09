/*
 * Shows a map screen whose Koin-scoped view model supplies both a state flow and a stream of
 * one-shot events. The state is rendered by the scaffold, and each event is turned into a
 * location-settings prompt, a permission request, a camera move or up-navigation. The camera state
 * and the flag that tracks whether the map has been centered are held in Compose, and the event
 * handlers change them. The scaffold receives only state, camera and a contract, so all of its
 * callbacks reach the model through that interface.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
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
import com.brivivio.zalratra.punchv2.R
import kotlinx.coroutines.launch

@Composable
internal fun LocationForecasterMapV2Screen(navigator: ScreenNavigator) {
    val model = scopedKoinViewModel<LocationForecasterMapViewModel>()
    val state by model.uiState.collectAsStateWithLifecycle()
    // The camera starts over USA_CENTER_GEOGRAPHIC at zoom 0, a wide view, and stays there until
    // the first CenterMap event arrives.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(USA_CENTER_GEOGRAPHIC, 0f)
    }
    // The flag is set only after the first snap to the user. It is held with remember, not
    // rememberSaveable, so a recreated activity will snap again instead of animating.
    var wasMapCenteredOnUser by remember { mutableStateOf(false) }

    // The result code is never inspected, so a declined settings dialog still calls
    // onLocationSettingsChanged. The model has to re-check the location settings itself.
    val locationSettingsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
            onResult = { model.onLocationSettingsChanged() },
        )

    // The grant outcome is not read from this state. The scaffold gets
    // model.isLocationPermissionsGranted instead, so the model must update that value itself.
    val locationPermissionsState = rememberMultiplePermissionsState(PermissionsUtils.locationPermissions)

    // System back goes to the same handler as the close icon. The screen leaves only when the
    // model answers with NavigateUp.
    BackHandler(onBack = model::onCloseClick)

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the flow, so the collector restarts only when the model exposes a
    // different flow. repeatOnLifecycle cancels collection below STARTED and restarts it on
    // return, so launchers and camera calls are not made while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (val viewEvent = event) {
                        is LocationForecasterMapViewModel.UiEvent.ResolvePendingIntent -> {
                            locationSettingsLauncher.launch(
                                IntentSenderRequest.Builder(viewEvent.intent).build(),
                            )
                        }

                        is LocationForecasterMapViewModel.UiEvent.RequestLocationPermissions -> {
                            locationPermissionsState.launchMultiplePermissionRequest()
                        }

                        is LocationForecasterMapViewModel.UiEvent.CenterMap -> {
                            // The first centering jumps straight to the user, later ones animate.
                            if (!wasMapCenteredOnUser) {
                                // Assigning position moves the camera at once, with no animation.
                                // Both branches use zoom 17, so only the transition differs.
                                cameraPositionState.position =
                                    CameraPosition.fromLatLngZoom(
                                        LatLng(viewEvent.latitude, viewEvent.longitude),
                                        17f,
                                    )
                                wasMapCenteredOnUser = true
                            } else {
                                val update =
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(viewEvent.latitude, viewEvent.longitude),
                                        17f,
                                    )
                                // animate suspends until the animation ends or is interrupted, for
                                // example by a newer CenterMap event or a user gesture.
                                cameraPositionState.animate(update)
                            }
                        }

                        is LocationForecasterMapViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // The permission flag is read from the model at composition time. It reaches the map only when
    // something causes this function to recompose.
    LocationForecasterMapScreenScaffold(
        state = state,
        cameraPositionState = cameraPositionState,
        contract = model,
        locationPermissionsGranted = model.isLocationPermissionsGranted,
    )
}

/**
 * The scaffold depends only on the contract interface and plain values, so it can be driven by
 * anything that implements the contract.
 */
@Composable
internal fun LocationForecasterMapScreenScaffold(
    state: LocationForecasterMapViewModel.UiState,
    cameraPositionState: CameraPositionState,
    contract: LocationForecasterMapScreenContract,
    locationPermissionsGranted: Boolean,
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { Text(text = stringResource(R.string.punch_map_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseActionIcon(onClick = contract::onCloseClick)
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // While state.isRefreshing is true the button shows its loading state. Clicks
                // still go to onRefreshClick, so the model decides whether to ignore repeated
                // taps.
                PctyButton(
                    text = stringResource(R.string.punch_map_refresh_location_button),
                    type = PctyButtonType.Common.Default,
                    onClick = contract::onRefreshClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = state.isRefreshing,
                )
            }
        },
    ) {
        // The map's my-location layer follows the same permission flag the model exposes.
        // Map-loaded and center-button callbacks go back to the model through the contract.
        LocationForecasterMapContent(
            cameraPositionState = cameraPositionState,
            locationForecasterState = state.forecasterState,
            isMyLocationEnabled = locationPermissionsGranted,
            onCenterMapButtonClick = contract::onCenterMapButtonClick,
            onMapLoaded = contract::onMapLoaded,
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun LocationForecasterMapScreenScaffoldOutsideRestrictedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(showSystemUi = true)
@Composable
private fun LocationForecasterMapScreenScaffoldOutsideAllowedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(showSystemUi = true)
@Composable
private fun LocationForecasterMapScreenScaffoldInsidePreview() {
    LegacyBrivivioTheme {
    }
}
