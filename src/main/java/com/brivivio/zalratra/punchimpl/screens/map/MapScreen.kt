/*
 * Shows the punch clock map with a close action in the top bar and a floating button that asks the
 * view model to center the map. The view model drives the screen through its uiEvent flow:
 * navigating up, requesting location permissions, or moving the camera to given coordinates. The
 * camera state is saved across recreation, and the map's location layer turns on once any location
 * permission is granted.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch

/**
 * Zoom applied whenever a CenterMap event moves the camera; it replaces the starting zoom of 0
 * with a close street-level view.
 */
const val PUNCH_MAP_ZOOM = 17f

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MapScreen(navigator: ScreenNavigator) {
    // The view model supplies the uiEvent flow collected below and receives the close, center and
    // map-loaded callbacks.
    val model = scopedKoinViewModel<MapViewModel>()

    // CameraPositionState.Saver restores the camera after recreation, so the world-view
    // initializer runs only when nothing was saved.
    val state = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            // Start with the "world view" (zoom level 0f)
            position = CameraPosition.fromLatLngZoom(USA_CENTER_GEOGRAPHIC, 0f)
        }
    }

    // Tracks each permission in PermissionsUtils.locationPermissions; the request dialog is
    // launched only in response to a RequestLocationPermissions event.
    val locationPermissionsState = rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions
    )

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so collection restarts only if the model exposes a different
    // uiEvent object.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED; it is cancelled on stop
        // and started again on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine so a slow handler does not block
            // collect; these children are cancelled together with the STARTED scope.
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is MapViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }

                        is MapViewModel.UiEvent.RequestLocationPermissions -> {
                            locationPermissionsState.launchMultiplePermissionRequest()
                        }

                        is MapViewModel.UiEvent.CenterMap -> {
                            // Setting position moves the camera at once, with no animation; for
                            // example, latitude 40.0 and longitude -74.0 place the camera on that
                            // point at zoom 17.
                            state.position = CameraPosition.fromLatLngZoom(
                                LatLng(event.latitude, event.longitude),
                                PUNCH_MAP_ZOOM
                            )
                        }
                    }
                }
            }
        }
    }

    // The map fills the scaffold content. Its location layer is enabled when at least one of the
    // requested permissions is granted, so granting only one of them is enough. The map reports
    // loading completion to model.onMapLoaded.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = Color.Transparent,
                title = { Text("Punch clock") },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painterResource(DesignSystemR.drawable.ic_close),
                        null,
                        onClick = model::onCloseButtonClick,
                    )
                },
            )
        },
        floatingActionButton = {
            PctyFloatingActionButton(
                icon = PctyButtonIcon.Legacy(painterResource(DesignSystemR.drawable.ic_gps_inside_punch_area)),
                onClick = model::onCenterMapButtonClick,
                contentDescription = stringResource(
                    com.brivivio.zalratra.punch.R.string.punch_map_my_location_button
                ),
                modifier = Modifier.padding(
                    end = spacing.space_xl,
                    bottom = spacing.space_xl
                )
            )
        }
    ) {
        // The built-in location button is hidden because the floating action button handles
        // centering. The location layer draws the device position once location permission is granted.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = state,
            uiSettings = MapUiSettings(
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false
            ),
            properties = MapProperties(
                isMyLocationEnabled = locationPermissionsState.permissions.any { it.status.isGranted }
            ),
            onMapLoaded = model::onMapLoaded
        )
    }
}
