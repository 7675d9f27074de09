/*
 * Holds three prebuilt composable lambdas for totals items, each wrapped once by
 * composableLambdaInstance under a fixed integer key and kept in this singleton object. The first
 * is a filled TotalsItem with sample vacation data, and the second is its skeleton placeholder.
 * The third is a row-scoped placeholder that takes a Modifier. It is built from a private lambda
 * declared just before it, because object properties are initialized in declaration order.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import java.math.BigDecimal

@Suppress("LongMethod")
object `ComposableSingletons$TotalsItemKt` {
    internal val `lambda$1537090039`: @Composable () -> Unit =
        composableLambdaInstance(1537090039, false) @Composable {
            TotalsItem(
                state = PayrollTotalsItemUiState(
                    amount = Money(
                        amount = BigDecimal("33450"),
                        currency = CurrencyInstance.usd,
                    ).formatByLocale(),
                    fullCaption = "Vacation",
                    shortCaption = "Vac",
                    hours = UiText.DynamicString("30.00h"),
                ),
                onSelect = {},
            )
        } as @Composable () -> Unit

    /**
     * Wraps the totals skeleton placeholder under the key -431208040.
     */
    internal val `lambda$_431208040`: @Composable () -> Unit =
        composableLambdaInstance(-431208040, false) @Composable {
            TotalsItemSkeletonLoading()
        } as @Composable () -> Unit

    // Row content needs an explicit receiver type, which a lambda passed as Any cannot infer.
    private val rowSkeletonLoadingContent: @Composable RowScope.(Modifier) -> Unit = { modifier ->
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight comes from RowScope, so the single placeholder fills the row's remaining
            // width. This is why the lambda needs the RowScope receiver.
            ValueLabelItemSkeletonLoading(modifier = Modifier.weight(1f))
        }
    }

    /**
     * The cast restores the RowScope-and-Modifier function type after wrapping.
     */
    @Suppress("UnusedPrivateMember")
    internal val `lambda$_1529718947`: @Composable RowScope.(Modifier) -> Unit =
        composableLambdaInstance(-1529718947, false, rowSkeletonLoadingContent) as @Composable RowScope.(Modifier) -> Unit
}
