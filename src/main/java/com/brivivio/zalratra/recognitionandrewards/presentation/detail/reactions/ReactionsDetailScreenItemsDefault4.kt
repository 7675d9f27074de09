/*
 * Called per index by a lazy list, it reads that entry from items and hands its fields to
 * ReactionOriginatorListItem.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel

// Renders one reaction originator row of the list.
class ReactionsDetailScreenItemsDefault4(
    private val items: List<Any?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Each entry of items must be a ReactionOriginatorItemModel and index must be in range, or
        // this throws.
        val item = items[index] as ReactionOriginatorItemModel

        // Only these four fields reach the row.
        ReactionOriginatorListItem(
            name = item.name,
            initials = item.initials,
            jobTitle = item.jobTitle,
            avatarUrl = item.avatarUrl,
        )
    }
}
