/*
 * Holds four prebuilt composable lambdas, each rendering PayrollGrossEarningTotalsContent with one
 * fixed UiState and empty callbacks: loading, error, a filled Loaded state and an empty Loaded
 * state. Every field is created once when the singleton object is first used, so each composition
 * that references a field gets the same lambda instance instead of a new one. No field shares
 * state with another.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * Each composableLambdaInstance result is cast to Function2<Composer, Int, Unit>, a generic cast
 * the runtime cannot check, so the warning is suppressed for the whole object.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PayrollGrossEarningTotalsPageKt` {
    /**
     * The first argument is the group key and matches the number in the field name; false is
     * passed as the tracked flag. The Function2 shape takes the Composer plus an Int of change
     * flags, the form of a composable with no parameters.
     */
    internal val `lambda$215848553`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            215848553,
            false,
            @Composable {
                // Loading carries no data, and every callback is a no-op, so taps in this
                // rendering do nothing.
                PayrollGrossEarningTotalsContent(
                    state = PayrollGrossEarningTotalsViewModel.UiState.Loading,
                    goToBredTotals = {},
                    onExportClick = {},
                    onItemClick = {},
                    onErrorRetryClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Same wiring as the loading lambda, differing only in key and state.
     */
    internal val `lambda$-371994315`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -371994315,
            false,
            @Composable {
                // Error also carries no data; onErrorRetryClick is empty here, so a retry tap has
                // no effect.
                PayrollGrossEarningTotalsContent(
                    state = PayrollGrossEarningTotalsViewModel.UiState.Error,
                    goToBredTotals = {},
                    onExportClick = {},
                    onItemClick = {},
                    onErrorRetryClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * This is the only lambda whose state has rows and export options turned on.
     */
    internal val `lambda$-703843590`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -703843590,
            false,
            @Composable {
                // The header totals are passed in as given, not derived from the rows: the seven
                // row amounts add to 344401 and their hours to 759, while totalEarnings is built
                // from 1236000 and totalHours is "80.00". Each amount goes through Money with the
                // USD currency and formatByLocale, so the displayed text follows the device
                // locale. Row hours are UiText.DynamicString values, meaning the text is fixed
                // rather than resolved from resources.
                PayrollGrossEarningTotalsContent(
                    state = PayrollGrossEarningTotalsViewModel.UiState.Loaded(
                        totalEarnings = Money(1236000.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                        totalHours = "80.00",
                        areExportOptionsAccessible = true,
                        isBredVisible = false,
                        totalsItemsUiState = persistentListOf(
                            PayrollTotalsItemUiState(
                                amount = Money(123600.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Regular",
                                code = "REG",
                                hours = UiText.DynamicString("516.00h"),
                            ),
                            PayrollTotalsItemUiState(
                                amount = Money(80451.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Overtime",
                                code = "OT",
                                hours = UiText.DynamicString("123.00h"),
                            ),
                            PayrollTotalsItemUiState(
                                amount = Money(50000.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Overtime 2",
                                code = "OT2",
                                hours = UiText.DynamicString("54.00h"),
                            ),
                            PayrollTotalsItemUiState(
                                amount = Money(40000.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Sick",
                                code = "SCK",
                                hours = UiText.DynamicString("14.00h"),
                            ),
                            PayrollTotalsItemUiState(
                                amount = Money(13450.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Holiday",
                                code = "HOL",
                                hours = UiText.DynamicString("22.00h"),
                            ),
                            PayrollTotalsItemUiState(
                                amount = Money(33450.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Vacation",
                                code = "Vac",
                                hours = UiText.DynamicString("30.00h"),
                            ),
                            PayrollTotalsItemUiState(
                                amount = Money(3450.toBigDecimal(), CurrencyInstance.usd).formatByLocale(),
                                label = "Miscellaneous",
                                code = "MSC",
                                hours = UiText.DynamicString("0.00h"),
                            ),
                        ),
                    ),
                    goToBredTotals = {},
                    onExportClick = {},
                    onItemClick = {},
                    onErrorRetryClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Covers the empty edge of the Loaded state, distinct from Error, with nothing to list or
     * export.
     */
    internal val `lambda$-953816134`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -953816134,
            false,
            @Composable {
                // Blank totals, an empty persistentListOf() and areExportOptionsAccessible false
                // show how the content lays out a Loaded state with no rows; isBredVisible stays
                // false as in the filled case.
                PayrollGrossEarningTotalsContent(
                    state = PayrollGrossEarningTotalsViewModel.UiState.Loaded(
                        totalEarnings = "",
                        totalHours = "",
                        areExportOptionsAccessible = false,
                        isBredVisible = false,
                        totalsItemsUiState = persistentListOf(),
                    ),
                    goToBredTotals = {},
                    onExportClick = {},
                    onItemClick = {},
                    onErrorRetryClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>
}
