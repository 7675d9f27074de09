/*
 * Defines the navigation destination that opens the notes screen as a bottom sheet and carries one
 * NotesNavArgs value inside the route path. Callers build a Direction with invoke, which
 * serializes the arguments into the path. The graph uses the declared "navArgs" argument and its
 * nav type to parse that value back. argsFrom rebuilds the NavArgs wrapper from a Bundle or a
 * SavedStateHandle. Content then renders NotesScreen with a result channel typed to NotesResult.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.notesNavArgsNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object NotesScreenDestination : TimecardmanagementTypedDestination<NotesScreenDestination.NavArgs> {
    override val baseRoute: String = "notes_screen"

    /**
     * The {navArgs} placeholder must match the argument name used in arguments and in both
     * argsFrom lookups; otherwise the value is never found and argsFrom throws.
     */
    override val route: String = "$baseRoute/{navArgs}"

    /**
     * Unwraps the NavArgs wrapper and delegates to the overload below, so both entry points
     * produce the same route.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(navArgs: NotesNavArgs): Direction {
        // The whole NotesNavArgs is encoded into a single path segment, which notesNavArgsNavType
        // decodes on arrival.
        return Direction("$baseRoute/${notesNavArgsNavType.serializeValue(navArgs)}")
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = notesNavArgsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring the wrapper leaves navArgs holding the inner NotesNavArgs that NotesScreen
        // expects.
        val (navArgs) = navArgs
        // The ScreenNavigator obtained here is handed to NotesScreen.
        val navigator: ScreenNavigator = dependencyContainer.require<ScreenNavigator>()
        // The caller must listen for NotesResult to receive what this screen sends back.
        val resultNavigator: ResultBackNavigator<NotesResult> = resultBackNavigator()
        NotesScreen(navArgs, navigator, resultNavigator)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // When safeGet yields null, the argument is treated as mandatory and a RuntimeException is
        // thrown instead of returning partial args.
        return NavArgs(
            navArgs = notesNavArgsNavType.safeGet(bundle, "navArgs") ?:
                	throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * The same mandatory rule applies when the arguments are read from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = notesNavArgsNavType.get(savedStateHandle, "navArgs") ?:
                	throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val navArgs: NotesNavArgs,
    )
}
