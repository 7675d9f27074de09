/*
 * Draws a full-width 6 dp progress bar on a fixed graphite track. Its fill and color follow an
 * Animatable that eases toward the given progress over 200 ms.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun OnboardingLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    colors: ProgressIndicatorColors = ProgressIndicatorColors()
) {
    // Remembered so the animated value survives recomposition. Because it starts at 0, the first
    // display animates up from empty.
    val targetPercentage = remember { Animatable(0f) }
    // Reading the animated value each frame makes the color switch as the fill crosses thresholds,
    // not when the target changes.
    LinearProgressIndicator(
        progress = targetPercentage.value,
        modifier = modifier
            .fillMaxWidth()
            .height(6.dp),
        color = colors.getColor(targetPercentage.value),
        backgroundColor = legacyGraphite300
    )
    // Keyed on progress, so a new value cancels the running animation and continues from the
    // current value.
    LaunchedEffect(progress) {
        targetPercentage.animateTo(
            progress,
            animationSpec = tween(200, easing = LinearOutSlowInEasing)
        )
    }
}

@Preview
@Composable
private fun OnboardingLinearProgressIndicatorPreview() {
    LegacyBrivivioTheme {
        OnboardingLinearProgressIndicator(progress = 0.0f)
    }
}
