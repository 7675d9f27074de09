/*
 * Shows a location status banner with a message underneath, and previews the map content for three
 * forecaster states. The banner content reads its message, extra text and banner colour straight
 * from a LocationForecasterState, so each state decides what the user sees. The banner icon stays
 * the same for every state. The previews call LocationForecasterMapContent with a fresh camera
 * state, permissions granted and no-op callbacks, so they show layout only.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.tooling.preview.Preview

import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState

/**
 * Declared as an extension on AnimatedVisibilityScope, so callers can only reach it from inside an
 * animated visibility content lambda. The column is laid out top-start, so the banner sits first
 * and the message fills what is left.
 */
@Composable
internal fun AnimatedVisibilityScope.LocationForecasterBannerContent(
    locationForecasterState: LocationForecasterState
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Spans the full width and always uses the warning drawable as its icon. Both the message
        // id and the background colour come from the state, so adding a new state means supplying
        // both.
        PctyBanner(
            leadingIcon = painterResource(id = R.drawable.ic_warning),
            message = stringResource(id = locationForecasterState.bannerText),
            backgroundColor = locationForecasterState.bannerColor,
            modifier = Modifier.fillMaxWidth()
        )

        // weight(1f) comes from ColumnScope and gives this text the height left under the banner,
        // when the column's height is bounded. The background is applied before the padding, so
        // the padded margin is painted white as well.
        Text(
            text = stringResource(id = locationForecasterState.additionalText),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(legacyBackgroundWhite)
                .padding(spacing.space_3xl),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
    }
}

// region Previews

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun InsideMapPreview() {
    // Each of these previews renders twice, once in the default locale and once in Spanish,
    // because of the two Preview annotations. This one covers the Inside state.
    LocationForecasterMapContent(
        cameraPositionState = rememberCameraPositionState(),
        locationForecasterState = LocationForecasterState.Inside,
        locationPermissionsGranted = true,
        onCenterMapButtonClick = {},
        onMapLoaded = {},
    )
}

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun RestrictedMapPreview() {
    // Covers the Outside.Restricted state, with the same fixed inputs.
    LocationForecasterMapContent(
        cameraPositionState = rememberCameraPositionState(),
        locationForecasterState = LocationForecasterState.Outside.Restricted,
        locationPermissionsGranted = true,
        onCenterMapButtonClick = {},
        onMapLoaded = {},
    )
}

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun AllowedMapPreview() {
    // Covers the Outside.Allowed state, with the same fixed inputs.
    LocationForecasterMapContent(
        cameraPositionState = rememberCameraPositionState(),
        locationForecasterState = LocationForecasterState.Outside.Allowed,
        locationPermissionsGranted = true,
        onCenterMapButtonClick = {},
        onMapLoaded = {},
    )
}

// endregion
