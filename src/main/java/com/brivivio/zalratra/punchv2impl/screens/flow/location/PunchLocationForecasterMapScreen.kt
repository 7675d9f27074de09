/*
 * Shows a map screen that checks the user's location during a punch flow. The view model comes
 * from a Koin scope, and its state is collected into Compose. Its one-off events become one of
 * four actions: a camera animation, a location-settings resolution, a permission request or
 * navigation. The stateless scaffold draws the map and a bottom bar whose buttons call back
 * through the screen contract. Events are collected only while the lifecycle is at least STARTED,
 * and the camera position is kept across recreation by a saveable state.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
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
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapViewModel.UiEvent
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapViewModel.UiState
import com.brivivio.zalratra.punchv2impl.screens.map.LocationForecasterMapContent
import com.brivivio.zalratra.punchv2impl.screens.map.USA_CENTER_GEOGRAPHIC
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.punchv2.R as UiR

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PunchLocationForecasterMapScreen(onNextClick: () -> Unit) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (PunchLocationForecasterMapViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no store owner,
    // so the view model is never resolved without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions and configuration
    // changes get the same view model instead of a new one.
    val viewModel: PunchLocationForecasterMapViewModel = resolveViewModel(
        PunchLocationForecasterMapViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
    )
    // Collection pauses while the lifecycle is below STARTED, so uiState keeps its last value
    // while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Used only to launch the permission request when the view model emits
    // RequestLocationPermissions; the two single-permission states below are used to read status.
    val multiplePermissionsState = rememberMultiplePermissionsState(permissions = PermissionsUtils.locationPermissions)

    val fineLocationPermission = rememberPermissionState(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    val coarseLocationPermission = rememberPermissionState(
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // True when either permission is granted, for example coarse only gives true. The value is
    // recomputed on each recomposition and decides whether the map shows the my-location layer.
    val hasAnyLocationPermission by rememberUpdatedState(
        fineLocationPermission.status == PermissionStatus.Granted ||
            coarseLocationPermission.status == PermissionStatus.Granted
    )

    // The Saver restores the camera after recreation. The first position is the USA center at zoom
    // 0, which stays until a CenterMap event animates to zoom 17.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(USA_CENTER_GEOGRAPHIC, 0f)
        }
    }

    // The resolution result code is not inspected: whether the user accepts or cancels the
    // settings dialog, the view model is asked to re-check location settings.
    val activityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        viewModel.onLocationSettingsChanged()
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if that flow instance changes.
    // repeatOnLifecycle cancels collection when the screen stops and starts it again on STARTED.
    LaunchedEffect(viewModel.uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.CenterMap -> {
                            val latLng = LatLng(event.latitude, event.longitude)
                            // animate suspends until the animation ends or is cancelled, which
                            // happens when the lifecycle drops below STARTED.
                            cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
                        }

                        is UiEvent.ResolvePendingIntent -> {
                            // The settings dialog's result comes back through the launcher's
                            // callback above.
                            activityResultLauncher.launch(IntentSenderRequest.Builder(event.intent).build())
                        }

                        is UiEvent.Next -> onNextClick()
                        is UiEvent.RequestLocationPermissions -> multiplePermissionsState.launchMultiplePermissionRequest()
                    }
                }
            }
        }
    }

    // The view model is passed as the contract, so the scaffold only depends on the callback
    // interface.
    PunchLocationForecasterMapScreenScaffold(
        uiState = uiState,
        cameraPositionState = cameraPositionState,
        contract = viewModel,
        hasAnyLocationPermission = hasAnyLocationPermission,
    )
}

/**
 * Draws the map with a bottom bar and holds no state of its own: every value comes from its
 * parameters, and every click goes to the contract.
 */
@Composable
fun PunchLocationForecasterMapScreenScaffold(
    uiState: UiState,
    cameraPositionState: CameraPositionState,
    contract: PunchLocationForecasterMapScreenContract,
    hasAnyLocationPermission: Boolean,
) {
    PctyScaffold(
        bottomBar = {
            PctyBottomBar {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spacing.space_xl),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
                ) {
                    // The refresh button is always shown and shows a loading state while
                    // uiState.isRefreshing is true.
                    PctyButton(
                        text = stringResource(UiR.string.punch_map_refresh_location_button),
                        type = PctyButtonType.Common.Default,
                        onClick = contract::onRefreshClick,
                        width = PctyButtonWidth.Fill,
                        isLoading = uiState.isRefreshing
                    )
                    // The next button appears, with animation, only once forecasterState is
                    // non-null. Its label comes from uiState.buttonType in every case, and it
                    // always calls onNextClick.
                    PctyAnimatedNullableVisibility(uiState.forecasterState) { forecasterState ->
                        when (forecasterState) {
                            // Being inside the area, or outside but allowed, gives the Primary
                            // button style.
                            LocationForecasterState.Inside,
                            LocationForecasterState.Outside.Allowed -> {
                                PctyButton(
                                    text = stringResource(uiState.buttonType.resId),
                                    type = PctyButtonType.Common.Primary,
                                    onClick = contract::onNextClick,
                                    width = PctyButtonWidth.Fill
                                )
                            }

                            // Outside and restricted still allows moving on, but with the plainer
                            // Default style.
                            LocationForecasterState.Outside.Restricted -> {
                                PctyButton(
                                    text = stringResource(uiState.buttonType.resId),
                                    type = PctyButtonType.Common.Default,
                                    onClick = contract::onNextClick,
                                    width = PctyButtonWidth.Fill
                                )
                            }
                        }
                    }
                }
            }
        }
    ) {
        // The my-location layer is enabled only with a granted permission; the map's centering
        // button and load callback are forwarded to the contract.
        LocationForecasterMapContent(
            cameraPositionState = cameraPositionState,
            locationForecasterState = uiState.forecasterState,
            isMyLocationEnabled = hasAnyLocationPermission,
            onCenterMapButtonClick = contract::onCenterMapButtonClick,
            onMapLoaded = contract::onMapLoaded
        )
    }
}
