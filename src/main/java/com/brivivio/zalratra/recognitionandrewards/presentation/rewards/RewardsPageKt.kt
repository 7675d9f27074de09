/*
 * Builds a fixed placeholder rewards catalog in the Loaded state, holding five generic gift cards
 * whose ids, titles and colors come from each card's index.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardUiState

fun getDummyCatalogData(): RewardsViewModel.UiState.RewardsCatalogUiState.Loaded {
    return RewardsViewModel.UiState.RewardsCatalogUiState.Loaded(
        List(5) {
            // Color channels are the index times 68, 153 and 255, each mod 256; index 2 gives red
            // 136, green 50, blue 254.
            GiftCardUiState.Generic(
                "id_$it",
                "title_$it",
                Color(it * 68 % 256, it * 153 % 256, it * 255 % 256),
                "$5 - 1000",
                "",
                null
            )
        }
    )
}
