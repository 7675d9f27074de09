package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.shimmer as shimmerUtil

/**
 * This component requires horizontal and vertical dimensions. You can do this by
 * using [Modifier.height] and [Modifier.width].
 * @param animate Whether the shimmer gradient should be rendered.
 */
@Composable
fun PctyShimmerBox(
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
    background: Color = PctyShimmerBoxDefaults.background,
    animate: Boolean = PctyShimmerBoxDefaults.animate,
) {
    // Every corner gets the same fixed radius, whatever the size.
    PctyShimmerBox(
        shape = RoundedCornerShape(cornerRadius),
        modifier = modifier,
        background = background,
        animate = animate,
    )
}

/**
 * This component requires horizontal and vertical dimensions. You can do this by
 * using [Modifier.height] and [Modifier.width].
 * @param animate Whether the shimmer gradient should be rendered.
 */
@Composable
fun PctyShimmerBox(
    cornerRadiusPercent: Int,
    modifier: Modifier = Modifier,
    background: Color = PctyShimmerBoxDefaults.background,
    animate: Boolean = PctyShimmerBoxDefaults.animate,
) {
    // The Int overload of RoundedCornerShape reads the value as a percent of the shorter side. For
    // example, 50 on a 100.dp square gives a circle.
    PctyShimmerBox(
        shape = RoundedCornerShape(cornerRadiusPercent),
        modifier = modifier,
        background = background,
        animate = animate,
    )
}

/**
 * This component requires horizontal and vertical dimensions. You can do this by
 * using [Modifier.height] and [Modifier.width].
 * @param shape Specify the particular shape used for shimmer.
 * @param animate Whether the shimmer gradient should be rendered.
 */
@Composable
fun PctyShimmerBox(
    shape: Shape,
    modifier: Modifier = Modifier,
    background: Color = PctyShimmerBoxDefaults.background,
    animate: Boolean = PctyShimmerBoxDefaults.animate,
    content: @Composable BoxScope.() -> Unit,
) {
    // Clipping comes before the shimmer, so the shimmer is drawn inside the caller's shape. The
    // shimmer itself always uses Rectangle and fills whatever area the clip leaves.
    Box(
        modifier = modifier.clip(shape)
            .shimmerUtil(PctyShimmerShape.Rectangle, background, animate),
        content = content,
    )
}

/**
 * This component requires horizontal and vertical dimensions. You can do this by
 * using [Modifier.height] and [Modifier.width].
 * @param shape Specify the particular shape used for shimmer.
 * @param animate Whether the shimmer gradient should be rendered.
 */
@Composable
fun PctyShimmerBox(
    shape: Shape,
    modifier: Modifier = Modifier,
    background: Color = PctyShimmerBoxDefaults.background,
    animate: Boolean = PctyShimmerBoxDefaults.animate,
) {
    // The empty trailing lambda selects the overload that takes content. Without it, this call
    // would resolve back to this same function and recurse forever.
    PctyShimmerBox(
        shape = shape,
        modifier = modifier,
        background = background,
        animate = animate,
    ) {
    }
}

/**
 * @param shape Specify the particular shape used for shimmer.
 * @param background Sets the background color of the drawn shimmer.
 * @param animate Whether the shimmer gradient should be rendered.
 */
@Composable
fun Modifier.shimmer(
    shape: PctyShimmerShape = PctyShimmerBoxDefaults.shape,
    background: Color = PctyShimmerBoxDefaults.background,
    animate: Boolean = PctyShimmerBoxDefaults.animate,
) = shimmerUtil(shape, background, animate)

/**
 * @param isLoading Whether the shimmer is applied; otherwise the modifier is returned unchanged.
 * @param shape Specify the particular shape used for shimmer.
 * @param background Sets the background color of the drawn shimmer.
 */
@Composable
fun Modifier.shimmer(
    isLoading: Boolean,
    shape: PctyShimmerShape = PctyShimmerBoxDefaults.shape,
    background: Color = PctyShimmerBoxDefaults.background,
) = if (isLoading) shimmer(shape = shape, background = background) else this

@Preview
@Composable
private fun PctyShimmerBoxPreview() = LegacyBrivivioTheme {
    // Both dimensions are set because the box has no intrinsic size and would otherwise collapse
    // to zero.
    PctyShimmerBox(cornerRadius = 8.dp, modifier = Modifier.size(100.dp))
}

@Preview
@Composable
private fun ShimmerModifierContentPreview() = LegacyBrivivioTheme {
    // With no arguments, the shape, background and animate flag all come from
    // PctyShimmerBoxDefaults.
    Box(modifier = Modifier.size(100.dp).shimmer())
}

@Preview
@Composable
private fun ShimmerModifierRectanglePreview() = LegacyBrivivioTheme {
    // Rectangle and Rounded are set explicitly here so their outputs can be compared with the
    // default.
    Box(modifier = Modifier.size(100.dp).shimmer(shape = PctyShimmerShape.Rectangle))
}

@Preview
@Composable
private fun ShimmerModifierRoundedPreview() = LegacyBrivivioTheme {
    Box(modifier = Modifier.size(100.dp).shimmer(shape = PctyShimmerShape.Rounded))
}
