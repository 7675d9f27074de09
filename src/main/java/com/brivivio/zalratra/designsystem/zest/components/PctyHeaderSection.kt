/*
 * Draws a full-width header block whose colors, optional mesh pattern and text color all come from
 * a HeaderSectionType. PctyHeaderSection stacks an optional top slot, the heading, an optional
 * title and an optional rounded bottom panel in one Column. The extension properties below map
 * each type to a background, text and bottom-panel color. A private mapping turns
 * HeaderSectionContentAlignment into a Compose horizontal alignment. Previews render the component
 * for every configuration supplied by HeaderSectionConfigurationProvider.
 */
package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.drawMesh
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris2
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange2
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal2

/**
 * Header section that can be used to display content with a background color and related styling and behaviors.
 *
 * @param type The type of header section.
 * @param heading The value that would be used as a heading inside header sections.
 * @param topPadding Padding applied above the content.
 * @param modifier Modifier for the components root layout.
 * @param title Optional title, if a value is provided, it will be displayed under a heading.
 * @param alignment A header sections content alignment.
 * @param topContent Provide an optional composable content that will be displayed on top of content if provided.
 * @param bottomContent Provide an optional composable content with a background that can be used to display some additional content like featured content.
 */
@Composable
fun PctyHeaderSection(
    type: HeaderSectionType,
    heading: String,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    title: String? = null,
    alignment: HeaderSectionContentAlignment = HeaderSectionContentAlignment.Start,
    topContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomContent: HeaderSectionBottomContent? = null,
) {
    // Modifier order matters here: the background and optional mesh come before both padding
    // calls, so they cover the padded area too. The horizontal inset is space_xl on each side, the
    // top inset is the caller's topPadding, and the bottom inset is space_xl.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(orShimmerColor(type.backgroundColor, colors.background.secondary))
            .then(if (type.drawMesh) Modifier.drawMesh(colors.background.done.quaternary, spacing.space_lg, borders.weight.default) else Modifier)
            .padding(horizontal = spacing.space_xl)
            .padding(top = topPadding, bottom = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment.alignment(),
    ) {
        // The Text calls below set no explicit color, so they use this content color unless their
        // typography style carries one; slot content can read the same value.
        CompositionLocalProvider(LocalContentColor provides type.textColor) {
            // The md spacer is added only with topContent, so without it the heading starts right
            // at topPadding.
            if (topContent != null) {
                topContent()
                Spacer(modifier = Modifier.height(spacing.space_md))
            }

            // Centred line-height alignment with Trim.None keeps the full line height above and
            // below the heading text.
            Text(
                modifier = Modifier.shimmerable(),
                text = heading,
                style = typography.body.largeStrong.copy(lineHeightStyle = LineHeightStyle(alignment = LineHeightStyle.Alignment.Center, trim = LineHeightStyle.Trim.None)),
            )
            // Null, empty and whitespace-only titles are all skipped. The negated call passes no
            // null information to the compiler, so orEmpty is only there to produce a String.
            if (title.isNullOrBlank().not()) {
                Text(
                    modifier = Modifier.shimmerable(),
                    text = title.orEmpty(),
                    style = typography.body.baseStrong.copy(lineHeightStyle = LineHeightStyle(alignment = LineHeightStyle.Alignment.Center, trim = LineHeightStyle.Trim.None)),
                )
            }

            // The panel sits space_xl below the last text. It has rounded corners of radius xl and
            // no width modifier, so its width follows its content. isDense picks space_lg instead
            // of space_xl for the vertical padding.
            if (bottomContent != null) {
                Spacer(modifier = Modifier.height(spacing.space_xl))
                Box(
                    modifier = Modifier
                        .background(
                            color = orShimmerColor(type.bottomContentBackgroundColor, colors.background.secondary),
                            shape = RoundedCornerShape(borders.radius.xl),
                        )
                        .padding(horizontal = spacing.space_xl)
                        .padding(vertical = if (bottomContent.isDense) spacing.space_lg else spacing.space_xl),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The content lambda runs with the Box as its receiver, so it can use BoxScope
                    // modifiers relative to the padded panel.
                    bottomContent.content.invoke(this)
                }
            }
        }
    }
}

/**
 * Iris and IrisPattern share a background and differ only through type.drawMesh. In the Custom
 * branch, the name is resolved on the smart-cast Custom value, where a member property takes
 * precedence over this extension.
 */
val HeaderSectionType.backgroundColor: Color
    @Composable get() = when (this) {
        is HeaderSectionType.Grey -> colors.background.secondary
        is HeaderSectionType.Iris -> colors.categorical.lightViolet
        is HeaderSectionType.IrisPattern -> colors.categorical.lightViolet
        is HeaderSectionType.Teal -> colors.chart.lightTeal
        is HeaderSectionType.Orange -> colors.categorical.lightOrange
        is HeaderSectionType.Custom -> backgroundColor
    }

/**
 * Each preset pairs a light background with the darkest shade of the same hue; Grey uses the
 * neutral primary text color instead.
 */
val HeaderSectionType.textColor: Color
    @Composable get() = when (this) {
        is HeaderSectionType.Grey -> colors.text.neutral.primary
        is HeaderSectionType.Iris -> colors.categorical.darkestViolet
        is HeaderSectionType.IrisPattern -> colors.categorical.darkestViolet
        is HeaderSectionType.Teal -> colors.chart.darkestTeal
        is HeaderSectionType.Orange -> colors.categorical.darkestOrange
        is HeaderSectionType.Custom -> textColor
    }

/**
 * The bottom panel gets its own fill color per type, so it stands out from the header background;
 * Grey uses the primary background, and Custom supplies contentBackgroundColor.
 */
val HeaderSectionType.bottomContentBackgroundColor: Color
    @Composable get() = when (this) {
        is HeaderSectionType.Grey -> colors.background.primary
        is HeaderSectionType.Iris -> iris2
        is HeaderSectionType.IrisPattern -> iris2
        is HeaderSectionType.Teal -> teal2
        is HeaderSectionType.Orange -> orange2
        is HeaderSectionType.Custom -> contentBackgroundColor
    }

/**
 * Because this when is used as a value and has no else branch, adding an alignment value stops
 * compilation here until it is mapped.
 */
private fun HeaderSectionContentAlignment.alignment(): Alignment.Horizontal =
    when (this) {
        HeaderSectionContentAlignment.Start -> Alignment.Start
        HeaderSectionContentAlignment.Center -> Alignment.CenterHorizontally
    }

/**
 * A 48dp white square with a magenta border fills the top slot in previews, so its bounds and the
 * md spacer below it are visible.
 */
@Composable
internal fun TopContentPreview() {
    Box(
        modifier = Modifier
            .size(48.dp)
            .background(Color.White)
            .border(1.dp, color = Color.Magenta),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "Top",
            style = typography.body.smallStrong,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * This sample fills the panel's width at 52dp tall; without fillMaxWidth, the panel would shrink
 * to fit the text.
 */
@Composable
internal fun BottomContentPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(Color.White)
            .border(1.dp, color = Color.Magenta),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "Bottom content",
            style = typography.body.smallStrong,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Each provider configuration is rendered in light and dark themes and across the
 * PreviewScreenSizes device sizes.
 */
@Composable
@PreviewLightDark
@PreviewScreenSizes
private fun HeaderSectionPreview(@PreviewParameter(HeaderSectionConfigurationProvider::class) configuration: HeaderSectionPreviewConfiguration) {
    PctyHeaderSection(
        type = configuration.type,
        heading = configuration.heading,
        title = configuration.title,
        topPadding = configuration.topPadding,
        alignment = configuration.alignment,
        topContent = configuration.topContent,
        bottomContent = configuration.bottomContent,
    )
}
