package com.brivivio.zalratra.designsystem.zest.components.popovermenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape
import kotlin.math.roundToInt

/**
 * PctyPopoverMenu uses the [DropdownMenu] as its base to display the items within it. Adjustments were made to fit
 * our Zest style needs.
 * - The default vertical padding of the [DropdownMenu] is removed from its content.
 * - The root [Column] of the items has a min width of 200, takes the width of its widest item, and the height of the
 * last divider is removed.
 *
 * To add items, use [PctyPopoverMenuItem], or if you need to set a custom content, use [PctyCustomPopoverMenuItem]
 * to set your own content.
 *
 * @param expanded Whether or not the PctyPopover Menu should be expanded or collapsed.
 * @param onDismissRequest Called when the dropdown menu is requested to be dismissed.
 * @param modifier Modifier to apply to the [DropdownMenu].
 * @param items The content for the menu.
 */
@Composable
fun PctyPopoverMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    items: @Composable ColumnScope.() -> Unit,
) {
    // The padding removal is chained after the caller's modifier, so it acts on the menu's content
    // size.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.removeVerticalPadding(),
        shape = PctyShape.Rectangle.value,
        containerColor = colors.background.primary,
        content = { PctyPopoverMenuContent(items = items) },
    )
}

@Composable
fun PctyPopoverMenuContent(
    modifier: Modifier = Modifier,
    items: @Composable ColumnScope.() -> Unit,
) {
    // The width is the widest item's minimum intrinsic width, but never below 200.dp, because
    // widthIn bounds what IntrinsicSize.Min resolves to.
    Column(
        modifier = modifier.removeLastDivider()
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = items,
    )
}

/**
 * Variables
 */
// region Variables
private val DropdownMenuVerticalPadding = 8.dp // Used to remove padding that the [DropdownMenu] has
// endregion

/**
 * Modifiers
 */
// region Modifiers

/**
 * [DropdownMenu]'s root container sets a default padding of 8.dp before any composable content loads. This method
 * updates the default height to remove the padding.
 *
 * @return A modifier that updates the height layout of [DropdownMenu]'s content
 */
private fun Modifier.removeVerticalPadding(): Modifier =
    this.layout { measurable, constraints ->
        // Measure the menu's content with the given constraints
        val placeable = measurable.measure(constraints)
        // Rounded once so the shrink and the offset use the same pixel count. At a density of 2.0,
        // 8.dp is 16px: a 100px content reports 68px and is drawn from y = -16, so both paddings
        // fall outside the bounds.
        val padding = DropdownMenuVerticalPadding.toPx().roundToInt()
        layout(placeable.width, placeable.height - (padding * 2)) {
            placeable.placeRelative(0, -padding)
        }
    }

/**
 * Removes the default border weight from the bottom of the content's height, so the divider after the last item
 * is not shown.
 *
 * @return A modifier that updates the height layout of [PctyPopoverMenu]'s content
 */
private fun Modifier.removeLastDivider(): Modifier =
    this.layout { measurable, constraints ->
        // Measure the menu's content with the given constraints
        val placeable = measurable.measure(constraints)
        // Only the height is cut, by the default border weight in whole pixels. If that weight
        // rounds to 1px, a 300px column reports 299px, so a divider at the very bottom falls
        // outside the reported bounds.
        layout(
            placeable.width,
            placeable.height - borders.weight.default.toPx().roundToInt(),
        ) {
            // Placed at the top, so the cut comes only off the bottom edge, where the trailing
            // divider sits.
            placeable.placeRelative(0, 0)
        }
    }
// endregion

@Preview
@Composable
private fun FullContentPreview() {
    PctyPopoverMenuContent {
        repeat(times = 2) { order ->
            PctyPopoverMenuOption(
                text = "Option $order",
                onClick = { },
            )
            // A divider follows every item, including the last, which removeLastDivider keeps out
            // of the reported height.
            HorizontalDivider()
        }
    }
}

@Preview
@Composable
private fun ShortOptionsContentPreview() {
    PctyPopoverMenuContent {
        PctyPopoverMenuOption(
            text = "Option 1",
            onClick = { },
        )
        // Here the divider is only between items.
        HorizontalDivider()
        PctyPopoverMenuOption(
            text = "Option 2",
            onClick = { },
        )
    }
}
