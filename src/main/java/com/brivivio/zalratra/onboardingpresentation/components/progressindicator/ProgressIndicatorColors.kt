/*
 * Maps a progress fraction to one of three bar colors: start at exactly zero, end from 0.75
 * through 1, and center otherwise.
 */
package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800

internal val defaultInProgressColor = Color(235, 188, 0)

data class ProgressIndicatorColors(
    val startColor: Color = legacyGraphite800,
    val centerColor: Color = defaultInProgressColor,
    val endColor: Color = legacyGreen800
) {
    // For example, 0.5 gives centerColor and 0.8 gives endColor. Values above 1 or below 0 also
    // fall to centerColor.
    fun getColor(progress: Float): Color =
        when {
            progress == 0f -> startColor
            progress in END_COLOR_THRESHOLD..1f -> endColor
            else -> centerColor
        }
}

private const val END_COLOR_THRESHOLD = 0.75f
