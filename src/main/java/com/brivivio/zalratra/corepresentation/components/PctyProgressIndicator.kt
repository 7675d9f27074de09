/*
 * Wraps Material progress indicators in composables with shared default styling: a spinner
 * centered in a caller-sized Box, and two full-width linear bars. Their fixed thickness comes from
 * a dimension resource, and their colors come from the theme plus a light gray track. The
 * determinate bar shows a caller-supplied fraction. The indeterminate bar takes no value and
 * animates on its own.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.ProgressIndicatorSize
import com.brivivio.zalratra.corepresentation.theme.LightGray

@Composable
fun PctyCircularProgressIndicator(
    modifier: Modifier = Modifier,
    testTag: String = "progressBar",
    color: Color = MaterialTheme.colors.secondary,
    size: Dp = ProgressIndicatorSize.xlarge,
    strokeWidth: Dp = dimensionResource(id = R.dimen.dimen_1_5)
) {
    // The Box takes the caller's modifier, so the caller decides the area the spinner sits in. The
    // child's own Center alignment overrides the Box's TopStart default.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The test tag goes on the spinner itself, not the Box, so tests locate the indicator by
        // "progressBar" unless another tag is passed.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .testTag(testTag)
                .size(size),
            color = color,
            strokeWidth = strokeWidth
        )
    }
}

@Composable
fun PctyLinearProgressIndicator(
    progress: Float = 0f
) {
    val indicatorModifier: Modifier = Modifier
        .background(MaterialTheme.colors.onError)
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_1))

    // Progress is forwarded unchanged; Material treats it as a fraction, so the default 0 draws an
    // empty track and 1 draws a full bar.
    LinearProgressIndicator(
        progress = progress,
        indicatorModifier,
        color = MaterialTheme.colors.onBackground,
        backgroundColor = LightGray
    )
}

@Composable
fun PctyIndeterminateLinearProgressIndicator() {
    val indicatorModifier: Modifier = Modifier
        .background(MaterialTheme.colors.onError)
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_1))

    // Omitting progress selects Material's indeterminate overload, which animates continuously
    // instead of showing a fraction.
    LinearProgressIndicator(
        indicatorModifier,
        color = MaterialTheme.colors.onBackground,
        backgroundColor = LightGray
    )
}
