/*
 * Provides six prebuilt composable lambdas, each rendering FilterLoadedItemParametrized in one
 * fixed state, so callers reuse the same instance instead of building a new lambda on each
 * composition. The first three use FilterItemType.SingleSelect and the last three use MultiSelect.
 * Each group covers an unselected case, a selected or default case, and a disabled case. Every
 * lambda is created with tracked = false and its own fixed integer key. Each result is cast to
 * Function2<Composer, Int, Unit>, which is why UNCHECKED_CAST is suppressed.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterItemType

// Cached composable lambdas for FilterLoadedItem.kt.
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object `ComposableSingletons$FilterLoadedItemKt` {
    internal val `lambda$_129442007`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -129442007,
            tracked = false,
        ) @Composable {
            FilterLoadedItemParametrized(
                type = FilterItemType.SingleSelect,
                isSelected = false,
            )
        } as Function2<Composer, Int, Unit>

    internal val `lambda$_925833199`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -925833199,
            tracked = false,
        ) @Composable {
            // Differs from the previous lambda only in isSelected = true.
            FilterLoadedItemParametrized(
                type = FilterItemType.SingleSelect,
                isSelected = true,
            )
        } as Function2<Composer, Int, Unit>

    internal val `lambda$_894220883`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -894220883,
            tracked = false,
        ) @Composable {
            // Passes enabled = false and leaves isSelected at FilterLoadedItemParametrized's own
            // default, so only the enabled flag differs from that function's defaults.
            FilterLoadedItemParametrized(
                type = FilterItemType.SingleSelect,
                enabled = false,
            )
        } as Function2<Composer, Int, Unit>

    internal val `lambda$_1130126206`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1130126206,
            tracked = false,
        ) @Composable {
            FilterLoadedItemParametrized(
                type = FilterItemType.MultiSelect,
                isSelected = false,
            )
        } as Function2<Composer, Int, Unit>

    internal val `lambda$2057822587`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2057822587,
            tracked = false,
        ) @Composable {
            // Sets neither isSelected nor enabled, so both come from
            // FilterLoadedItemParametrized's defaults rather than repeating the explicit
            // unselected MultiSelect case above.
            FilterLoadedItemParametrized(
                type = FilterItemType.MultiSelect,
            )
        } as Function2<Composer, Int, Unit>

    internal val `lambda$1186546644`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1186546644,
            tracked = false,
        ) @Composable {
            // Mirrors the disabled SingleSelect lambda, with the MultiSelect type instead.
            FilterLoadedItemParametrized(
                type = FilterItemType.MultiSelect,
                enabled = false,
            )
        } as Function2<Composer, Int, Unit>
}
