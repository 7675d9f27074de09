/*
 * Holds fixed Compose content that renders PayrollEarningsContent from hard-coded UiState values
 * rather than from a view model, plus one skeleton placeholder for lazy lists. All five
 * PayrollEarningsContent calls pass three empty callbacks, so taps and paging requests do nothing.
 * The Loaded samples build PayrollEarningItemsUiState by hand, and their text uses
 * UiText.DynamicString with literal amounts, so nothing is formatted or computed. No state is
 * shared between the lambdas, and they can be invoked in any order.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.BasePayrollEarningsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.model.EarningItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import kotlinx.collections.immutable.persistentListOf

// Sample composable content showing PayrollEarningsContent in each of its states.
object ComposableSingletonsPayrollEarningsContentKt {
    /**
     * The Error state carries no data, so the only varying input here is the empty-message string
     * read from resources.
     */
    internal val lambda_361273825: @Composable () -> Unit = {
        val state = BasePayrollEarningsViewModel.UiState.Error
        val s0 = stringResource(id = R.string.payroll_totals_net_earnings_empty)
        PayrollEarningsContent(
            state,
            s0,
            {},
            {},
            {}
        )
    }

    /**
     * Unlike the other samples, this passes a literal empty message instead of the resource
     * string, so no resource lookup happens in this call.
     */
    internal val lambda1688056915: @Composable () -> Unit = {
        val state = BasePayrollEarningsViewModel.UiState.Loading
        PayrollEarningsContent(
            state,
            "Empty message",
            {},
            {},
            {}
        )
    }

    /**
     * This is a Loaded state with an empty item list, paired with PaginationUiState.Idle(false)
     * and false as the last argument; the other Loaded samples pass Idle(true).
     */
    internal val lambda1149154852: @Composable () -> Unit = {
        val state = BasePayrollEarningsViewModel.UiState.Loaded(
            BasePayrollEarningsViewModel.UiState.Loaded.PayrollEarningItemsUiState(
                "",
                persistentListOf(),
                Pagination()
            ),
            PaginationUiState.Idle(false),
            false
        )
        val s0 = stringResource(id = R.string.payroll_totals_net_earnings_empty)
        PayrollEarningsContent(
            state,
            s0,
            {},
            {},
            {}
        )
    }

    /**
     * This has two items and a null first field in PayrollEarningItemsUiState; the second item
     * also has a null third field, which covers the nullable paths in a single render.
     */
    internal val lambda_1977305398: @Composable () -> Unit = {
        val state = BasePayrollEarningsViewModel.UiState.Loaded(
            BasePayrollEarningsViewModel.UiState.Loaded.PayrollEarningItemsUiState(
                null,
                persistentListOf(
                    EarningItemUiState(
                        "5209",
                        "Jordan Example [5209]",
                        "Theatre Floor Staff",
                        UiText.DynamicString("Gross: \$2,583.89"),
                        UiText.DynamicString("Net: \$3,274.65")
                    ),
                    EarningItemUiState(
                        "5214",
                        "Casey Sample [5214]",
                        null,
                        UiText.DynamicString("Gross: \$500.00"),
                        UiText.DynamicString("Net: \$411.62")
                    )
                ),
                Pagination()
            ),
            PaginationUiState.Idle(true),
            false
        )
        val s0 = stringResource(id = R.string.payroll_totals_net_earnings_empty)
        PayrollEarningsContent(
            state,
            s0,
            {},
            {},
            {}
        )
    }

    /**
     * This matches the previous sample except for the non-null first field. That value is not
     * derived from the items: their net amounts sum to $3,686.27, while this field reads
     * $1,337.00.
     */
    internal val lambda_1783320708: @Composable () -> Unit = {
        val state = BasePayrollEarningsViewModel.UiState.Loaded(
            BasePayrollEarningsViewModel.UiState.Loaded.PayrollEarningItemsUiState(
                "\$1,337.00",
                persistentListOf(
                    EarningItemUiState(
                        "5209",
                        "Jordan Example [5209]",
                        "Theatre Floor Staff",
                        UiText.DynamicString("Gross: \$2,583.89"),
                        UiText.DynamicString("Net: \$3,274.65")
                    ),
                    EarningItemUiState(
                        "5214",
                        "Casey Sample [5214]",
                        null,
                        UiText.DynamicString("Gross: \$500.00"),
                        UiText.DynamicString("Net: \$411.62")
                    )
                ),
                Pagination()
            ),
            PaginationUiState.Idle(true),
            false
        )
        val s0 = stringResource(id = R.string.payroll_totals_net_earnings_empty)
        PayrollEarningsContent(
            state,
            s0,
            {},
            {},
            {}
        )
    }

    /**
     * The LazyItemScope receiver means this can only be invoked as item content inside a lazy
     * list's item block.
     */
    internal val lambda1416136714: @Composable LazyItemScope.() -> Unit = {
        PayrollEarningItemSkeletonLoading()
    }
}
