/*
 * Draws a tappable row with ConstraintLayout, where a start anchor, the content and a chevron are
 * packed into one horizontal chain. When isProcessing turns true, the text's alpha animates from 1
 * to 0 over 200 ms. A progress indicator sits at the text's anchors for as long as that alpha is
 * below 1. The chevron appears only when isEnabled is true. Without it, the text gets the
 * chevron's end padding instead.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun PctyClickableTextField(
    text: String,
    textColor: Color,
    overflow: TextOverflow,
    maxLines: Int,
    isEnabled: Boolean,
    isProcessing: Boolean,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        // The text fades out while processing and the progress indicator takes its place.
        val isProcessingAnimation = animateFloatAsState(
            targetValue = if (isProcessing) 0f else 1f,
            animationSpec = tween(durationMillis = 200),
            label = "Processing animation"
        )
        // derivedStateOf reads the animated value but only triggers recomposition when the boolean
        // flips, not on every frame. The indicator also stays up during the fade back in: at alpha
        // 0.5 on the way to 1 it is still shown.
        val showProgressIndicator = remember {
            derivedStateOf {
                isProcessingAnimation.value < 1f
            }
        }
        // A packed chain keeps the three parts together as one group, with the group centred
        // between the parent's edges rather than spread apart.
        val (startRef, contentRef, chevronRef) = createRefs()
        createHorizontalChain(
            startRef,
            contentRef,
            chevronRef,
            chainStyle = ChainStyle.Packed
        )
        // Alpha is applied through graphicsLayer, so the faded text keeps its measured size and
        // the row does not shrink or jump while the indicator shows.
        Box(modifier = Modifier
            .graphicsLayer(alpha = isProcessingAnimation.value)
            .padding(start = spacing.space_xl)
            .constrainAs(contentRef) {
                start.linkTo(startRef.end)
                end.linkTo(chevronRef.start)
            }
        ) {
            Text(
                modifier = Modifier.padding(
                    start = spacing.space_xs,
                    top = spacing.space_lg,
                    end = if (isEnabled) spacing.space_none else spacing.space_xl,
                    bottom = spacing.space_lg,
                ),
                text = text,
                color = textColor,
                overflow = overflow,
                maxLines = maxLines,
                style = legacySubtitle1ListItem,
            )
        }
        if (showProgressIndicator.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .constrainAs(contentRef) {
                        start.linkTo(startRef.end)
                        end.linkTo(chevronRef.start)
                    }
                    .padding(spacing.space_lg)
                    .requiredSize(size = PctyIconSize.Sm.value),
                color = colors.content.primary,
                trackColor = Color.Transparent,
                strokeWidth = borders.weight.heaviest,
            )
        }
        if (isEnabled) {
            Box(
                modifier = Modifier
                    .padding(end = spacing.space_xl)
                    .constrainAs(chevronRef) {
                        // Centring on contentRef keeps the chevron aligned with the text however
                        // many lines it wraps to.
                        centerVerticallyTo(contentRef)
                    }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(size = PctyIconSize.Sm.value),
                    tint = legacyGray,
                )
            }
        }
    }
}
