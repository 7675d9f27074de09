/*
 * Renders three filter-chip composables that share the size, padding and text-style values from
 * PctyFilterChipDefaults and PctyActiveFiltersChipDefaults, followed by previews of each variant.
 * PctyFilterChip wraps a selectable Surface whose background and border are chosen by checking
 * enabled first and selected second; it holds no selection state, so callers must pass a new
 * selected value after onClick. PctyActiveFiltersChip is a static label with a count badge.
 * PctyActiveFiltersChipButton is a clickable row with a filter icon and a badge that is visible
 * only while count is positive.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCountBadge
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlock
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A composable that represents a chip used for filtering whose selection state is managed by consumers.
 *
 * @param text Content to fill the chip.
 * @param selected Determines whether the chip is selected.
 * @param onClick Lambda function to be executed when the chip is clicked.
 * @param leadingIcon Optional composable function that draws the icon before the text content.
 * @param trailingIcon Optional composable function that draws the icon after the text content.
 * @param modifier Optional [Modifier] for this composable.
 * @param enabled Determines whether the chip can be clicked.
 */
@Suppress("LongMethod")
@Composable
fun PctyFilterChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable (PctyFilterChipIcon.() -> Unit))? = null,
    trailingIcon: (@Composable (PctyFilterChipIcon.() -> Unit))? = null,
) {
    // The selectable Surface overload takes selected, onClick and enabled and handles the clicks;
    // nothing here flips selected, so the chip looks the same after a tap until the caller
    // recomposes it with a new value.
    Surface(
        selected = selected,
        onClick = onClick,
        modifier = modifier.semantics {
            // The Checkbox role is added to the caller's modifier before it reaches Surface, so
            // the chip exposes a checkbox role alongside the selection semantics that the
            // selectable Surface supplies.
            role = Role.Checkbox
        },
        enabled = enabled,
        shape = PctyFilterChipDefaults.Shape,
        color = when {
            // The enabled check comes before the selected check, so a disabled chip falls back to
            // the default background even when selected is true. For example, enabled = false and
            // selected = true gives BackgroundColor, not SelectedBackgroundColor.
            !enabled -> PctyFilterChipDefaults.BackgroundColor
            selected -> PctyFilterChipDefaults.SelectedBackgroundColor
            else -> PctyFilterChipDefaults.BackgroundColor
        },
        contentColor = when {
            // Content color depends only on enabled, so selecting a chip never changes its text or
            // icon tint.
            enabled -> PctyFilterChipDefaults.ContentColor
            else -> PctyFilterChipDefaults.ContentColorDisabled
        },
        border = when {
            // This uses the same order as the background, so a disabled chip looks identical
            // whether or not it is selected.
            !enabled -> PctyFilterChipDefaults.Border
            selected -> PctyFilterChipDefaults.SelectedBorder
            else -> PctyFilterChipDefaults.Border
        },
    ) {
        // The inner Row starts from a fresh Modifier, so the caller's modifier applies only to the
        // Surface. Min height and horizontal padding sit inside the shape, so the border and
        // background surround the padding.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = PctyFilterChipDefaults.MinHeight)
                .padding(horizontal = PctyFilterChipDefaults.HorizontalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only a non-null icon lambda reaches this block, and it is invoked with
            // PctyFilterChipIcon as its receiver, so icon content can use that object's members.
            // The Row adds no spacer, so any gap between icon and text must come from the icon
            // content itself.
            PctyAnimatedNullableVisibility(leadingIcon) { icon -> icon(PctyFilterChipIcon) }
            Text(
                text = text,
                style = PctyFilterChipDefaults.TextStyle,
            )
            // This mirrors the leading icon, giving the slot order leading icon, text, trailing
            // icon.
            PctyAnimatedNullableVisibility(trailingIcon) { icon -> icon(PctyFilterChipIcon) }
        }
    }
}

/**
 * A composable that shows a non-interactive active filters chip with a badge displaying a count of
 * active filters.
 *
 * @param count The count of active filters. An integer value.
 * @param modifier Optional [Modifier] for this composable.
 */
@Composable
fun PctyActiveFiltersChip(
    count: Int,
    modifier: Modifier = Modifier,
    ) {
    // There is no Surface, background, border or click handling here; the chip's only decoration
    // is whatever the caller's modifier adds.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = PctyFilterChipDefaults.MinHeight)
            .padding(horizontal = PctyFilterChipDefaults.HorizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label comes from a string resource rather than a parameter, so every instance shows
        // the same text.
        Text(
            text = stringResource(R.string.components_filter_filters),
            style = PctyFilterChipDefaults.TextStyle,
        )
        // The badge is always composed here, including for a count of 0, unlike in
        // PctyActiveFiltersChipButton. Start padding is applied before the size modifiers, so the
        // badge occupies at least ActiveCountBadgeMinWidth plus ActiveCountBadgeStartPadding in
        // width.
        PctyCountBadge(
            count = count,
            modifier = Modifier
                .padding(start = PctyActiveFiltersChipDefaults.ActiveCountBadgeStartPadding)
                .defaultMinSize(minWidth = PctyActiveFiltersChipDefaults.ActiveCountBadgeMinWidth)
                .height(PctyActiveFiltersChipDefaults.ActiveCountBadgeHeight),
            shape = PctyActiveFiltersChipDefaults.ActiveCountBadgeShape,
            style = PctyFilterChipDefaults.TextStyle,
            color = PctyActiveFiltersChipDefaults.ActiveCountBadgeTextColor,
            backgroundColor = PctyActiveFiltersChipDefaults.ActiveCountBadgeBackgroundColor,
        )
    }
}

/**
 * A composable that represents a button to display active filters. Shows a filter icon and an
 * animated [PctyCountBadge] with a count of active filters if available. A 0 count will not
 * display a badge.
 *
 * @param count The count of active filters. An integer value. If this count is 0 then the badge will NOT display; the filter icon is always shown.
 * @param onClick Lambda function to be executed when the button is clicked.
 * @param modifier Optional [Modifier] for this composable.
 */
@Composable
fun PctyActiveFiltersChipButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters. Background and border are drawn with the small shape, and clip comes
    // before clickable so the ripple stays inside that shape. Padding comes last, so the clickable
    // area and the ripple cover the padded region. The onClick lambda is wrapped by
    // rememberThrottledBlock before it is handed to clickableWithRippleEffect.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = PctyFilterChipDefaults.MinHeight)
            .background(legacyGraphite100, shape = MaterialTheme.shapes.small)
            .border(BorderStroke(borders.weight.default, legacyBlue1000), shape = MaterialTheme.shapes.small)
            .clip(MaterialTheme.shapes.small)
            .clickableWithRippleEffect(onClick = rememberThrottledBlock(onClick))
            .semantics { role = Role.Button }
            .padding(horizontal = PctyFilterChipDefaults.HorizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This spacer adds space_xxs on the start side only, in addition to the horizontal
        // padding, which shifts the icon slightly away from the leading edge.
        Spacer(modifier = Modifier.width(spacing.space_xxs))
        // The filter icon is always composed regardless of count, and it is loaded from the
        // designsystem module's resources rather than this module's R.
        Image(
            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_filter),
            contentDescription = null
        )
        // The condition is count > 0, so both 0 and negative values hide the badge. For example, 5
        // shows it and 0 or -1 hides it. Inside a Row this resolves to the RowScope overload,
        // whose default transition expands or shrinks horizontally, so the button's width animates
        // with the badge.
        AnimatedVisibility(
            visible = count > 0
        ){
            // This badge configuration duplicates the one in PctyActiveFiltersChip, so the two
            // stay visually identical only if they are edited together.
            PctyCountBadge(
                count = count,
                modifier = Modifier
                    .padding(start = PctyActiveFiltersChipDefaults.ActiveCountBadgeStartPadding)
                    .defaultMinSize(minWidth = PctyActiveFiltersChipDefaults.ActiveCountBadgeMinWidth)
                    .height(PctyActiveFiltersChipDefaults.ActiveCountBadgeHeight),
                shape = PctyActiveFiltersChipDefaults.ActiveCountBadgeShape,
                style = PctyFilterChipDefaults.TextStyle,
                color = PctyActiveFiltersChipDefaults.ActiveCountBadgeTextColor,
                backgroundColor = PctyActiveFiltersChipDefaults.ActiveCountBadgeBackgroundColor,
            )
        }
    }
}

/**
 * Shows the default unselected, enabled chip with no icons.
 */
@Composable
@Preview
private fun FilterChipPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyFilterChip(
                text = "Filter Chip",
                selected = false,
                onClick = {  },
            )
        }
    }
}

/**
 * Shows the selected colors and border for comparison with the unselected preview.
 */
@Composable
@Preview
private fun FilterChipSelectedPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyFilterChip(
                text = "Filter Chip",
                selected = true,
                onClick = {  },
            )
        }
    }
}

/**
 * Shows that a disabled chip uses the disabled content color with the default background and
 * border.
 */
@Composable
@Preview
private fun FilterChipDisabledPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyFilterChip(
                text = "Filter Chip",
                selected = false,
                onClick = {  },
                enabled = false,
            )
        }
    }
}

/**
 * Shows the trailing slot using this module's dropdown-arrow drawable.
 */
@Composable
@Preview
private fun FilterChipWithTrailingExpandIconPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyFilterChip(
                text = "Filter Chip",
                selected = false,
                onClick = {  },
                trailingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                        contentDescription = null
                    )
                }
            )
        }
    }
}

/**
 * Shows the leading slot using this module's check drawable.
 */
@Composable
@Preview
private fun FilterChipWithLeadingCheckIconPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyFilterChip(
                text = "Filter Chip",
                selected = false,
                onClick = {  },
                leadingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = null
                    )
                },
            )
        }
    }
}

/**
 * Shows both icon slots together, confirming the leading, text, trailing order.
 */
@Composable
@Preview
private fun FilterChipWithLeadingCheckIconAndTrailingExpandIconPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyFilterChip(
                text = "Filter Chip",
                selected = false,
                onClick = {  },
                leadingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                        contentDescription = null
                    )
                }
            )
        }
    }

}

/**
 * A three-digit count, 388, exercises the badge growing past its minimum width.
 */
@Composable
@Preview
private fun ActiveFiltersChipPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyActiveFiltersChip(
                count = 388,
            )
        }
    }

}

/**
 * A count of 5 keeps the badge visible; no preview here covers the hidden, zero-count state.
 */
@Composable
@Preview
private fun PctyActiveFiltersChipRoundedPreview() {
    LegacyBrivivioTheme {
        Column {
            PctyActiveFiltersChipButton(
                count = 5,
                onClick = {},
            )
        }
    }

}
