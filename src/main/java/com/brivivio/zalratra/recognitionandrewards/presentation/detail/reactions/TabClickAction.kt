/*
 * Binds one tab's reaction to a shared click callback, which gives a no-argument action that
 * reports that reaction when invoked.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

private class TabClickAction(
    private val onTabClick: (ReactionChipButton.Reaction) -> Unit,
    private val tabItem: ReactionChipButton.Reaction
) : () -> Unit {
    override fun invoke() {
        onTabClick(tabItem)
    }
}
