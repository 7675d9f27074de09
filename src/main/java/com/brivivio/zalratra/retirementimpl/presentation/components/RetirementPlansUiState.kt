/*
 * Maps a profile's retirement plans, in their original order, to display rows and pairs them with
 * a title in an immutable list.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.domain.model.ContributionRate
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class RetirementPlansUiState(
    val plans: ImmutableList<RetirementPlanUiState>,
    val title: UiText,
)

// Whole numbers drop the decimals; otherwise up to two decimals with trailing zeros removed.
private fun formatContributionRate(rate: Double): String {
    /**
     * For example, 5.0 gives "5%", 2.5 prints "2.50" and trims to "2.5%", and 3.456 rounds to
     * "3.46%".
     */
    val formatted = if (rate % 1.0 == 0.0) {
        "%.0f".format(rate)
    } else {
        "%.2f".format(rate).trimEnd('0')
    }
    return "$formatted%"
}

/**
 * The caller supplies money formatting, while percentages are formatted here. A Custom rate
 * carries no number, so it shows a fixed resource string instead.
 */
fun RetirementProfile.retirementPlansUiState(
    formatMoney: (Money) -> String,
    title: UiText,
) = RetirementPlansUiState(
    plans = retirementPlans.map { plan ->
        RetirementPlanUiState(
            title = plan.type,
            description = plan.description,
            value = when (val contribution = plan.contributionRate) {
                is ContributionRate.FlatAmount -> UiText.DynamicString(formatMoney(contribution.amount))
                is ContributionRate.Percentage -> UiText.DynamicString(formatContributionRate(contribution.rate))
                ContributionRate.Custom -> UiText.StringResource(R.string.retirement_home_contribution_not_available)
            },
        )
    }.toImmutableList(),
    title = title,
)
