/*
 * Declares three device previews named for map cases inside and outside a geofence. Each body is
 * the legacy theme with no content passed to it, so the previews take no input and draw no map.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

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
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState

/**
 * DevicePreviews is applied to each of the three functions, so all of them render under the same
 * device configurations.
 */
@DevicePreviews
@Composable
private fun GeofenceMapContentPreviewInsideGeofencePreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The Restricted and Allowed names mirror LocationForecasterState.Outside.Restricted and
 * Outside.Allowed, which the forecaster screen previews pass to their scaffold. No state is passed
 * here.
 */
@DevicePreviews
@Composable
private fun GeofenceMapContentPreviewOutsideGeofenceRestrictedPreview() {
    LegacyBrivivioTheme {
    }
}

@DevicePreviews
@Composable
private fun GeofenceMapContentPreviewOutsideGeofenceAllowedPreview() {
    LegacyBrivivioTheme {
    }
}
