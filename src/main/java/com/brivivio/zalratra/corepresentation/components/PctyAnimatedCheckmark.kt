/*
 * Shows a check icon in the positive content color that scales and fades in once when it first
 * enters composition. Visibility starts false, and a one-time effect sets it to true.
 * AnimatedVisibility therefore sees a change and runs the enter animation, rather than drawing the
 * icon already shown. The exit spec runs only if visibility turns false, which nothing here does.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Duration in milliseconds shared by the scale and fade, on both enter and exit.
 */
private const val CHECK_MARK_ANIMATION_DURATION: Int = 500

@Suppress("MagicNumber")
@Composable
fun PctyAnimatedCheckmark() {
    var isVisible by remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, so it runs once each time the checkmark enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        isVisible = true
    }
    AnimatedVisibility(
        modifier = Modifier.wrapContentSize(),
        visible = isVisible,
        enter = scaleIn(
            animationSpec = tween(CHECK_MARK_ANIMATION_DURATION)
        ).plus(fadeIn(animationSpec = tween(CHECK_MARK_ANIMATION_DURATION))),
        exit = scaleOut(
            animationSpec = tween(CHECK_MARK_ANIMATION_DURATION)
        ).plus(fadeOut(animationSpec = tween(CHECK_MARK_ANIMATION_DURATION))),
    ) { PctyIcon(imageVector = Icons.Filled.TaskAlt, tint = colors.content.positive.primary, size = PctyIconSize.Xl) }
}

/**
 * Renders the checkmark inside LegacyBrivivioTheme for the IDE preview.
 */
@Suppress("Preview")
@Preview
@Composable
private fun PctyAnimatedCheckmarkPreview() {
    LegacyBrivivioTheme { PctyAnimatedCheckmark() }
}
