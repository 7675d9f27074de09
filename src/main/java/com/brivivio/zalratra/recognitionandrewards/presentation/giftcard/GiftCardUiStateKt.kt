/*
 * Turns domain gift cards into UI states for display. toUiStates sends each GiftCard through
 * toUiState, which picks the Cash or Generic state by subtype. Both paths build their price text
 * through formatPriceRange. The JvmName annotation fixes the JVM class name of these top-level
 * functions.
 */
@file:JvmName("GiftCardUiStateKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.giftcard

import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.utils.toColor
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCard

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * Keeps the input order, and an empty list gives an empty persistent list.
 */
internal fun List<GiftCard>.toUiStates(): PersistentList<GiftCardUiState> = map { it.toUiState() }.toPersistentList()

private fun GiftCard.toUiState(): GiftCardUiState = when (this) {
    is GiftCard.Cash -> GiftCardUiState.Cash(
        title = name,
        priceRange = formatPriceRange(
            min = min,
            max = max
        )
    )
    is GiftCard.Remote -> {
        // A null hex value gives a transparent image background.
        val color = imageBackgroundHex?.toColor() ?: Color.Transparent
        GiftCardUiState.Generic(
            id = id,
            title = name,
            imageBackgroundColor = color,
            imageUrl = imageUrl,
            priceRange = formatPriceRange(
                min = min,
                max = max
            )
        )
    }
}

internal fun formatPriceRange(
    min: BigDecimal?,
    max: BigDecimal?,
    currency: Currency = Currency.getInstance(Locale.US)
): String? {
    // Without a max there is no range text at all. A missing min alone is treated as zero, so min
    // null with max 50 formats as zero to 50, in US dollars by default.
    if (max == null) return null
    val safeMin = min ?: BigDecimal.ZERO
    // Each end is formatted on its own with the same currency and the two are joined with " - ".
    return "${Money(amount = safeMin, currency = currency).formatByLocaleWithZeroMinimumFractionDigits()} - " +
        Money(amount = max, currency = currency).formatByLocaleWithZeroMinimumFractionDigits()
}
