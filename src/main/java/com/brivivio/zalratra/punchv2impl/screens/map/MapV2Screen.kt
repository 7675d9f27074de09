/*
 * Shows a full-screen Google map under a top bar and a floating button, whose clicks go to a
 * MapViewModel resolved from a Koin scope. The view model answers with one-off UI events: navigate
 * up, center the map on a coordinate, or request location permissions. The composable collects
 * these events while started and applies them to the navigator, the saved camera state or the
 * permission launcher. The camera starts over the USA center at zoom 0 and keeps its position
 * across recreation.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Zoom used only when a CenterMap event moves the camera; the initial camera uses zoom 0 instead.
 */
const val PUNCH_MAP_ZOOM = 17f

/**
 * Initial camera target shown before any CenterMap event arrives.
 */
val USA_CENTER_GEOGRAPHIC = LatLng(39.8283, -98.5795)

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MapV2Screen(
    navigator: ScreenNavigator,
) {
    // View model is resolved in the global or the user session Koin scope
    val koinScope = if (MapViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions and configuration
    // changes get the same MapViewModel for as long as that store lives.
    val viewModel: MapViewModel = resolveViewModel(
        MapViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null,
    )

    // The initializer runs only when there is no saved state, so the USA-center start is not
    // reapplied over a position the user panned to or one restored through the Saver.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                USA_CENTER_GEOGRAPHIC,
                0f,
            )
        }
    }

    // This one state both launches the permission dialog on request and decides, below, whether
    // the map draws the device location.
    val locationPermissionsState = rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions,
    )

    // Handle UI events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow; repeatOnLifecycle cancels collection below STARTED and starts it again when
    // the screen returns.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (val mapEvent = event) {
                        is MapViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                        is MapViewModel.UiEvent.CenterMap -> {
                            val latlng = LatLng(mapEvent.latitude, mapEvent.longitude)
                            // Assigning position moves the camera at once, with no animation; for
                            // example, an event with latitude 40.7 and longitude -74.0 puts the
                            // camera at that point at zoom 17.
                            cameraPositionState.position = CameraPosition.fromLatLngZoom(
                                latlng,
                                PUNCH_MAP_ZOOM,
                            )
                        }

                        is MapViewModel.UiEvent.RequestLocationPermissions -> locationPermissionsState.launchMultiplePermissionRequest()
                    }
                }
            }
        }
    }
    // The map draws the device location as soon as any one of the location permissions is granted.
    // Its built-in my-location and zoom buttons are hidden, so the floating button, which goes
    // through the view model, is the only way to recenter.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = { PctyTopBarTextLabel(text = stringResource(R.string.punch_map_title)) },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = viewModel::onCloseButtonClick,
                    )
                },
            )
        },
        floatingActionButton = {
            PctyFloatingActionButton(
                modifier = Modifier.padding(
                    end = spacing.space_xl,
                    bottom = spacing.space_xl,
                ),
                onClick = viewModel::onMyLocationButtonClick,
                icon = PctyButtonIcon.Legacy(painterResource(DesignSystemR.drawable.ic_gps_inside_punch_area)),
                contentDescription = stringResource(R.string.punch_map_my_location_button),
            )
        },
        content = {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isMyLocationEnabled = locationPermissionsState.permissions.any { it.status.isGranted },
                ),
                uiSettings = MapUiSettings(
                    myLocationButtonEnabled = false,
                    zoomControlsEnabled = false,
                ),
            )
        },
    )
}
