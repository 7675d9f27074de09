/*
 * Shows three dots that grow and shrink one after another in an endless loop, and serves as the
 * typing and loading indicator. Each dot runs its own infinite transition with the same 1200 ms
 * cycle; only its delay differs, at 0, 300 and 600 ms. Within a cycle a dot stays at scale 0 until
 * its delay, reaches full size 300 ms later and returns to 0 after another 300 ms, so the peak
 * moves from left to right.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantAvatarColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The cycle equals the last dot's delay plus two steps, 600 + 2 × 300 = 1200 ms, so the third dot
 * finishes shrinking just as every cycle restarts.
 */
private const val animationDurationMillis = 1200

/**
 * One step is both the grow or shrink time of a dot and the delay between neighbouring dots.
 */
private const val animationStepMillis = 300

/**
 * Each dot owns its transition, so the only link between the three dots is their delays against
 * the same cycle length. The dot is laid out at the extra-small icon size and scaled only when
 * drawn, so neighbours never move.
 */
@Composable
private fun AnimationCircle(delayMillis: Int) {
    val transition = rememberInfiniteTransition(label = "AiAssistantProgressTransition")
    val scale by animationScale(transition, delayMillis)
    Box(
        modifier = Modifier
            .size(PctyIconSize.Xs.value)
            .graphicsLayer {
                // The scale state is read inside the graphicsLayer block, so each animation frame
                // updates only the layer's drawing rather than triggering layout.
                this.scaleX = scale
                this.scaleY = scale
            }
            .background(
                color = legacyAiAssistantAvatarColor,
                shape = CircleShape,
            ),
    )
}

// Grows the circle to full size and back, starting after the given delay within each cycle.
@Composable
private fun animationScale(
    transition: InfiniteTransition,
    delayMillis: Int,
) = transition.animateFloat(
    initialValue = 0f,
    targetValue = 0f,
    animationSpec = infiniteRepeatable(
        animation = keyframes {
            durationMillis = animationDurationMillis
            // Because initialValue and targetValue are both 0, the value is 0 at the start and end
            // of every cycle, so the restart has no jump. For delay 300, the scale is 0 until 300
            // ms, 0.5 at 450 ms, 1 at 600 ms, back to 0 at 900 ms, and stays 0 until 1200 ms.
            0f at delayMillis using LinearEasing
            1f at delayMillis + animationStepMillis using LinearEasing
            0f at delayMillis + animationStepMillis * 2 using LinearEasing
        },
    ),
    label = "AiAssistantProgressAnimation",
)

@Composable
fun TypingAnimation() {
    // The row height is fixed at 20 dp, so the dots scaling inside it never change the size of the
    // surrounding bubble or chip. The loadingBubble test tag is attached here, so every place that
    // shows this animation carries it.
    Row(
        modifier = Modifier
            .height(20.dp)
            .padding(spacing.space_xs)
            .testTag(AiAssistantTestIds.loadingBubble),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The delays are 0, 300 and 600 ms, which spreads the three peaks evenly over the first
        // 900 ms of each cycle.
        AnimationCircle(0)
        AnimationCircle(animationStepMillis)
        AnimationCircle(animationStepMillis * 2)
    }
}

@Preview
@Composable
private fun TypingAnimationPreview() {
    LegacyBrivivioTheme {
        TypingAnimation()
    }
}

val typingAnimationPreview: @Composable () -> Unit = { TypingAnimation() }
