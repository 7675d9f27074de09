/*
 * Renders a full-screen error message with a retry button below it. ErrorScreen holds no state; it
 * passes the onRetry callback straight to the button's onClick. A private preview wraps it in the
 * legacy theme.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * Callers get a deprecation warning pointing them to PctyErrorPage.
 */
@Deprecated("Use PctyErrorPage instead")
@Composable
fun ErrorScreen(
    onRetry: () -> Unit,
) {
    // The Box has no size modifier, so it wraps the Column, which fills all available space
    // itself.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Start alignment places the children at the start edge. TextAlign.Center centers lines
        // only within the Text's own width, so a short one-line message still sits at the start.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.onboarding_task_detail_loading_error),
                modifier = Modifier
                    .padding(spacing.space_7xl),
                style = MaterialTheme.typography.body1.copy(
                    lineBreak = LineBreak.Heading,
                ),
                textAlign = TextAlign.Center,
            )
            // The label uses the fully qualified corepresentation R because this module's R is the
            // one imported. Fill width stretches the button to the Column's width minus the
            // horizontal padding.
            PctyButton(
                text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                type = PctyButtonType.Common.Primary,
                onClick = onRetry,
                modifier = Modifier
                    .padding(top = spacing.space_xl)
                    .padding(horizontal = spacing.space_2xl),
                width = PctyButtonWidth.Fill
            )
        }
    }
}

/**
 * Renders the preview twice, once in light mode and once in dark mode.
 */
@PreviewLightDark
@Composable
private fun ErrorPreview() {
    LegacyBrivivioTheme {
        ErrorScreen(onRetry = {})
    }
}
