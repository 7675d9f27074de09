/*
 * Holds composables for the retirement home screen: a white title label for its top bar and a
 * preview entry point for its error content.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.retirement.R

@Composable
internal fun PctyTopBarLabelContent.homeTitleLambda() {
    PctyTopBarTextLabel(
        text = stringResource(R.string.retirement_home_title),
        textColor = Color.White
    )
}

@Composable
internal fun errorContentPreviewLambda() {
    // All callbacks are empty, so retry and navigation taps do nothing in the preview.
    RetirementHomeErrorContent(
        onRetry = { },
        navigateToLearnMore = { },
        navigateToGetHelp = { }
    )
}
