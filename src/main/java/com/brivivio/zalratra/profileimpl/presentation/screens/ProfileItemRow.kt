/*
 * Renders one lazy-list row for the profile item at the given array index, titled by getTitle and
 * passing no badge. The click handler is remembered against the callback and item, so it is
 * rebuilt only when either changes and otherwise reused across recompositions.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.corepresentation.components.PctyProfileRowItem

private class ProfileItemRow(
    private val items: Array<ProfileItem>,
    private val onProfileItemClick: (ProfileItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PctyProfileRowItem(
            text = getTitle(item),
            onClick = remember(onProfileItemClick, item) {
                ProfileItemClickAction(
                    onProfileItemClick = onProfileItemClick,
                    item = item
                )
            }
        )
    }
}
