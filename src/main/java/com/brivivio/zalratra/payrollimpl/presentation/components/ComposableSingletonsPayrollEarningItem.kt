/*
 * Provides two fixed composable lambdas for earning rows: one PayrollEarningItem filled with a
 * sample name, unit label and net and gross amounts, and one showing its skeleton loading state.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$PayrollEarningItemKt` {
    internal val `lambda$1637146807`: @Composable () -> Unit =
        {
            PayrollEarningItem(
                name = "Alex Sample [123]",
                unitLabel = "Position",
                valueNumber = "Net: $0,0000.00",
                rightSideNumber = "Gross: $0,0000.00",
            )
        }
    internal val `lambda$1496624300`: @Composable () -> Unit =
        { PayrollEarningItemSkeletonLoading() }
}
