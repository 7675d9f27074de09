/*
 * Builds the amount chips for the transaction amount screen: three fixed dollar amounts, then a
 * chip for the maximum. Each chip's value is a PredefinedAmount, the type the view model's
 * onPredefinedAmountClick accepts, and every chip starts idle and unselected.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount.TransactionAmountStateHandler.UiState.PredefinedAmount
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils.usd
import java.math.BigDecimal

@IgnoreByKover
internal object Configuration {
    // Fixed amount chips followed by the "max" chip
    val predefinedAmounts: List<PctyChip.Toggle<PredefinedAmount>> = listOf(50, 100, 200).map {
        // One usd value feeds both the chip's label and its payload, so for 50 the text and the
        // Amount both come from 50 USD.
        val usd = BigDecimal(it).usd
        // The state and the trailing false are passed by position; the Max chip below uses the
        // same two settings.
        PctyChip.Toggle<PredefinedAmount>(
            UiText.DynamicString(usd.format()),
            PredefinedAmount.Amount(usd),
            PctyChipToggleState.Idle,
            false
        )
    } + PctyChip.Toggle<PredefinedAmount>(
        UiText.StringResource(R.string.employee_wage_access_transaction_amount_max),
        PredefinedAmount.Max,
        PctyChipToggleState.Idle,
        false
    )
}
