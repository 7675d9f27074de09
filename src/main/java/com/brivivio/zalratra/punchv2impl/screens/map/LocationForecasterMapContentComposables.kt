/*
 * Defines private composable lambdas for the location forecaster map content. bannerContent takes
 * a LocationForecasterState and draws a full-width warning banner, then explanatory text that
 * fills the remaining column height. The banner's text and color and the explanation's text all
 * come from that state. The other three lambdas each render LocationForecasterMapContent with a
 * remembered camera position state, a fixed forecaster state, location allowed, and no-op
 * callbacks.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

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
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState

// Warning banner followed by the additional explanation text for the given forecaster state
private val bannerContent: @Composable (AnimatedVisibilityScope.(LocationForecasterState) -> Unit) = { locationForecasterState ->
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon is always the warning drawable, whatever the state; only the string resource
        // and color vary, both read from locationForecasterState.
        PctyBanner(
            icon = painterResource(id = R.drawable.ic_warning),
            text = stringResource(id = locationForecasterState.bannerText),
            color = locationForecasterState.bannerColor,
            modifier = Modifier.fillMaxWidth()
        )
        // weight(1f) is the ColumnScope weight, so this text takes all height left below the
        // banner. The white background covers that whole area, not just the lines of text.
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

/**
 * Inside state with location allowed. The camera state is remembered, so it keeps its position
 * across recompositions of this lambda instead of resetting each time.
 */
private val insideMapContent: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    LocationForecasterMapContent(
        cameraPositionState = cameraPositionState,
        locationForecasterState = LocationForecasterState.Inside,
        isLocationAllowed = true,
        animateToUser = {},
        onMapLoaded = {}
    )
}

/**
 * Identical to insideMapContent except for the state, here Outside.Restricted, so any visual
 * difference comes only from how the content treats that state.
 */
private val restrictedMapContent: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    LocationForecasterMapContent(
        cameraPositionState = cameraPositionState,
        locationForecasterState = LocationForecasterState.Outside.Restricted,
        isLocationAllowed = true,
        animateToUser = {},
        onMapLoaded = {}
    )
}

/**
 * Outside.Allowed variant; the animateToUser and onMapLoaded callbacks do nothing, so no camera
 * animation or load handling happens here.
 */
private val allowedMapContent: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    LocationForecasterMapContent(
        cameraPositionState = cameraPositionState,
        locationForecasterState = LocationForecasterState.Outside.Allowed,
        isLocationAllowed = true,
        animateToUser = {},
        onMapLoaded = {}
    )
}
