/*
 * Composable building blocks for the trailing end of list rows: plain and circular icons, an icon
 * toggle, title rows with a chevron, and label and caption text. They are grouped in one object,
 * none keeps remembered state, and each renders from its parameters and the ambient composition
 * locals. Callers combine them freely, for example passing Label and Caption lambdas into
 * LabelAndCaption. Colors and text styles default to legacy design-system values, while icon sizes
 * come from PctyIconSize or the caller.
 */
package com.brivivio.zalratra.corepresentation.components.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Acts as a namespace, so call sites read as PctyTrailingContent.Icon, PctyTrailingContent.Label
 * and so on.
 */
object PctyTrailingContent {

    @Composable
    fun Icon(
        @DrawableRes id: Int,
        modifier: Modifier = Modifier,
        tint: Color = legacyTextWhite
    ) {
        // The named painter argument resolves to the Material Icon rather than this member, which
        // takes an id. A null contentDescription marks the icon as decorative for accessibility.
        Icon(painter = painterResource(id), contentDescription = null, modifier = modifier, tint = tint)
    }

    @Composable
    fun CircleIcon(
        @DrawableRes id: Int,
        onClick: (() -> Unit)?,
        modifier: Modifier = Modifier,
        iconColor: Color = legacyTextWhite,
        backgroundColor: Color = legacyTextLinkDefault
    ) {
        // The circle background is drawn at the Lg icon size, and the inner icon uses that same
        // size, so the glyph fills the whole circle.
        Box(
            modifier = modifier
                .background(backgroundColor, shape = CircleShape)
                .size(PctyIconSize.Lg.value)
                .let {
                    // A click handler with a ripple is attached only when onClick is given; with
                    // null the circle stays non-interactive.
                    if (onClick.isNotNull()) it.clickableWithRippleEffect(onClick = onClick) else it
                },
            contentAlignment = Alignment.Center
        ) {

            Icon(
                painter = painterResource(id),
                contentDescription = null,
                modifier = Modifier.size(size = PctyIconSize.Lg.value),
                tint = iconColor
            )
        }
    }

    @Composable
    fun IconToggleButton(
        checked: Boolean,
        @DrawableRes checkedIcon: Int,
        @DrawableRes uncheckedIcon: Int,
        iconSize: Dp,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        checkedColor: Color = legacyTextWhite,
        uncheckedColor: Color = legacyBorderInactive,
        enabled: Boolean = true,
    ) {
        // The checked state is hoisted: the caller must feed the new value back into checked from
        // onCheckedChange, or the icon and tint never change.
        IconToggleButton(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = enabled
        ) {
            // Both the drawable and its tint switch on checked, so for example checked shows
            // checkedIcon in checkedColor.
            Icon(
                painter = painterResource(
                    if (checked) {
                        checkedIcon
                    } else {
                        uncheckedIcon
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = if (checked) {
                    checkedColor
                } else {
                    uncheckedColor
                }
            )
        }
    }

    @Composable
    fun TitleWithTrailingItem(
        title: String,
        showChevron: Boolean,
        color: Color
    ) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(weight = 1f),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,

                style = legacyBody1Regular
            )

            // When showChevron is false, no spacer or chevron is added and the title fills the
            // whole row. The chevron keeps the default Icon tint.
            if (showChevron) {
                Spacer(Modifier.width(spacing.space_xl))
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null
                )
            }
        }
    }

    @Composable
    fun TitleWithChevron(
        title: String,
        color: Color
    ) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(
                    weight = 1f,
                    fill = false
                ),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,

                style = legacyBody1Regular
            )

            Spacer(Modifier.width(spacing.space_md))
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = legacyGraphite800
            )
        }
    }

    @Composable
    fun Label(
        text: String,
        maxLines: Int = Int.MAX_VALUE,
        style: TextStyle = legacySubtitle1ListItem,
        overflow: TextOverflow = TextOverflow.Ellipsis,
        color: Color = Color.Unspecified
    ) {
        // Color.Unspecified acts as the "no color given" marker, so the text falls back to the
        // ambient content color.
        val textColor = if (color == Color.Unspecified) LocalContentColor.current else color
        Text(text = text, color = textColor, overflow = overflow, maxLines = maxLines, style = style)
    }

    @Composable
    fun Caption(
        text: String,
        maxLines: Int = Int.MAX_VALUE,
        style: TextStyle = legacyBody2Regular,
        overflow: TextOverflow = TextOverflow.Ellipsis,
        color: Color = Color.Unspecified
    ) {
        // Delegates to Label positionally with a smaller default style, so the same color fallback
        // applies.
        Label(text, maxLines, style, overflow, color)
    }

    @Composable
    fun LabelAndCaption(
        label: @Composable () -> Unit,
        caption: @Composable (() -> Unit)? = {},
        horizontal: Alignment.Horizontal = Alignment.End
    ) {
        // Stacks the label above the caption, aligned to the end edge unless another horizontal
        // alignment is passed.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontal
        ) {
            label()
            caption?.invoke()
        }
    }
}
