/*
 * Holds one prebuilt composable lambda that renders FilterErrorItem. Its title is the localized
 * payroll-policy loading-failure string and its retry callback does nothing. The lambda is built
 * once when the object initializes, and every caller shares that instance.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.timecardmanagement.R

// Cached composable lambdas for FilterErrorItem.kt.
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object `ComposableSingletons$FilterErrorItemKt` {
    internal val `lambda$827984900`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 827984900,
            tracked = false,
        ) @Composable {
            FilterErrorItem(
                title = stringResource(R.string.tcm_filter_payroll_policy_loading_failure),
                onRetryClick = { },
            )
        } as Function2<Composer, Int, Unit>
}
