/*
 * Holds four ready-made composable lambdas. Each renders PayrollDeductionTotalsContent with a
 * fixed UiState and no-op close, menu and per-hour toggle callbacks. Together they cover a loaded
 * state with three USD rows, a loaded state with no rows, Loading and Error, so the content can be
 * drawn without a view model. They share no state and can be invoked in any order.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import java.math.BigDecimal
import kotlinx.collections.immutable.persistentListOf

@Suppress("ktlint:standard:class-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$PayrollDeductionTotalsPageKt` {
    /**
     * Loaded sample with isPerHourTotal false. Every total is a USD Money passed through
     * formatByLocale, so the shown text follows the device locale, while hour labels stay fixed
     * DynamicString text.
     */
    val `lambda$1427639212`: @Composable () -> Unit = {
        PayrollDeductionTotalsContent(
            uiState = PayrollDeductionTotalsViewModel.UiState.Loaded(
                netTotalString = Money(
                    amount = BigDecimal("1236000"),
                    currency = CurrencyInstance.usd,
                ).formatByLocale(),
                isPerHourTotal = false,
                totalsList = persistentListOf(
                    PayrollTotalsItemUiState(
                        total = Money(amount = BigDecimal("123600"), currency = CurrencyInstance.usd)
                            .formatByLocale(),
                        title = "Regular",
                        abbreviatedTitle = "REG",
                        timeFormatted = UiText.DynamicString("516.00h"),
                    ),
                    PayrollTotalsItemUiState(
                        total = Money(amount = BigDecimal("80451"), currency = CurrencyInstance.usd)
                            .formatByLocale(),
                        title = "Overtime",
                        abbreviatedTitle = "OT",
                        timeFormatted = UiText.DynamicString("123.00h"),
                    ),
                    PayrollTotalsItemUiState(
                        total = Money(amount = BigDecimal("50000"), currency = CurrencyInstance.usd)
                            .formatByLocale(),
                        title = "Overtime 2",
                        abbreviatedTitle = "OT2",
                        timeFormatted = UiText.DynamicString("54.00h"),
                    ),
                ),
            ),
            onClosePage = {},
            onMenuClicked = {},
            onTogglePerHourTotals = {},
        )
    }

    /**
     * Loaded state with an empty net total string and an empty list, showing how the content lays
     * out with no rows.
     */
    val `lambda$447898766`: @Composable () -> Unit = {
        PayrollDeductionTotalsContent(
            uiState = PayrollDeductionTotalsViewModel.UiState.Loaded(
                netTotalString = "",
                isPerHourTotal = false,
                totalsList = persistentListOf(),
            ),
            onClosePage = {},
            onMenuClicked = {},
            onTogglePerHourTotals = {},
        )
    }

    /**
     * Loading and Error carry no data, so only the UiState differs from the other lambdas.
     */
    val `lambda$993270783`: @Composable () -> Unit = {
        PayrollDeductionTotalsContent(
            uiState = PayrollDeductionTotalsViewModel.UiState.Loading,
            onClosePage = {},
            onMenuClicked = {},
            onTogglePerHourTotals = {},
        )
    }

    /**
     * Error sample; the callbacks stay empty, so taps do nothing.
     */
    val `lambda$-594286349`: @Composable () -> Unit = {
        PayrollDeductionTotalsContent(
            uiState = PayrollDeductionTotalsViewModel.UiState.Error,
            onClosePage = {},
            onMenuClicked = {},
            onTogglePerHourTotals = {},
        )
    }
}
