/*
 * Shows shimmer placeholders in a subtree while it loads. ShimmerProvider publishes a ShimmerState
 * through a composition local. shimmerable and orShimmerColor read that state to choose between
 * placeholder and real styling. shimmer always applies the placeholder by passing shape, color and
 * animation flag to the shared utility.
 */
package com.brivivio.zalratra.designsystem.zest.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.IgnoreByKonsist
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.shimmer as utilsShimmer

/**
 * Without a ShimmerProvider above, the state is not loading, so shimmerable and orShimmerColor
 * leave content unchanged.
 */
val LocalShimmerState = compositionLocalOf { ShimmerState(false) }

@IgnoreByKonsist(ruleName = "components have modifier with default value")
@Composable
fun ShimmerProvider(
    isLoading: Boolean = true,
    content: @Composable (Boolean) -> Unit,
) {
    CompositionLocalProvider(LocalShimmerState provides ShimmerState(isLoading)) {
        // The flag is also passed to content, so callers can branch on it without reading the
        // local.
        content(isLoading)
    }
}

@Composable
fun Modifier.shimmer(
    shape: PctyShimmerShape = ShimmerDefaults.shape,
    background: Color = ShimmerDefaults.background,
    animate: Boolean = ShimmerDefaults.animate,
) = this.utilsShimmer(
    shape = shape,
    color = background,
    isAnimated = animate,
)

@Composable
fun Modifier.shimmerable(
    shape: PctyShimmerShape = ShimmerDefaults.shape,
    background: Color = ShimmerDefaults.background,
) = if (LocalShimmerState.current.isLoading) this.shimmer(
    shape = shape,
    background = background,
) else this

@Composable
fun orShimmerColor(color: Color, shimmerColor: Color = ShimmerDefaults.background) =
    if (LocalShimmerState.current.isLoading) shimmerColor else color
