/*
 * Provides helpers for the reward-detail state: they reduce amount and balance states to
 * BigDecimal, check whether an amount is entered, enable picker options inside a price range, and
 * build localized error texts.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState.Detail.Amount
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState.Detail.Balance
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState.Detail.PriceRange

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

fun BigDecimal.toMoneyFormat(): String {
    // The currency is fixed to US dollars whatever the device locale; only the number formatting
    // is delegated to Money.
    val currency = Currency.getInstance(Locale.US)
    val money = Money(this, currency)
    return money.formatByLocaleWithZeroMinimumFractionDigits()
}

fun Amount.isFilled(): Boolean {
    return when (this) {
        is Amount.CustomValue -> value != null
        is Amount.Picker -> selectedId != null
    }
}

/**
 * A missing custom value, no selection, or a selectedId that matches no option all resolve to
 * zero.
 */
fun Amount.toBigDecimal(): BigDecimal {
    return when (this) {
        is Amount.CustomValue -> value?.toBigDecimal()
        is Amount.Picker -> values
            .firstOrNull { it.id == selectedId }
            ?.value
            ?.amount
    } ?: BigDecimal.ZERO
}

/**
 * Empty and Loading both count as zero, so a zero result cannot tell them apart from a real zero
 * balance.
 */
fun Balance.toBigDecimal(): BigDecimal {
    return when (this) {
        is Balance.Empty -> BigDecimal.ZERO
        is Balance.Insufficient -> value.amount
        is Balance.Loading -> BigDecimal.ZERO
        is Balance.Sufficient -> value.amount
    }
}

/**
 * Bounds are inclusive: with min 10 and max 50, options 10 and 50 stay enabled and 60 is disabled.
 * selectedId is not changed, so a selection can remain on a disabled option.
 */
fun Amount.Picker.adjustToRange(
    min: BigDecimal,
    max: BigDecimal,
): Amount.Picker {
    val values = values.map { value ->
        val inRange = value.value.amount.let { amount ->
            amount >= min && amount <= max
        }
        value.copy(enabled = inRange)
    }

    return copy(values = values)
}

/**
 * A null formattedRange is passed to the string as an empty argument.
 */
fun PriceRange.toRangeError(): UiText.StringResource =
    UiText.StringResource(
        R.string.rnr_reward_detail_amount_error_range,
        formattedRange ?: ""
    )

/**
 * The receiver is the limit shown in the message, formatted in US dollars.
 */
fun BigDecimal.toOverError(): UiText.StringResource {
    return UiText.StringResource(R.string.rnr_reward_detail_amount_error_over, this.toMoneyFormat())
}
