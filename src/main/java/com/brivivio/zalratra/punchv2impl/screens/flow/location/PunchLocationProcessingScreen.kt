/*
 * Shows a waiting screen while the punch flow tries to get a location, and passes the result to
 * the caller. The entry composable gets its view model through scopedKoinViewModel and listens to
 * its uiEvent stream. It maps Obtained to onLocationObtained with the location data, and
 * NoLocation to onNoLocation. The visuals sit in a separate content composable with no parameters,
 * so it can be drawn without any view model.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Keeps no UI state of its own; the caller decides what happens next through the two callbacks.
 */
@Composable
internal fun PunchLocationProcessingScreen(
    onLocationObtained: (LocationData.Available) -> Unit,
    onNoLocation: () -> Unit
) {
    // The screen only reads uiEvent from this view model and never calls into it.
    val viewModel = scopedKoinViewModel<PunchLocationProcessingViewModel>()

    // Forwards location results from the view model while the screen is at least started
    EventObservingEffect(viewModel.uiEvent) { event ->
        when (event) {
            is PunchLocationProcessingViewModel.UiEvent.Obtained -> onLocationObtained(event.locationData)
            is PunchLocationProcessingViewModel.UiEvent.NoLocation -> onNoLocation()
        }
    }

    // The content looks the same whatever events arrive; only the callbacks react to them.
    PunchLocationProcessingContent()
}

@Composable
private fun PunchLocationProcessingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = spacing.space_xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The TopStart alignment has no visible effect, because the single child fills the whole
        // box.
        Box(
            modifier = Modifier
                .size(88.dp)
                .background(legacyBackgroundLightGray, shape = CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // The spinner's diameter is 88 dp minus twice space_xl, which leaves a ring of the
            // gray circle showing around it.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.space_xl)
            )
        }

        Spacer(modifier = Modifier.height(spacing.space_3xl))

        // The theme's h6 style is copied with its color and alignment replaced, so the rest of the
        // theme typography is kept.
        Text(
            text = stringResource(R.string.punch_location_processing_waiting_subtitle),
            style = MaterialTheme.typography.h6.copy(
                color = legacyTextMidtonesBlack,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Calls the content directly inside LegacyBrivivioTheme, so the preview needs no Koin setup and
 * the MaterialTheme values come from that theme.
 */
@Preview
@Composable
private fun PunchLocationProcessingContentPreview() = LegacyBrivivioTheme {
    PunchLocationProcessingContent()
}
