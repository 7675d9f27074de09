/*
 * Defines the navigation destination that opens the correction-submission screen as a bottom
 * sheet, carrying a single SubmitCorrectionData value. Callers get a Direction from invoke, which
 * serializes the data into the path segment after the base route. The same nav type reads it back
 * when the destination opens. argsFrom recovers the value from either a Bundle or a
 * SavedStateHandle. Content then hands it to the screen, along with a navigator from the
 * dependency container and a back navigator that returns SubmitCorrectionData to the caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.submitCorrectionDataNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SubmitCorrectionScreenDestination : TimecardmanagementTypedDestination<SubmitCorrectionScreenDestination.NavArgs> {

    /**
     * Unwraps the NavArgs wrapper and delegates to the raw-data overload, so both entry points
     * build an identical route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(navArgs: SubmitCorrectionData): Direction {
        // The serialized text fills the {navArgs} placeholder of route; because it is a path
        // segment rather than a query parameter, it has no default and must always be supplied.
        return Direction(baseRoute + "/" + submitCorrectionDataNavType.serializeValue(navArgs))
    }

    override val baseRoute = "submit_correction_screen"

    override val route = "$baseRoute/{navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = submitCorrectionDataNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (data) = navArgs
        SubmitCorrectionScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
            navArgs = data,
            resultBackNavigator = resultBackNavigator<SubmitCorrectionData>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing value throws instead of falling back, since the path-style route declares no
        // default for this argument.
        return NavArgs(
            navArgs = submitCorrectionDataNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Mirrors the Bundle variant for callers such as view models that only hold a
     * SavedStateHandle; both must read the same "navArgs" key declared in arguments.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = submitCorrectionDataNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(val navArgs: SubmitCorrectionData)
}
