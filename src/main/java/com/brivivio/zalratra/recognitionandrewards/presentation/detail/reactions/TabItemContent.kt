/*
 * Column content for one reaction tab. When composed, it draws CategoryTabItem for the reaction
 * given at construction.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

private class TabItemContent(
    private val tabItem: ReactionChipButton.Reaction
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        CategoryTabItem(tab = tabItem)
    }
}
