/*
 * Renders one row of the reaction originator list. Given an index, it reads that model from the
 * captured list and passes its name, initials, job title and avatar URL to
 * ReactionOriginatorListItem.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel

private class ReactionOriginatorItemContent(
    private val items: List<ReactionOriginatorItemModel>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        ReactionOriginatorListItem(
            name = item.name,
            initials = item.initials,
            jobTitle = item.jobTitle,
            avatarUrl = item.avatarUrl
        )
    }
}
