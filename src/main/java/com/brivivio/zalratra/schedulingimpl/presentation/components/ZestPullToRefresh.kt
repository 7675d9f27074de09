/*
 * Wraps content in a pull-to-refresh container that slides the content down and reveals a circular
 * indicator from above as the user pulls. The Material pull-refresh state supplies a pull
 * progress, and calculateTargetOffset turns it into pixel targets. Animated states smooth those
 * targets into the content offset, the indicator offset and the indicator alpha. While
 * isRefreshing is true, every target is held at its maximum and the indicator crossfades to an
 * indeterminate spinner. Once it turns false, the targets follow progress again.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlin.math.roundToInt

@Composable
internal fun ZestPullToRefresh(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The state calls onRefresh when a pull is released past its threshold, but it only mirrors
    // isRefreshing, so the caller must set that flag and clear it when loading ends.
    val state = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)

    Box(
        modifier = modifier.pullRefresh(state = state),
    ) {
        // The indicator is declared before the content, so the content is drawn over it wherever
        // the two overlap.
        PullRefreshIndicator(
            isRefreshing = isRefreshing,
            progress = state.progress,
            Modifier
                .align(Alignment.TopCenter),
        )

        val animatedContentOffset = cardOffsetAnimation(isRefreshing, state.progress)
        Box(
            modifier = Modifier.offset {
                // Reading the animated value inside the offset lambda defers it to placement, so
                // animation frames move the content without recomposing it.
                IntOffset(x = 0, y = animatedContentOffset.value)
            },
        ) {
            content()
        }
    }
}


@Composable
private fun PullRefreshIndicator(
    isRefreshing: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    val indicatorOffset: State<Int> = indicatorOffsetAnimation(progress, isRefreshing)
    val indicatorAlpha: State<Float> = indicatorAlphaAnimation(progress, isRefreshing)
    Crossfade(
        targetState = isRefreshing,
        modifier = modifier,
    ) { becomeRefreshing ->
        val indicatorModifier = Modifier
            .offset(x = 0.dp, y = -IndicatorConfiguration.size - IndicatorConfiguration.padding)
            .graphicsLayer {
                // The base offset parks the indicator one size plus padding above the top, and
                // this translation grows to the same distance, so at full pull the indicator rests
                // just inside the top edge.
                translationY = indicatorOffset.value.toFloat()
                alpha = indicatorAlpha.value
            }
        if (becomeRefreshing) {
            ProgressIndicator(
                modifier = indicatorModifier,
            )
        } else {
            // The arc shows half the pull progress, capped below a full circle. For example,
            // progress 1 draws half a ring, and progress 2.5 gives 1.25, which is capped at 0.95.
            ProgressIndicator(
                progress = (progress * .5f).coerceIn(0f, .95f),
                modifier = indicatorModifier,
            )
        }
    }
}

@Composable
private fun ProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
) {
    CircularProgressIndicator(
        progress = progress,
        modifier = modifier
            .padding(IndicatorConfiguration.padding)
            .size(IndicatorConfiguration.size),
        color = IndicatorConfiguration.indicatorColor,
        strokeWidth = IndicatorConfiguration.strokeWidth,
    )
}

@Composable
private fun ProgressIndicator(
    modifier: Modifier = Modifier,
) {
    CircularProgressIndicator(
        modifier = modifier
            .padding(IndicatorConfiguration.padding)
            .size(IndicatorConfiguration.size),
        color = IndicatorConfiguration.indicatorColor,
        strokeWidth = IndicatorConfiguration.strokeWidth,
    )
}

/**
 * The content travels farther than the indicator, by the indicator size, both paddings and
 * space_xl, which leaves room for the spinner above it.
 */
@Composable
private fun cardOffsetAnimation(isRefreshing: Boolean, progress: Float): State<Int> =
    animateIntAsState(
        targetValue = calculateTargetOffset(
            isRefreshing = isRefreshing,
            progress = progress,
            maxOffsetPx = (IndicatorConfiguration.size + spacing.space_xl + IndicatorConfiguration.padding * 2).toPx(),
        ),
        label = "contentOffset",
    )

/**
 * Opacity tracks pull progress directly, so a half pull shows the indicator at half opacity.
 */
@Composable
private fun indicatorAlphaAnimation(progress: Float, isRefreshing: Boolean): State<Float> =
    animateFloatAsState(
        targetValue = if (isRefreshing) 1f else progress,
        label = "indicatorAlpha",
    )

@Composable
private fun indicatorOffsetAnimation(progress: Float, isRefreshing: Boolean) : State<Int> =
    animateIntAsState(
        targetValue = calculateTargetOffset(
            isRefreshing = isRefreshing,
            progress = progress,
            maxOffsetPx = (IndicatorConfiguration.size + IndicatorConfiguration.padding).toPx(),
        ),
        label = "indicatorOffset",
    )

/**
 * For example, with maxOffsetPx 100, progress 0.5 gives 50, progress 1.4 gives 100, and negative
 * progress gives 0. Refreshing always gives 100, whatever the progress.
 */
fun calculateTargetOffset(
    isRefreshing: Boolean,
    progress: Float,
    maxOffsetPx: Float,
) = (if (isRefreshing) maxOffsetPx else if (progress in 0f..1f) {
    progress * maxOffsetPx
} else if (progress > 1f) maxOffsetPx else 0f).roundToInt()

/**
 * This must run in composition because it reads LocalDensity, which is why the offset helpers that
 * call it are composable.
 */
@Composable
private fun Dp.toPx(): Float {
    val density = LocalDensity.current
    return with(density) {
        this@toPx.toPx()
    }
}
