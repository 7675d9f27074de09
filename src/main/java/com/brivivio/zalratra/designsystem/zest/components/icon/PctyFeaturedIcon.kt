/*
 * Draws an icon centered inside a filled circle whose diameter, glyph size, fill and tint are all
 * looked up from two enums. The size enum goes to getContainer and getIcon, and the color enum
 * goes to getBackground and getForeground, so one choice sets both matching values together. Each
 * lookup is a when with no else branch, so a new enum entry will not compile until every mapping
 * handles it.
 */
package com.brivivio.zalratra.designsystem.zest.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

/**
 * A featured icon that has a circular container wrapping the icon, with an optional content description.
 */
@Composable
fun PctyFeaturedIcon(
    icon: ZestIcon,
    color: PctyFeaturedIconColor,
    modifier: Modifier = Modifier,
    size: PctyFeaturedIconSize = PctyFeaturedIconSize.Default,
    contentDescription: String? = null
) {
    // Modifiers apply in order: first the caller's modifier, then the container size from
    // getContainer, then shimmerable, then the circle-shaped fill sized to the box.
    Box(
        modifier = modifier
            .size(getContainer(size))
            .shimmerable(PctyShimmerShape.Content)
            .background(
                getBackground(color),
                PctyShape.Circle.value
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon centers itself, overriding the Box's TopStart alignment. It is sized apart from
        // the container, so the fill shows as a ring around the glyph.
        Icon(
            painter = painterResource(id = icon.drawableRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .size(getIcon(size)),
            tint = getForeground(color)
        )
    }
}

/**
 * Each size moves the container up one step: Small uses xs, Default sm, Large md and XLarge lg.
 */
private fun getContainer(size: PctyFeaturedIconSize): Dp {
    return when (size) {
        PctyFeaturedIconSize.Small -> featuredIconProperties.size.xs
        PctyFeaturedIconSize.Default -> featuredIconProperties.size.sm
        PctyFeaturedIconSize.Large -> featuredIconProperties.size.md
        PctyFeaturedIconSize.XLarge -> featuredIconProperties.size.lg
    }
}

/**
 * Large and XLarge share the Xxl glyph, so between those two only the circle grows. For example,
 * going from Large to XLarge changes the container from md to lg but keeps the icon at Xxl.
 */
private fun getIcon(size: PctyFeaturedIconSize): Dp {
    return when (size) {
        PctyFeaturedIconSize.Small -> PctyIconSize.Sm.value
        PctyFeaturedIconSize.Default -> PctyIconSize.Xl.value
        PctyFeaturedIconSize.Large -> PctyIconSize.Xxl.value
        PctyFeaturedIconSize.XLarge -> PctyIconSize.Xxl.value
    }
}

/**
 * The t-suffixes do not follow the enum's order; for example, Pink maps to t01, Iris to t02 and
 * Neutral to t07.
 */
@Composable
private fun getBackground(color: PctyFeaturedIconColor): Color {
    return when (color) {
        PctyFeaturedIconColor.Neutral -> featuredIconProperties.color.background.t07
        PctyFeaturedIconColor.Sky -> featuredIconProperties.color.background.t06
        PctyFeaturedIconColor.Teal -> featuredIconProperties.color.background.t05
        PctyFeaturedIconColor.Iris -> featuredIconProperties.color.background.t02
        PctyFeaturedIconColor.Pink -> featuredIconProperties.color.background.t01
        PctyFeaturedIconColor.Orange -> featuredIconProperties.color.background.t04
        PctyFeaturedIconColor.Yellow -> featuredIconProperties.color.background.t03
        PctyFeaturedIconColor.Red -> featuredIconProperties.color.background.t08
    }
}

/**
 * Uses the same suffix as getBackground for each color. For example, Sky maps to t06 in both
 * functions.
 */
@Composable
private fun getForeground(color: PctyFeaturedIconColor): Color {
    return when (color) {
        PctyFeaturedIconColor.Neutral -> featuredIconProperties.color.icon.t07
        PctyFeaturedIconColor.Sky -> featuredIconProperties.color.icon.t06
        PctyFeaturedIconColor.Teal -> featuredIconProperties.color.icon.t05
        PctyFeaturedIconColor.Iris -> featuredIconProperties.color.icon.t02
        PctyFeaturedIconColor.Pink -> featuredIconProperties.color.icon.t01
        PctyFeaturedIconColor.Orange -> featuredIconProperties.color.icon.t04
        PctyFeaturedIconColor.Yellow -> featuredIconProperties.color.icon.t03
        PctyFeaturedIconColor.Red -> featuredIconProperties.color.icon.t08
    }
}

/**
 * Renders one featured icon for each configuration from PreviewConfigurationProvider, always with
 * CheckmarkCircle, the default modifier and no content description.
 */
@Composable
private fun PctyFeaturedIconPreview(
    @PreviewParameter(PreviewConfigurationProvider::class) configuration: PreviewConfiguration
) {
    PctyFeaturedIcon(
        icon = ZestIcon.CheckmarkCircle,
        color = configuration.color,
        size = configuration.size,
    )
}
