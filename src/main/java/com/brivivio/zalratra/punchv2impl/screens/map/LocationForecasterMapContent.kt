/*
 * Lays out a map screen as a vertical column. The top holds a Google map with a floating button in
 * its bottom-end corner. The bottom holds a panel built from a LocationForecasterState, with a
 * warning banner and centered text. All state and callbacks come from the caller, and taps and
 * map-load events are forwarded unchanged.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState

/**
 * The caller owns cameraPositionState, which the map both reads and moves, so the caller can steer
 * the camera; a null locationForecasterState goes unchanged to the nullable visibility wrapper
 * below.
 */
@Composable
fun LocationForecasterMapContent(
    cameraPositionState: CameraPositionState,
    locationForecasterState: LocationForecasterState?,
    isMyLocationEnabled: Boolean,
    onCenterMapButtonClick: () -> Unit,
    onMapLoaded: () -> Unit,
) {
    Column {
        // This box and the lower section both carry weight(1f), so when both are laid out they
        // split the column height evenly: 800dp gives 400dp each. BottomEnd pins the button to the
        // map's lower corner on the end side.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.BottomEnd,
        ) {
            // The built-in my-location button and zoom controls are off, leaving the custom button
            // below as the only centering control. Turning on my-location in the Maps SDK needs
            // location permission granted first.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                uiSettings = MapUiSettings(
                    myLocationButtonEnabled = false,
                    zoomControlsEnabled = false,
                ),
                properties = MapProperties(
                    isBuildingEnabled = true,
                    isMyLocationEnabled = isMyLocationEnabled,
                ),
                onMapLoaded = onMapLoaded,
            )
            // The button is drawn after the map inside the box, so it sits on top of it; its tap
            // goes straight to onCenterMapButtonClick.
            PctyFloatingActionButton(
                icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_gps_inside_punch_area)),
                onClick = onCenterMapButtonClick,
                modifier = Modifier.padding(
                    end = spacing.space_xl,
                    bottom = spacing.space_xl,
                ),
                contentDescription = stringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_my_location_button),
            )
        }

        // The content block's locationForecasterState shadows the nullable parameter and is read
        // without null checks, so the banner and text below are built only from a non-null state.
        PctyAnimatedNullableVisibility(
            target = locationForecasterState,
            modifier = Modifier.weight(1f),
        ) { locationForecasterState ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // bannerText and additionalText are string resource ids resolved here, so the
                // state carries ids rather than finished text.
                PctyBanner(
                    leadingIcon = painterResource(id = R.drawable.ic_warning),
                    message = stringResource(id = locationForecasterState.bannerText),
                    backgroundColor = locationForecasterState.bannerColor,
                    modifier = Modifier.fillMaxWidth()
                )
                // weight(1f) makes the text take all the height left below the banner, so the
                // white background fills that space instead of just the text lines.
                Text(
                    text = stringResource(id = locationForecasterState.additionalText),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(color = legacyBackgroundWhite)
                        .padding(spacing.space_3xl),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
