/*
 * Holds two prebuilt composable lambdas, each wrapped once under a fixed integer key. One is a
 * ValueLabelItem with fixed sample value and label text, and the other is its skeleton loading
 * placeholder.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ValueLabelItemKt` {
    internal val `lambda$221482231`: @Composable () -> Unit =
        composableLambdaInstance(221482231, false) @Composable {
            ValueLabelItem(
                value = "Value",
                label = "Label",
            )
        } as @Composable () -> Unit

    internal val `lambda$_1661446160`: @Composable () -> Unit =
        composableLambdaInstance(-1661446160, false) @Composable {
            ValueLabelItemSkeletonLoading()
        } as @Composable () -> Unit
}
