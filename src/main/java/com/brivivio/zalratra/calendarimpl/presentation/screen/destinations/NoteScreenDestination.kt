/*
 * Defines a bottom-sheet destination that shows one note, with the note text carried as a required
 * string argument in its route. Callers build a Direction with invoke. The note is read back
 * through argsFrom into NavArgs, and Content passes it to NoteScreen along with a ScreenNavigator
 * from the dependency container. The name "note" must be the same in the route placeholder, the
 * declared argument and both argsFrom lookups.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.calendarimpl.presentation.screen.note.NoteScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object NoteScreenDestination : CalendarTypedDestination<NoteScreenDestination.NavArgs> {
    override val baseRoute = "note_screen"
    override val route = "$baseRoute/{note}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    operator fun invoke(note: String): Direction {
        // The note is serialized by DestinationsStringNavType before it is appended, so the route
        // becomes "note_screen/" followed by the serialized text, filling the {note} placeholder.
        return Direction(route = "$baseRoute/" + DestinationsStringNavType.serializeValue("note", note))
    }

    override operator fun invoke(navArgs: NavArgs): Direction {
        // Unwraps NavArgs and delegates to the string overload, so both ways of navigating build
        // the same route.
        return invoke(note = navArgs.note)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val note = navArgs.note
        val screenNavigator = dependencyContainer.require<ScreenNavigator>()
        NoteScreen(note = note, navigator = screenNavigator)
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("note")
            {
                type = DestinationsStringNavType
            },
        )

    data class NavArgs(
        val note: String,
    )

    /**
     * A missing "note" is treated as an error and throws, rather than producing an empty note.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            note = DestinationsStringNavType.safeGet(bundle, "note")
                ?: throw RuntimeException("'note' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            note = DestinationsStringNavType.get(savedStateHandle, "note")
                ?: throw RuntimeException("'note' argument is mandatory, but was not present!")
        )
    }
}
