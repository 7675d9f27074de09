/*
 * Renders a bottom navigation bar from a list of destination items, each drawn as an icon under a
 * badge overlay with a one-line label, or as weighted empty space when its button is hidden.
 * PctyBottomNavigationBar builds a Surface holding a Row and passes it to a Layout whose measure
 * policy sizes and places only the child tagged "bottomBar". Each visible item gets its icon from
 * PctyNavigationItemIcon, which picks a tint from the selection state and the item's filter flags.
 * Its label comes from PctyNavigationItemText, whose color also follows selection, and clicks
 * report only the item's destination to onItemClick.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.bottomnavigation.PaddinglessBottomNavigationItem
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBottomBarText
import com.brivivio.zalratra.designsystem.utils.disableScaling
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Bottom navigation bar is composed of multiple [BottomBarDestinationItem]s.
 * Items whose button is not visible are replaced with empty space (Spacer).
 *
 * @param items List of [BottomBarDestinationItem]s.
 * @param onItemClick Callback to handle item's click.
 * @param modifier Optional [Modifier] for bottom bar.
 * @param color Defines background color of the entire bottom bar.
 */
@Composable
fun <T : Any> PctyBottomNavigationBar(
    items: List<BottomBarDestinationItem<T>>,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = legacyGraphite1300
) {
    // The UI is held in a lambda so it can be handed to Layout below; the caller's modifier goes
    // on the Surface together with layoutId "bottomBar", which the measure policy looks up by that
    // exact string.
    val content: @Composable () -> Unit = {
        Surface(
            modifier = modifier.layoutId("bottomBar"),
            color = color,
            contentColor = contentColorFor(color),
            elevation = 8.dp
        ) {
            // navigationBarsPadding keeps the items above the system navigation bar inset, and
            // selectableGroup marks the row's children as one group of selectable options in the
            // semantics tree.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(vertical = spacing.space_md)
                    .height(LegacyRowHeight.default)
                    .selectableGroup(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Items are emitted in list order, and SpaceBetween spreads the unweighted visible
                // items across the width.
                items.forEach { item ->
                    val isVisible = item.isButtonVisible
                    if (isVisible) {
                        // The click lambda is remembered with onItemClick and item as keys, so it
                        // is rebuilt only when one of them changes.
                        PaddinglessBottomNavigationItem(
                            selected = item.selected,
                            onClick = remember(onItemClick, item) {
                                { onItemClick(item.destination) }
                            },
                            icon = { PctyNavigationItemIcon(item, item.selected) },
                            enabled = item.enabled,
                            text = {
                                PctyNavigationItemText(
                                    item = item,
                                    modifier = Modifier.padding(top = spacing.space_4xl)
                                )
                            }
                        )
                    } else {
                        // A hidden item leaves a weight-1 Spacer, and weighted children take the
                        // width left over by the others; for items A, hidden, C, the spacer fills
                        // the middle so A sits at the start and C at the end.
                        Spacer(Modifier.weight(1.0f))
                    }
                }
            }
        }
    }

    val measurePolicy = remember {
        // The measure policy finds the first child whose layoutId is "bottomBar", which the
        // content always emits, and measures it with the incoming constraints unchanged.
        MeasurePolicy { measurables, constraints ->
            val placeable = measurables.first { it.layoutId == "bottomBar" }.measure(constraints)

            // The layout reports exactly the Surface's measured size, so the bar adds no extra
            // space around it.
            layout(placeable.width, placeable.height) {
                // placeRelative at (0, 0) puts the bar at the start edge and mirrors the position
                // in right-to-left layouts.
                placeable.placeRelative(0, 0)
            }
        }
    }

    Layout(content = content, measurePolicy = measurePolicy)
}

/**
 * A [PctyNavigationItemText] displays text label of provided [BottomBarDestinationItem].
 *
 * @param item A target of this text label.
 * @param modifier Optional [Modifier] for this item.
 */
@Composable
fun <T : Any> PctyNavigationItemText(
    item: BottomBarDestinationItem<T>,
    modifier: Modifier = Modifier
) {
    // The label is resolved from the item's string resource, kept to one ellipsized line, and
    // colored white when selected and in the disabled text color otherwise.
    Text(
        text = stringResource(item.label),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = if (item.selected) legacyTextWhite else legacyTextDisabled,
        modifier = modifier,
        style = legacyBottomBarText.disableScaling(),
    )
}

/**
 * A [PctyNavigationItemIcon] displays exact image icon of provided [BottomBarDestinationItem].
 * Additionally, if provided [item] contains color filter config - it will change icons display based on current selection.
 *
 * @param item A target of this icon.
 * @param selected Current selection state of this icon.
 */
@Composable
fun <T : Any> PctyNavigationItemIcon(
    item: BottomBarDestinationItem<T>,
    selected: Boolean
) {
    // ContentAlpha.disabled is read here in composition because the derivedStateOf block below is
    // not a composable context.
    val disabledContentAlpha = ContentAlpha.disabled
    // The value is remembered with selected and item as keys and holds the tint for every state,
    // not only the disabled one.
    val disabledColorFilter by remember(selected, item) {
        derivedStateOf {
            // Selected items with useSelectedIconColorFilter are tinted white, unselected items
            // with useNotSelectedIconColorFilter get the disabled text color, and any other case
            // gives null, meaning no tint.
            val colorFilter = when {
                selected && item.useSelectedIconColorFilter -> {
                    legacyTextWhite
                }
                !selected && item.useNotSelectedIconColorFilter -> {
                    legacyTextDisabled
                }
                // No color filter
                else -> null
            }

            // Enabled items keep full opacity, while disabled ones take the disabled content
            // alpha; a null tint stays null, so a disabled item without a filter flag is not
            // dimmed here.
            colorFilter?.copy(alpha = if (item.enabled) 1f else disabledContentAlpha)
        }
    }

    // When showBadgeCount is false, only a plain badge mark is shown and the number is not drawn.
    if (!item.showBadgeCount) {
        // A badgeCount of 3 shows the badge, while 0, a negative value or null hides it.
        val showBadgeCounter = item.badgeCount?.let { it > 0 } ?: false
        PctyBadgeOverlay(
            color = legacyGraphite1300,
            showBadge = showBadgeCounter
        ) { modifier: Modifier ->
            PctyBadgeContent(
                modifier = modifier,
                color = disabledColorFilter,
                iconId = item.getIcon(false)
            )
        }
    } else {
        // Otherwise the count overlay receives badgeCount as is, including null. Both branches
        // pass getIcon(false), so selection changes only the tint and not the icon resource.
        PctyCountBadgeOverlay(
            backgroundColor = legacyGraphite1300,
            count = item.badgeCount
        ) { modifier: Modifier ->
            PctyBadgeContent(
                modifier = modifier,
                color = disabledColorFilter,
                iconId = item.getIcon(false)
            )
        }
    }
}

/**
 * Draws one icon centered in a box of the XL icon height, using the modifier that the badge
 * overlay passes in.
 */
@Composable
private fun PctyBadgeContent(
    modifier: Modifier,
    iconId: Int,
    color: Color?
) {
    Box(
        modifier = modifier.height(PctyIconSize.Xl.value),
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is null, so the icon itself is not announced, and a null color draws
        // the image without a color filter.
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            colorFilter = color?.let { ColorFilter.tint(it) }
        )
    }
}
