/*
 * Registers the totals screen as a bottom-sheet navigation destination whose single argument, a
 * TotalScreenNavArgs, travels inside the route. Callers build a Direction by serializing the
 * arguments with totalScreenNavArgsNavType into the route path. On arrival, argsFrom reads them
 * back from a Bundle or SavedStateHandle under the same "navArgs" key. Content then passes them,
 * together with a ScreenNavigator, to TotalsScreen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.totalScreenNavArgsNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object TotalsScreenDestination : TimecardmanagementTypedDestination<TotalsScreenDestination.NavArgs> {
    /**
     * The {navArgs} placeholder must match the argument name declared in arguments and read in
     * argsFrom, or the value will not be found.
     */
    override val route: String = "totals_screen/{navArgs}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val baseRoute: String = "totals_screen"

    /**
     * Unwraps the NavArgs wrapper, so both invoke overloads build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * Yields totals_screen/ followed by the serialized arguments, which fills the placeholder in
     * route.
     */
    public operator fun invoke(navArgs: TotalScreenNavArgs):
            Direction = Direction(
        "$baseRoute/${totalScreenNavArgsNavType.serializeValue(navArgs)}"
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = totalScreenNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require expects a ScreenNavigator among the dependencies built for this destination
        // scope.
        TotalsScreen(
                buildDependencies().require<ScreenNavigator>(),
                navArgs.navArgs
            )
    }

    /**
     * A missing argument throws here instead of falling back to a default.
     */
    public override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = totalScreenNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * Same key and same failure as the Bundle variant, for callers restoring from saved state.
     */
    public  override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = totalScreenNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    public data class NavArgs(
        public val navArgs: TotalScreenNavArgs,
    )
}
