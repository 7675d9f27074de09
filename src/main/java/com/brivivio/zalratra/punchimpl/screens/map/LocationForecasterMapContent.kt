/*
 * Lays out the map screen body as a column with a Google map on top and an optional forecaster
 * banner below. The composable keeps no state of its own: the caller owns the camera position
 * state and handles the map-loaded and center-button events through callbacks. The map's own
 * location button and zoom controls are turned off, so recentering happens only through the
 * floating button laid over the map. Three previews render the layout with the Inside,
 * Outside.Restricted and Outside.Allowed states.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState

/**
 * This function only forwards the center button click, so any camera move has to come from the
 * caller through the shared cameraPositionState.
 */
@Composable
internal fun LocationForecasterMapContent(
    cameraPositionState: CameraPositionState,
    locationForecasterState: LocationForecasterState?,
    locationPermissionsGranted: Boolean,
    onCenterMapButtonClick: () -> Unit,
    onMapLoaded: () -> Unit
) {
    Column {
        // The Box and the banner both use weight(1f), so when both are laid out they split the
        // column height equally; an 800 px column gives each 400 px.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.BottomEnd
        ) {
            // The my-location layer is shown only when locationPermissionsGranted is true, but its
            // built-in button stays hidden either way.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isBuildingEnabled = true,
                    isMyLocationEnabled = locationPermissionsGranted
                ),
                onMapLoaded = onMapLoaded,
                uiSettings = MapUiSettings(
                    myLocationButtonEnabled = false,
                    zoomControlsEnabled = false
                )
            )

            // The button is declared after the map in the same Box, so it draws on top of the map,
            // inset from the bottom-end corner.
            PctyFloatingActionButton(
                modifier = Modifier
                    .padding(end = spacing.space_xl, bottom = spacing.space_xl),
                contentDescription = stringResource(R.string.punch_map_my_location_button),
                icon = PctyButtonIcon.Legacy(painterResource(id = DesignSystemR.drawable.ic_gps_inside_punch_area)),
                onClick = onCenterMapButtonClick
            )
        }
        // Inside the lambda, state holds the non-null value of the nullable parameter.
        PctyAnimatedNullableVisibility(
            target = locationForecasterState,
            modifier = Modifier.weight(1f)
        ) { state ->
            LocationForecasterBannerContent(state)
        }
    }
}

/**
 * Each preview passes false for permissions so the my-location layer stays off, and no-op
 * callbacks; only the banner state changes between them.
 */
@Preview
@Composable
private fun GeofenceMapContentInsideGeofencePreview() {
    LegacyBrivivioTheme {
        LocationForecasterMapContent(
            cameraPositionState = rememberCameraPositionState(),
            locationForecasterState = LocationForecasterState.Inside,
            locationPermissionsGranted = false,
            onMapLoaded = {},
            onCenterMapButtonClick = {},
        )
    }
}

/**
 * Same layout, with the outside-restricted banner.
 */
@Preview
@Composable
private fun GeofenceMapContentOutsideGeofenceRestrictedPreview() {
    LegacyBrivivioTheme {
        LocationForecasterMapContent(
            cameraPositionState = rememberCameraPositionState(),
            locationForecasterState = LocationForecasterState.Outside.Restricted,
            locationPermissionsGranted = false,
            onMapLoaded = {},
            onCenterMapButtonClick = {},
        )
    }
}

/**
 * Same layout, with the outside-allowed banner.
 */
@Preview
@Composable
private fun GeofenceMapContentOutsideGeofenceAllowedPreview() {
    LegacyBrivivioTheme {
        LocationForecasterMapContent(
            cameraPositionState = rememberCameraPositionState(),
            locationForecasterState = LocationForecasterState.Outside.Allowed,
            locationPermissionsGranted = false,
            onMapLoaded = {},
            onCenterMapButtonClick = {},
        )
    }
}
