/*
 * Renders the location forecaster map scaffold in three preview setups. Each builds a
 * LocationForecasterState, wraps it in UiState and hands it to LocationForecasterMapScreenScaffold
 * with a CameraPositionState fixed at zoom 17 and a contract whose callbacks do nothing.
 * Permissions, location settings and isPunchAllowed are true and both loading flags are false in
 * every setup. Only location, geoFence and geoAddress change between them, plus the provider in
 * the last one. The previews share no state and can render in any order.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel.UiState
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState

/**
 * Camera and location both sit on the geofence's own location. The !! makes the preview fail to
 * render if that location has no latitude or longitude.
 */
@PctyPreviews
@Composable
private fun LocationForecasterMapScreenScaffoldInsidePreview() {
    LegacyBrivivioTheme {
        // geoAddress is taken from the same problemLocation entry as geoFence and location, so the
        // address text belongs to the same fence the camera is centred on.
        val state = LocationForecasterState(
            locationPermissionsGranted = true,
            locationSettingsEnabled = true,
            isPunchAllowed = true,
            location = FULL_LOCATION_FORECASTER_MODEL.problemLocation.location,
            geoFence = FULL_LOCATION_FORECASTER_MODEL.problemLocation,
            isLoadingLocation = false,
            isLoadingGeoFence = false,
            geoAddress = FULL_LOCATION_FORECASTER_MODEL.problemLocation.address,
        )
        // The camera is built directly here instead of being remembered, because a preview never
        // receives CenterMap events.
        LocationForecasterMapScreenScaffold(
            state = UiState(forecasterState = state),
            cameraPositionState = CameraPositionState(
                position = CameraPosition.fromLatLngZoom(
                    LatLng(
                        state.location.latitude!!,
                        state.location.longitude!!
                    ), 17f
                )
            ),
            locationForecasterMapScreenContract = object : LocationForecasterMapScreenContract {
                // Every callback is a no-op, so map load, centering, close and refresh do nothing
                // in the preview.
                override fun onMapLoaded() = Unit
                override fun onCenterMapButtonClick() = Unit
                override fun onCloseClick() = Unit
                override fun onRefreshClick() = Unit
            },
            locationPermissionsGranted = true,
        )
    }
}

/**
 * The device location is USA_CENTER_GEOGRAPHIC while the geofence is the student one, so the
 * marker and the fence are shown apart.
 */
@PctyPreviews
@Composable
private fun LocationForecasterMapScreenScaffoldOutsideAllowedPreview() {
    LegacyBrivivioTheme {
        // accuracy and altitude are zero and isFromMockProvider is false, so this location differs
        // from the restricted preview's only by the provider that preview assigns afterwards.
        val state = LocationForecasterState(
            locationPermissionsGranted = true,
            locationSettingsEnabled = true,
            isPunchAllowed = true,
            location = Location(
                latitude = USA_CENTER_GEOGRAPHIC.latitude,
                longitude = USA_CENTER_GEOGRAPHIC.longitude,
                accuracy = 0.0,
                isFromMockProvider = false,
                altitude = 0.0,
            ),
            geoFence = FULL_LOCATION_FORECASTER_MODEL.student,
            isLoadingLocation = false,
            isLoadingGeoFence = false,
            geoAddress = FULL_LOCATION_FORECASTER_MODEL.student.address,
        )
        // The camera starts on the device location at zoom 17, not on the geofence.
        LocationForecasterMapScreenScaffold(
            state = UiState(forecasterState = state),
            cameraPositionState = CameraPositionState(
                position = CameraPosition.fromLatLngZoom(
                    USA_CENTER_GEOGRAPHIC,
                    17f
                )
            ),
            locationForecasterMapScreenContract = object : LocationForecasterMapScreenContract {
                // No-op callbacks, as in the inside preview.
                override fun onMapLoaded() = Unit
                override fun onCenterMapButtonClick() = Unit
                override fun onCloseClick() = Unit
                override fun onRefreshClick() = Unit
            },
            locationPermissionsGranted = true,
        )
    }
}

/**
 * Same as the previous preview except for the location provider.
 */
@PctyPreviews
@Composable
private fun LocationForecasterMapScreenScaffoldOutsideRestrictedPreview() {
    LegacyBrivivioTheme {
        // Built with the same field values as the allowed preview; the also block runs after
        // construction and touches nothing but provider.
        val state = LocationForecasterState(
            locationPermissionsGranted = true,
            locationSettingsEnabled = true,
            isPunchAllowed = true,
            location = Location(
                latitude = USA_CENTER_GEOGRAPHIC.latitude,
                longitude = USA_CENTER_GEOGRAPHIC.longitude,
                accuracy = 0.0,
                isFromMockProvider = false,
                altitude = 0.0,
            ).also {
                // Only the provider marks this location as mock. isFromMockProvider is still
                // false.
                it.provider = PunchInteractor.LOCATION_TYPE_MOCK
            },
            geoFence = FULL_LOCATION_FORECASTER_MODEL.student,
            isLoadingLocation = false,
            isLoadingGeoFence = false,
            geoAddress = FULL_LOCATION_FORECASTER_MODEL.student.address,
        )
        // The camera matches the allowed preview, on USA_CENTER_GEOGRAPHIC at zoom 17, so the two
        // renders can differ only through the location provider.
        LocationForecasterMapScreenScaffold(
            state = UiState(forecasterState = state),
            cameraPositionState = CameraPositionState(
                position = CameraPosition.fromLatLngZoom(
                    USA_CENTER_GEOGRAPHIC,
                    17f
                )
            ),
            locationForecasterMapScreenContract = object : LocationForecasterMapScreenContract {
                // No-op callbacks, matching the other two previews.
                override fun onMapLoaded() = Unit
                override fun onCenterMapButtonClick() = Unit
                override fun onCloseClick() = Unit
                override fun onRefreshClick() = Unit
            },
            locationPermissionsGranted = true,
        )
    }
}
