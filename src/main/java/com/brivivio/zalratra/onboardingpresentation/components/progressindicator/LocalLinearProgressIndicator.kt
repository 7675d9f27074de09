/*
 * Shows a full-width progress bar whose fill and color follow a value that animates toward the
 * given progress each time it changes.
 */
package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300

@Composable
fun LocalLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    config: ProgressIndicatorColors = ProgressIndicatorColors()
) {
    // It is remembered and starts at 0, so the first display animates up from empty and later
    // updates continue from the current value.
    val animatedProgress = remember {
        Animatable(0f)
    }

    // Reading animatedProgress.value here recomposes the bar on each animation frame, so both fill
    // and color follow the animation.
    LinearProgressIndicator(
        progress = animatedProgress.value,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_1_5)),
        color = config.getColor(progress = animatedProgress.value),
        backgroundColor = legacyGraphite300
    )


    // When progress changes, the running 200 ms animation is cancelled and a new one starts from
    // the bar's current value.
    LaunchedEffect(key1 = progress, block = {
        animatedProgress.animateTo(
            targetValue = progress,
            animationSpec = tween(easing = LinearOutSlowInEasing, durationMillis = 200)
        )
    })
}

@Composable
@Preview
private fun PreviewLocalLinearProgressIndicator() {
    BrivivioTheme {
        LocalLinearProgressIndicator(progress = 5f)
    }
}
