/*
 * Holds two prebuilt composable lambdas for the filter loading state. One draws a fixed h6 text
 * inside a BoxScope, and the other renders FilterLoadingItems with no arguments. Both are built
 * once at object initialization and shared by every caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas for FilterLoadingItem.kt.
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object `ComposableSingletons$FilterLoadingItemKt` {
    // Placeholder text shown inside the shimmer box.
    private val requiresApprovalText: @Composable BoxScope.() -> Unit = {
        Text(
            text = "Requires Approval",
            style = MaterialTheme.typography.h6,
        )
    }

    /**
     * Wraps the private requiresApprovalText value rather than an inline block, so its Function3
     * type puts the BoxScope receiver ahead of the Composer and Int arguments.
     */
    internal val `lambda$_1963826111`: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1963826111,
            tracked = false,
            block = requiresApprovalText,
        ) as Function3<BoxScope, Composer, Int, Unit>

    internal val `lambda$68021787`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 68021787,
            tracked = false,
        ) @Composable {
            FilterLoadingItems()
        } as Function2<Composer, Int, Unit>
}
