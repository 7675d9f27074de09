/*
 * Shows a typing indicator: three small circles in a row that each grow and shrink in turn. Each
 * circle creates its own infinite transition and reads a keyframed scale into a graphics layer, so
 * the pulse changes only how the circle is drawn. Start delays of 0, 300 and 600 ms within the
 * shared 1200 ms cycle make the pulses run left to right as a wave.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.chatbotimpl.presentation.ChatBotTestIds
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotAvatarColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Length of one full cycle, which each circle's pulse must fit inside.
 */
private const val animationDurationMillis = 1200

/**
 * Time to grow from zero to full size, and again to shrink back to zero, so one pulse spans 600
 * ms.
 */
private const val animationStepMillis = 300

@Composable
private fun AnimationCircle(delayMillis: Int) {
    val scale = animationScale(
        rememberInfiniteTransition(label = "ChatBotProgressTransition"),
        delayMillis
    )

    Box(
        modifier = Modifier
            .size(PctyIconSize.Xs.value)
            .graphicsLayer {
                // Scaling in the layer leaves the box's layout size fixed, so neighbouring circles
                // do not move while one pulses.
                scaleX = scale.value
                scaleY = scale.value
            }
            .background(color = legacyChatBotAvatarColor, shape = CircleShape)
    )
}

// Scales from 0 up to 1 and back to 0, shifted by the given delay within each cycle.
@Composable
private fun animationScale(transition: InfiniteTransition, delayMillis: Int): State<Float> =
    transition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = animationDurationMillis
                // For delay 600 the scale stays 0 until 600 ms, reaches 1 at 900 ms and returns to
                // 0 at 1200 ms, the end of the cycle.
                0f at delayMillis using LinearEasing
                1f at delayMillis + animationStepMillis using LinearEasing
                0f at delayMillis + (2 * animationStepMillis) using LinearEasing
            }
        ),
        label = "ChatBotProgressAnimation"
    )

@Composable
fun TypingAnimation() {
    Row(
        modifier = Modifier
            .height(20.dp)
            .padding(spacing.space_xs)
            .testTag(ChatBotTestIds.loadingBubble),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Delays step by 300 ms, the same as animationStepMillis, so each circle starts growing
        // just as the previous one reaches full size.
        AnimationCircle(delayMillis = 0)
        AnimationCircle(delayMillis = 300)
        AnimationCircle(delayMillis = 600)
    }
}

@Composable
private fun TypingAnimationPreview() {
    LegacyBrivivioTheme {
        TypingAnimation()
    }
}
