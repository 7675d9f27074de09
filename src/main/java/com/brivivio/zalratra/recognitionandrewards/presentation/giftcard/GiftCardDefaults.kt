/*
 * Fixed sizes and image transparency shared by the gift card layouts.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giftcard

import androidx.compose.ui.unit.dp

internal object GiftCardDefaults {
    val cardWidth = 150.dp
    val imageContainerHeight = 120.dp
    val imageAlpha = .2f
}
