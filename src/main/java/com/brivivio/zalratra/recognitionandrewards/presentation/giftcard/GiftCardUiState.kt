package com.brivivio.zalratra.recognitionandrewards.presentation.giftcard

import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen100

/**
 * A gift card shown in the UI.
 *
 * Modeled as a sealed interface with common accessors and two data classes: the cash option and remote gift cards.
 */
sealed interface GiftCardUiState {
    /**
     * Cash always uses CASH_OPTION_ID, so every Cash entry shares one id. Generic ids come from
     * the domain model.
     */
    val id: String
    val title: String
    val imageBackgroundColor: Color
    /**
     * Null when the card has no maximum amount.
     */
    val priceRange: String?

    data class Cash(
        override val title: String,
        override val priceRange: String?
    ) : GiftCardUiState {
        override val id = CASH_OPTION_ID
        override val imageBackgroundColor: Color = legacyGreen100

        companion object {
            const val CASH_OPTION_ID = "cash_option_id"
        }
    }

    /**
     * A gift card where the image is displayed from a remote source.
     */
    data class Generic(
        override val id: String,
        override val title: String,
        override val imageBackgroundColor: Color,
        override val priceRange: String?,
        val imageUrl: String,
    ) : GiftCardUiState
}
