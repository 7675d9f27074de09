/*
 * Defines two fixed enrolled card states for previews, filled with preformatted display strings.
 * The masked state is derived with copy from the visible one, so both always share the same
 * balances, trend and elections.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
internal object PreviewData {
    /**
     * The elections are built with persistentListOf, so this state holds an immutable list.
     */
    val enrolledVisibleState = RetirementCardViewModel.UiState.Enrolled(
        isSensitiveDataVisible = true,
        trendType = PctyTrendIndicatorType.Positive,
        trendValue = "6.20% YTD",
        balance = "$42,786.10",
        balanceDate = "11/24/2025",
        electionsValue = persistentListOf(
            UiText.DynamicString("8% pre-tax"),
            UiText.DynamicString("$50 Roth"),
            UiText.DynamicString("0% after-tax"),
        ),
        totalYTDValue = "$12,345.60",
    )

    /**
     * Same data with isSensitiveDataVisible false, so the two previews differ only in masking.
     */
    val enrolledMaskedState = enrolledVisibleState.copy(isSensitiveDataVisible = false)
}
