/*
 * Renders one lazy-list row from the navigable item at the given index, titled by getTitle on its
 * semantics and showing its badge. The click handler is remembered per callback and item, so
 * recompositions reuse it until either changes.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.corepresentation.components.PctyProfileRowItem

private class NavigableItemRow8(
    private val items: List<ProfileViewModel.NavigableItem>,
    private val onProfileItemClick: (ProfileItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PctyProfileRowItem(
            text = getTitle(item.semantics),
            badge = item.badge,
            onClick = remember(onProfileItemClick, item) {
                NavigableItemClickAction2(
                    onProfileItemClick = onProfileItemClick,
                    item = item
                )
            }
        )
    }
}
