/*
 * Draws one row of a filter list: a title, an optional subtitle, and a control at the end of the
 * row that is a radio button for single-select filters or a checkbox icon for multi-select ones.
 * The row and the control get the same onClick, so tapping either one calls it. The caller keeps
 * the selected state and passes it in. getItemState turns the selected and enabled flags into one
 * of three checkbox drawables, and the previews render several type and state combinations.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.LegacyPctyRadioButton
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterItemType

@Composable
fun FilterLoadedItem(
    title: String,
    type: FilterItemType,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
) {
    // Modifier order matters here. The minimum interactive size comes first so the row is never
    // shorter than a touch target. The click comes before the padding, so the ripple and tap area
    // cover the whole row. The bottom border is applied inside the horizontal padding. The final
    // start padding indents the content by another space_xl past that border.
    Row(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, enabled = enabled, onClick = onClick)
            .padding(horizontal = spacing.space_xl)
            .bottomBorder(borders.weight.default, legacyBorderLight)
            .let {
                // Only two-line rows get space_lg above and below. Rows with just a title take
                // their height from the minimum interactive size.
                if (subtitle.isNotNull()) {
                    it.padding(vertical = spacing.space_lg)
                } else {
                    it
                }
            }
            .padding(start = spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the text all the width the control does not need. A long title
        // therefore shortens instead of pushing the control out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = legacyBody1Regular,
                color = legacyTextDark,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Without a subtitle the column holds only the title, so the space_md gap from
            // spacedBy never appears.
            subtitle?.let {
                Text(
                    text = it,
                    style = legacyBody2Regular,
                    color = legacyTextLight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // The control gets the same onClick as the row, because it handles its own taps. Without
        // this, taps on the radio button or checkbox would not reach the caller.
        FilterIcon(
            enabled = enabled,
            selected = selected,
            type = type,
            onClick = onClick,
        )
    }
}

@Composable
private fun FilterIcon(
    enabled: Boolean,
    selected: Boolean,
    type: FilterItemType,
    onClick: () -> Unit,
) {
    when (type) {
        FilterItemType.SingleSelect -> LegacyPctyRadioButton(
            onClick = onClick,
            selected = selected,
            enabled = enabled,
        )
        // When enabled is false, the IconButton ignores taps, the same as the row's own click
        // modifier does.
        FilterItemType.MultiSelect -> IconButton(
            onClick = onClick,
            enabled = enabled,
        ) {
            // An unselected item maps to Unselected whether or not it is enabled. So a disabled,
            // unselected checkbox looks the same as an enabled one.
            val state = getItemState(selected = selected, enabled = enabled)
            val icon = when (state) {
                ItemState.Disabled -> R.drawable.ic_checkbox_selected_disabled_rounded
                ItemState.Enabled -> R.drawable.ic_checkbox_selected_enabled_rounded
                ItemState.Unselected -> R.drawable.ic_checkbox_unselected_rounded
            }
            // Color.Unspecified turns off Icon's default tint, so the drawable keeps its own
            // colours. contentDescription is null, so screen readers skip the icon.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(PctyIconSize.Xl.value),
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * The selected flag is checked first, then enabled. For example, selected=true with enabled=false
 * gives Disabled, selected=true with enabled=true gives Enabled, and selected=false gives
 * Unselected whatever enabled is.
 */
internal fun getItemState(
    selected: Boolean,
    enabled: Boolean,
): ItemState = when {
    selected && !enabled -> ItemState.Disabled
    selected -> ItemState.Enabled
    else -> ItemState.Unselected
}

@Preview
@Composable
private fun FilterLoadedItemSingleEmptyPreview() {
    // The title here is longer than one line, which shows the single-line ellipsis on a
    // single-select row.
    LegacyBrivivioTheme {
        FilterLoadedItem(
            title = "Item with long long name long name name name name name name name name name name name name name",
            type = FilterItemType.SingleSelect,
            selected = false,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun FilterLoadedItemSingleSelectedPreview() {
    LegacyBrivivioTheme {
        FilterLoadedItem(
            title = "Item",
            type = FilterItemType.SingleSelect,
            selected = true,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun FilterLoadedItemSingleSelectedDisabledPreview() {
    LegacyBrivivioTheme {
        FilterLoadedItem(
            title = "Item",
            type = FilterItemType.SingleSelect,
            selected = true,
            enabled = false,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun FilterLoadedItemMultiUnselectedEnabledPreview() {
    LegacyBrivivioTheme {
        FilterLoadedItem(
            title = "Item",
            type = FilterItemType.MultiSelect,
            selected = false,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun FilterLoadedItemMultiSelectedEnabledPreview() {
    LegacyBrivivioTheme {
        FilterLoadedItem(
            title = "Item",
            type = FilterItemType.MultiSelect,
            selected = true,
            enabled = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun FilterLoadedItemMultiSelectedDisabledPreview() {
    LegacyBrivivioTheme {
        FilterLoadedItem(
            title = "Item",
            type = FilterItemType.MultiSelect,
            selected = true,
            enabled = false,
            onClick = {},
        )
    }
}

/**
 * With its default values, this preview draws a selected, enabled multi-select row with a
 * subtitle, which is the two-line layout with vertical padding.
 */
@Composable
@Preview
private fun FilterLoadedItemParametrized(
    type: FilterItemType = FilterItemType.MultiSelect,
    title: String = "Direct Reports",
    subtitle: String? = "Show only my direct reports",
    selected: Boolean = true,
    enabled: Boolean = true,
) {
    FilterLoadedItem(
        title = title,
        subtitle = subtitle,
        type = type,
        selected = selected,
        enabled = enabled,
        onClick = {},
    )
}
