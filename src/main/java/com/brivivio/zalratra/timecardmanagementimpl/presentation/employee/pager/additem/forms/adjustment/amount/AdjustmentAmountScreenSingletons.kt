/*
 * Holds fixed composable lambdas that draw the adjustment amount screen from hard-coded UiState
 * values, plus one lambda for the top bar title. The three screen lambdas differ only in the
 * amount (whole, fractional or absent) and in the second UiState flag, so each state can be
 * rendered on its own.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import com.brivivio.zalratra.timecardmanagement.R

import java.math.BigDecimal

object AdjustmentAmountScreenSingletons {
    internal val lambda1268285037 =
        @Composable {
            // valueOf on the long 2500 yields a whole amount with scale 0, so there are no
            // fractional digits.
            val formatted = FormattedAmount("amount", BigDecimal.valueOf(2500))
            val uiState = AdjustmentAmountViewModel.UiState(
                formatted,
                false,
            )
            // Each of the four trailing arguments is an empty lambda, so any input on this screen
            // has no effect.
            AdjustmentAmountScreen(
                uiState,
                {},
                {},
                {},
                {},
            )
        }

    internal val lambda1846279247 =
        @Composable {
            // Passing the double through toString gives BigDecimal the exact digits 25.255551 at
            // scale 6, whereas the BigDecimal(Double) constructor would keep the double's full
            // binary expansion.
            val formatted = FormattedAmount("amount", BigDecimal(25.255551.toString()))
            val uiState = AdjustmentAmountViewModel.UiState(
                formatted,
                true,
            )
            AdjustmentAmountScreen(
                uiState,
                {},
                {},
                {},
                {},
            )
        }

    internal val lambda1549723331 =
        @Composable {
            // A null amount draws the screen with no formatted value.
            val uiState = AdjustmentAmountViewModel.UiState(
                null,
                true,
            )
            AdjustmentAmountScreen(
                uiState,
                {},
                {},
                {},
                {},
            )
        }

    // Top bar title content, invoked with the top bar's label scope as receiver
    internal val lambda2055822345: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                stringResource(id = R.string.tcm_adjust_flat_rate_amount_title),
            )
        }
}
