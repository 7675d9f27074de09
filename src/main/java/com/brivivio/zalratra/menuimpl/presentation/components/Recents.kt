/*
 * Shows up to three recent menu items as a row of equal-width square tiles under a header, and
 * shows nothing when there are no recent items. The list is reversed and trimmed once per change
 * of the input. Each tile reports its own item back through the click callback. A preview renders
 * the section with sample items.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyListHeaderText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.menu.R
import com.brivivio.zalratra.menuimpl.presentation.MenuTestIds
import com.brivivio.zalratra.menuimpl.presentation.PreviewData
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

private const val RECENT_ITEMS = 3

@Composable
internal fun Recents(
    recents: List<MenuItemUiState>,
    onRecentItemClick: (MenuItemUiState) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reversing before taking keeps the last three entries of the input, last first: [a, b, c, d,
    // e] becomes [e, d, c]. The result is recomputed only when a different recents list arrives.
    val recentItems = remember(recents) { recents.reversed().take(RECENT_ITEMS) }
    // Size changes are animated, so the section grows or collapses smoothly when it gains its
    // first item or loses its last one.
    Column(modifier = modifier.animateContentSize()) {
        if (recentItems.isNotEmpty()) {
            Column(Modifier.fillMaxWidth()) {
                PctyListHeaderText(
                    text = stringResource(R.string.menu_menu_screen_recents),
                    modifier = Modifier
                        .padding(top = spacing.space_xl)
                        .testTag(MenuTestIds.recentHeader)
                )
                // Intrinsic max height combined with fillMaxHeight on each tile makes every tile
                // as tall as the tallest one.
                Row(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .padding(top = spacing.space_md, bottom = spacing.space_xl)
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                    verticalAlignment = Alignment.Top
                ) {
                    recentItems.forEach {
                        // Keying by item keeps each tile's composition state attached to its item
                        // when the order changes.
                        key(it) {
                            MenuSquareItem(
                                menuItem = it,
                                onClick = { onRecentItemClick(it) },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .testTag(MenuTestIds.forMenuRecentItem(it.name))
                            )
                        }
                    }
                    // Empty slots keep the shown items at a fixed width
                    repeat(RECENT_ITEMS - recentItems.size) {
                        // With two items, one spacer takes the third weight, so each tile still
                        // gets a third of the row.
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun RecentsPreview() {
    LegacyBrivivioTheme {
        Recents(
            recents = (1..3).map {
                // Indices 1 to 3 need at least four preview items, and the section shows them in
                // the order 3, 2, 1.
                PreviewData.menuItems[it]
            },
            onRecentItemClick = {}
        )
    }
}
