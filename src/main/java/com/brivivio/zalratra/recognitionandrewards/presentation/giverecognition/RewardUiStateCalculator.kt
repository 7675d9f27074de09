/*
 * Builds the reward section's UI state from a unit price, quantity, budget and availability. An
 * override price takes precedence over the base price. With neither price present, only the button
 * state is set.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import java.math.BigDecimal

internal class RewardUiStateCalculator {
    suspend operator fun invoke(
        quantity: Int,
        baseMoney: Money?,
        overrideMoney: Money?,
        rewardsAvailability: RewardsAvailability,
        budget: Money,
    ): GiveRecognitionViewModel.RewardUiState {
        val money = overrideMoney ?: baseMoney
            ?: return GiveRecognitionViewModel.RewardUiState(buttonState = rewardsAvailability)
        // The unit amount is multiplied by quantity while the price's other fields are kept; for
        // example, price 5 and quantity 3 give a total of 15.
        val rewardTotal = money.copy(amount = money.amount * quantity.toBigDecimal())
        // The remaining balance is clamped at zero: budget 20 with total 15 leaves 5, while a
        // total of 20 or 25 leaves 0.
        val reward = if (budget.amount > rewardTotal.amount) {
            budget.copy(amount = budget.amount - rewardTotal.amount)
        } else {
            budget.copy(amount = BigDecimal.ZERO)
        }

        val summary = UiText.DynamicString(
            buildString {
                // The chip text reads "3x " before the unit price for quantity 3; quantity 1 or
                // less shows the unit price alone.
                if (quantity > 1) {
                    append("${quantity}x ")
                }
                // Each amount uses minimumFractionDigits 0, and only the remaining balance also
                // caps maximumFractionDigits at 2.
                append(money.formatByLocale(decimalFormat = { it.minimumFractionDigits = 0 }))
            }
        ) to UiText.StringResource(
            R.string.rnr_give_recognition_reward_summary,
            rewardTotal.formatByLocale(decimalFormat = { it.minimumFractionDigits = 0 }),
            reward.formatByLocale(decimalFormat = {
                it.minimumFractionDigits = 0
                it.maximumFractionDigits = 2
            })
        )

        return GiveRecognitionViewModel.RewardUiState(
            rewardChip = summary.first,
            summaryWithBalance = summary.second,
            buttonState = when {
                // An override price makes the when yield null, which the elvis turns into
                // Disabled; otherwise the given availability is passed through unchanged.
                overrideMoney != null -> null
                else -> rewardsAvailability
            } ?: RewardsAvailability.Disabled,
        )
    }
}
