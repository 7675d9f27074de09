/*
 * Draws one grid cell by looking up the item at index p2 and rendering it as a GiftCard wired to
 * onClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCard
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardUiState

private class RewardsCatalogGridItemContent(private val items: List<Any?>,
                                            private val onClick: (GiftCardUiState) -> Unit) {

    @Composable
    operator fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
    ) {
        // Throws if the entry is not a GiftCardUiState or p2 lies outside items.
        val item = items[p2] as GiftCardUiState
        GiftCard(item, onClick)
    }

}
