/*
 * Shows a full-screen Google map with a close button and a custom my-location button, and wires
 * both to a MapViewModel that is registered with Koin on demand. Taps are forwarded to the view
 * model, which answers through a stream of UI events. NavigateUp leaves the screen, and CenterMap
 * moves the saved camera to the given coordinates.
 */
package com.brivivio.zalratra.punch.screens.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyFloatingActionButton
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue300 as blue300
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun MapScreen(navigator: ScreenNavigator, injector: Injector) {
    // Register the view model definition on first use
    if (!injector.koinApp.koin.containsDefinition(MapViewModel::class)) {
        // The definition is added only when Koin does not already contain one, so later
        // compositions of this screen reuse it instead of registering it again.
        injector.modules(
            module {
                // Koin resolves both MapViewModel constructor arguments from definitions already
                // in the container.
                InjectorModuleDefinition(module.viewModel { MapViewModel(get(), get()) })
            },
        )
    }
    val scope = if (MapViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    // The view model is looked up in the scope picked above, so its lifetime follows that scope
    // rather than this composable.
    val viewModel: MapViewModel = koinViewModel(scope = scope)

    // The saver keeps the camera position across configuration changes. A fresh state starts at
    // latitude 0, longitude 0 and zoom 0 until a CenterMap event arrives.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 0f)
        }
    }

    // Keyed on the flow itself, the collection starts once and restarts only if the view model
    // exposes a different flow instance. It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect {
            // Each event is handled in its own child coroutine, so the collector can take the next
            // event without waiting for this handler to finish.
            launch {
                when (it) {
                    is MapViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is MapViewModel.UiEvent.CenterMap -> {
                        // Zoom 15 stays just below the maximum zoom of 16 set in the map
                        // properties.
                        cameraPositionState.position = CameraPosition.fromLatLngZoom(
                            LatLng(it.latitude, it.longitude),
                            15f,
                        )
                    }
                }
            }
        }
    }
    // The map shows the user's location but hides its built-in location button. The floating
    // button below calls onMyLocationButtonClick instead.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = {},
                showDivider = true,
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarActionIcon(
                        painter = painterResource(R.drawable.ic_close),
                        onClick = viewModel::onCloseButtonClick,
                        contentDescription = null,
                    )
                },
            )
        },
        content = {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties =
                    MapProperties(
                        isMyLocationEnabled = true,
                        maxZoomPreference = 16f,
                    ),
                uiSettings = MapUiSettings(myLocationButtonEnabled = false, zoomControlsEnabled = false),
            )
            // The scaffold has no slot for a floating action button, so it sits over the map's
            // bottom end.
            PctyFloatingActionButton(
                onClick = viewModel::onMyLocationButtonClick,
                modifier = Modifier.align(Alignment.BottomEnd),
                backgroundColor = blue300,
            ) {
                // The icon and its description come from the punch module's resources, while the
                // close icon above uses the corepresentation R class.
                Icon(
                    painter = painterResource(com.brivivio.zalratra.punch.R.drawable.ic_gps_inside_punch_area),
                    contentDescription = stringResource(com.brivivio.zalratra.punch.R.string.punch_map_my_location_button),
                )
            }
        },
    )
}
