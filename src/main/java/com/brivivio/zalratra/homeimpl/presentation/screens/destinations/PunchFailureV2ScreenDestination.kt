/*
 * Registers the punch-failure bottom sheet as a typed navigation destination. Its single route
 * segment carries a PunchFailureV2NavArgs value encoded by punchFailureV2NavArgsNavType. Callers
 * build a Direction through invoke, which serializes the arguments into the route. On arrival the
 * same nav type reads them back from a Bundle or SavedStateHandle, and Content passes them with a
 * ScreenNavigator from the destination dependencies into PunchFailureV2Screen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.navtype.punchFailureV2NavArgsNavType
import com.brivivio.zalratra.homeimpl.presentation.screens.punchresults.PunchFailureV2Screen
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

/**
 * Typed navigation destination for PunchFailureV2Screen.
 */
object PunchFailureV2ScreenDestination : HomeTypedDestination<PunchFailureV2ScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_failure_v2_screen"

    /**
     * The {navArgs} placeholder has to match the argument name declared in arguments and read in
     * argsFrom, or the serialized value would not be found under that key.
     */
    override val route: String = "$baseRoute/{navArgs}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = punchFailureV2NavArgsNavType
            },
        )

    data class NavArgs(
        val navArgs: PunchFailureV2NavArgs,
    )

    /**
     * Unwraps the NavArgs wrapper so both invoke overloads share one serialization path.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * The route is built by putting the serialized args after baseRoute and a slash, filling the
     * segment that the {navArgs} placeholder in route describes.
     */
    operator fun invoke(navArgs: PunchFailureV2NavArgs): Direction =
        Direction("$baseRoute/${punchFailureV2NavArgsNavType.serializeValue(navArgs)}")

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        PunchFailureV2Screen(
            navArgs = navArgs.navArgs,
            screenNavigator = dependencies.require<ScreenNavigator>(),
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing argument is not given a default; both argsFrom overloads throw the same
        // RuntimeException, so a destination opened without its args fails at once.
        val navArgs = punchFailureV2NavArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs = navArgs)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val navArgs = punchFailureV2NavArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs = navArgs)
    }
}
