/*
 * Defines a bottom-sheet navigation destination for a year picker whose single route argument
 * holds a YearPickerNavArgs value, written into the path by yearPickerNavArgsNavType. Callers
 * build a Direction with invoke, which puts the serialized args after the base route. On arrival,
 * argsFrom reads the same "navArgs" key back from a Bundle or SavedStateHandle. Content then hands
 * those args to YearPickerScreen with a result navigator that returns a YearFilter to the previous
 * screen. The key "navArgs" must match across the route template, the arguments list and both
 * argsFrom methods.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerNavArgs
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerScreen
import com.brivivio.zalratra.retirementimpl.presentation.screen.navtype.yearPickerNavArgsNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

object YearPickerScreenDestination : RetirementTypedDestination<YearPickerScreenDestination.NavArgs> {

    override val baseRoute: String = "year_picker_screen"
    /**
     * The "{navArgs}" placeholder must carry the same name as the navArgument below and the keys
     * read in argsFrom, or the value is not found on arrival.
     */
    override val route: String = "${baseRoute}/{navArgs}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Unwraps the NavArgs wrapper and delegates to the YearPickerNavArgs overload, so both entry
     * points build the same route string.
     */
    override operator fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs = navArgs.navArgs)
    }

    operator
            /**
             * Builds "year_picker_screen/" followed by whatever serializeValue returns for the
             * given args.
             */
            fun invoke(navArgs: YearPickerNavArgs): Direction {
        return Direction(
            "${baseRoute}/${yearPickerNavArgsNavType.serializeValue
                (navArgs)}"
        )
    }

    data class NavArgs(
        val navArgs: YearPickerNavArgs,
    ) {}

    /**
     * The custom nav type here is what decodes the path segment back into a YearPickerNavArgs.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("navArgs") {
            type = yearPickerNavArgsNavType
        },
    )


    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        YearPickerScreen(
            navArgs = navArgs.navArgs,
            resultFilterNavigator = resultBackNavigator<YearFilter>(),
        )
    }

    /**
     * Throws rather than falling back to a default, because the argument declares no default
     * value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = yearPickerNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Mirrors the Bundle version for a SavedStateHandle, with the same mandatory check and
     * message.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = yearPickerNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }
}
