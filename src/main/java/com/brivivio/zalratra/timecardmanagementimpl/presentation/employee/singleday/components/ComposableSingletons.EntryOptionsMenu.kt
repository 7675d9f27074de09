/*
 * Holds two preview lambdas for EntryOptionsMenu that pass identical arguments apart from the
 * second, Boolean, positional argument: true in enabledMenu and false in disabledMenu. Both pass a
 * ContextActionUiModel.Menu built from false and an empty persistent list, the legacyRed700 and
 * legacyGraphite100 colors, and three no-op lambdas.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed700
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextActionUiModel

import kotlinx.collections.immutable.persistentListOf

/** Preview content for [EntryOptionsMenu], kept as composable lambda singletons. */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$EntryOptionsMenuKt` {

    /**
     * Built once, on first use of the object, as an untracked composable lambda instance with its
     * own key. It is cast to the Composer-and-Int function shape.
     */
    internal val enabledMenu: Function2<Composer, Int, Unit> = composableLambdaInstance(247639790, false) @Composable {
        EntryOptionsMenu(
            ContextActionUiModel.Menu(false, persistentListOf()),
            true,
            legacyRed700,
            legacyGraphite100,
            {},
            {},
            {}
        )
    } as Function2<Composer, Int, Unit>

    internal val disabledMenu: Function2<Composer, Int, Unit> = composableLambdaInstance(1461807754, false) @Composable {
        // Only the second argument changes from the enabled preview; all other arguments are the
        // same.
        EntryOptionsMenu(
            ContextActionUiModel.Menu(false, persistentListOf()),
            false,
            legacyRed700,
            legacyGraphite100,
            {},
            {},
            {}
        )
    } as Function2<Composer, Int, Unit>

}
