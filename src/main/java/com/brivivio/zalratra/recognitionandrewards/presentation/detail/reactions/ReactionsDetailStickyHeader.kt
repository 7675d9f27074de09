/*
 * Fills a lazy list item with the reaction tabs. It passes the tabs and selected tab index from
 * the state it was built with to TabsSection, and it forwards tab clicks to the given callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

private class ReactionsDetailStickyHeader(
    private val uiState: ReactionsDetailViewModel.UiState,
    private val onTabClick: (ReactionChipButton.Reaction) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        TabsSection(
            tabs = uiState.tabs,
            selectedTabIndex = uiState.selectedTabIndex,
            onTabClick = onTabClick
        )
    }
}
