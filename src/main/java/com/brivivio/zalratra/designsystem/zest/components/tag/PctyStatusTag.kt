/*
 * Draws a compact status label: a rounded row holding an optional icon and a line of text, painted
 * with theme colors. Every visual choice comes from the single PctyStatusTagType argument through
 * private helpers. Its size picks padding, corner radius, icon size and text style, its role picks
 * the icon, and its variant together with its role picks the color set. Each lookup is a when
 * expression, so adding a size, role or variant fails to compile until every mapping covers it.
 * Two preview entry points pass provider-supplied types through a shared helper.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Describes misc. information, such as categories and statuses.
 *
 * @param text Tag status description.
 * @param type Tag [PctyStatusTagType].
 * @param modifier Styling and positioning to apply.
 */
@Composable
fun PctyStatusTag(
    text: String,
    type: PctyStatusTagType,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = getColor(type).background,
            shape = RoundedCornerShape(getCornerRadius(type))
        )
        .border(
            width = borders.weight.default,
            color = getColor(type).border,
            shape = RoundedCornerShape(getCornerRadius(type))
        )
        .padding(getPaddingValues(type)),
    horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The modifier chain above applies the caller's modifier first, then background, border and
    // padding, so the padding sits inside the painted and outlined shape. The icon is emitted only
    // when the type asks for it; without it the Row has one child and the spacedBy gap adds
    // nothing.
    if (type.showIcon) {
        // With a null contentDescription, accessibility services skip the icon, so the status is
        // announced through the text alone. The tint replaces the drawable's own colors with the
        // role's icon color.
        Icon(
            painter = painterResource(getIcon(type).drawableRes),
            modifier = Modifier.size(getIconSize(type)),
            tint = getColor(type).icon,
            contentDescription = null,
        )
    }

    // The text takes the size-based style and the variant's text color. An empty string still
    // yields a padded tag, with the icon if enabled.
    Text(
        text = text,
        color = getColor(type).text,
        style = getTextStyle(type),
    )
}

/**
 * Sets the inner spacing between the border and the content. For a Default tag with an icon, start
 * is space_sm and end is space_md, so the icon sits closer to the leading edge than the text does
 * to the trailing edge. Without an icon both sides are space_md, and top and bottom are space_xs
 * either way.
 */
private fun getPaddingValues(
    type: PctyStatusTagType
): PaddingValues =
    when (type.size) {
        PctyStatusTagSize.Default -> PaddingValues(
            start = if (type.showIcon) spacing.space_sm else spacing.space_md,
            top = spacing.space_xs,
            end = spacing.space_md,
            bottom = spacing.space_xs,
        )

        // Small tags keep the left and right padding equal: space_xs each with an icon and
        // space_sm without, plus space_xxs vertically.
        PctyStatusTagSize.Small -> PaddingValues(
            horizontal = if (type.showIcon) spacing.space_xs else spacing.space_sm,
            vertical = spacing.space_xxs,
        )
    }

/**
 * Default tags use the small strong label style, and Small tags step down to the extra-small one,
 * in line with their 16.dp and 14.dp icons.
 */
private fun getTextStyle(type: PctyStatusTagType) =
    when (type.size) {
        PctyStatusTagSize.Default -> typography.label.smallStrong
        PctyStatusTagSize.Small -> typography.label.xSmallStrong
    }

/**
 * Maps the role to an icon independently of the variant, so Subdued, Outline and Solid tags of one
 * role show the same glyph. PctyStatusTag reads it only when showIcon is true.
 */
private fun getIcon(type: PctyStatusTagType) =
    when (type.role) {
        PctyStatusTagRole.Neutral -> ZestIcon.Circle
        PctyStatusTagRole.Positive -> ZestIcon.CheckmarkCircleFill
        PctyStatusTagRole.Attention -> ZestIcon.AttentionFill
        PctyStatusTagRole.Critical -> ZestIcon.ExclamationDiamondFill
        PctyStatusTagRole.Info -> ZestIcon.InfoCircleFill
    }

/**
 * Composable because it reads theme colors. PctyStatusTag calls it separately for the background,
 * border, icon and text colors, and each call builds a new PctyStatusTagColor from the same input.
 * The variant is matched first and the role second, giving fifteen combinations. Subdued and Solid
 * entries pass no border argument, so their border color is whatever default PctyStatusTagColor
 * declares, while the border is still drawn at the default weight.
 */
@Composable
private fun getColor(
    type: PctyStatusTagType
): PctyStatusTagColor =
    when (type) {
        is PctyStatusTagType.Subdued ->
            when (type.role) {
                // Subdued tags use the lighter secondary backgrounds with role-tinted icons and
                // text. Neutral uses the quaternary background instead.
                PctyStatusTagRole.Neutral -> PctyStatusTagColor(
                    background = colors.background.quaternary,
                    icon = colors.content.secondary,
                    text = colors.text.neutral.secondary,
                )

                PctyStatusTagRole.Positive -> PctyStatusTagColor(
                    background = colors.background.positive.secondary,
                    icon = colors.content.positive.primary,
                    text = colors.text.positive.secondary,
                )

                PctyStatusTagRole.Attention -> PctyStatusTagColor(
                    background = colors.background.attention.secondary,
                    icon = colors.content.attention.primary,
                    text = colors.text.attention.quaternary,
                )

                PctyStatusTagRole.Critical -> PctyStatusTagColor(
                    background = colors.background.critical.secondary,
                    icon = colors.content.critical.primary,
                    text = colors.text.critical.secondary,
                )

                PctyStatusTagRole.Info -> PctyStatusTagColor(
                    background = colors.background.info.secondary,
                    icon = colors.content.info.primary,
                    text = colors.text.info.secondary,
                )
            }

        is PctyStatusTagType.Outline ->
            when (type.role) {
                // For each role, Outline repeats the Subdued background, icon and text colors and
                // adds only a role-matched border. For example, Positive gets positivePrimary.
                PctyStatusTagRole.Neutral -> PctyStatusTagColor(
                    background = colors.background.quaternary,
                    border = colors.border.interactiveStrong,
                    icon = colors.content.secondary,
                    text = colors.text.neutral.secondary,
                )

                PctyStatusTagRole.Positive -> PctyStatusTagColor(
                    background = colors.background.positive.secondary,
                    border = colors.border.positivePrimary,
                    icon = colors.content.positive.primary,
                    text = colors.text.positive.secondary,
                )

                PctyStatusTagRole.Attention -> PctyStatusTagColor(
                    background = colors.background.attention.secondary,
                    border = colors.border.attentionPrimary,
                    icon = colors.content.attention.primary,
                    text = colors.text.attention.quaternary,
                )

                PctyStatusTagRole.Critical -> PctyStatusTagColor(
                    background = colors.background.critical.secondary,
                    border = colors.border.criticalPrimary,
                    icon = colors.content.critical.primary,
                    text = colors.text.critical.secondary,
                )

                PctyStatusTagRole.Info -> PctyStatusTagColor(
                    background = colors.background.info.secondary,
                    border = colors.border.infoPrimary,
                    icon = colors.content.info.primary,
                    text = colors.text.info.secondary,
                )
            }

        is PctyStatusTagType.Solid ->
            when (type.role) {
                // Solid tags fill with the role's primary background and switch the content to
                // contrasting colors. Positive, Critical and Info use inverse, Neutral uses
                // persistent white and light, and the Attention icon uses persistent black.
                PctyStatusTagRole.Neutral -> PctyStatusTagColor(
                    background = colors.background.neutral.primary,
                    icon = colors.content.persistent.white,
                    text = colors.text.persistent.light,
                )

                PctyStatusTagRole.Positive -> PctyStatusTagColor(
                    background = colors.background.positive.primary,
                    icon = colors.content.inverse,
                    text = colors.text.inverse,
                )

                PctyStatusTagRole.Attention -> PctyStatusTagColor(
                    background = colors.background.attention.primary,
                    icon = colors.content.persistent.black,
                    text = tagProperties.color.text.attention.heavy,
                )

                PctyStatusTagRole.Critical -> PctyStatusTagColor(
                    background = colors.background.critical.primary,
                    icon = colors.content.inverse,
                    text = colors.text.inverse,
                )

                PctyStatusTagRole.Info -> PctyStatusTagColor(
                    background = colors.background.info.primary,
                    icon = colors.content.inverse,
                    text = colors.text.inverse,
                )
            }
    }

/**
 * The corner radius follows size: md for Default and sm for Small. Background and border share it,
 * so the fill and the outline trace the same shape.
 */
private fun getCornerRadius(
    type: PctyStatusTagType,
) = when (type.size) {
    PctyStatusTagSize.Default -> PctyBorder.Radius.md
    PctyStatusTagSize.Small -> PctyBorder.Radius.sm
}

/**
 * Icon sizes are fixed dp values rather than theme tokens. For example, a Small tag with an icon
 * gets a 14.dp icon, space_xs horizontal and space_xxs vertical padding, and the sm radius.
 */
private fun getIconSize(
    type: PctyStatusTagType,
) = when (type.size) {
    PctyStatusTagSize.Default -> 16.dp
    PctyStatusTagSize.Small -> 14.dp
}

/**
 * Each type yielded by the provider is rendered as its own preview instance.
 */
@Preview
@Composable
private fun DefaultPctyStatusTagPreview(
    @PreviewParameter(DefaultPreviewConfigurationProvider::class)
    type: PctyStatusTagType
) {
    Preview(type)
}

@Preview
@Composable
private fun SmallPctyStatusTagPreview(
    @PreviewParameter(SmallPreviewConfigurationProvider::class)
    type: PctyStatusTagType
) {
    Preview(type)
}

/**
 * Both previews go through this helper, so they differ only in the types their providers supply.
 * The fixed text keeps the rendered widths comparable across variants.
 */
@Composable
private fun Preview(type: PctyStatusTagType) =
    PctyStatusTag(
        text = "Label",
        type = type
    )
