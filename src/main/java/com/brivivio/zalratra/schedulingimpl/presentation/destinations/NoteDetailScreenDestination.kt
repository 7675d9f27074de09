/*
 * Defines a bottom-sheet destination that carries a single required string, the note, in its route
 * path. Callers build a Direction from a string or from NavArgs. The framework rebuilds NavArgs
 * from a Bundle or a SavedStateHandle using the same "note" key. Content combines those arguments
 * with a ScreenNavigator for NoteDetailScreen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.note.NoteDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object NoteDetailScreenDestination : SchedulingTypedDestination<NoteDetailScreenDestination.NavArgs> {

    /**
     * Delegates to the String overload, so both ways of navigating produce the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.note)

    operator fun invoke(note: String): Direction {
        // The note is serialized into the path segment. For example, a note of abc gives
        // note_detail_screen/abc, which fills the {note} placeholder.
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("note", note))
    }

    override val baseRoute: String = "note_detail_screen"

    // The note is carried as a path segment of the route
    override val route: String = "$baseRoute/{note}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("note") {
                type = DestinationsStringNavType
            }
        )

    /**
     * Presents the screen in a bottom sheet rather than full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructures NavArgs to take its single component, the note.
        val (note) = navArgs
        NoteDetailScreen(dependencies.require<ScreenNavigator>(), note)
    }

    /**
     * A missing note throws instead of yielding a null, because NavArgs.note is non-null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            note = DestinationsStringNavType.safeGet(bundle, "note")
                ?: throw RuntimeException("'note' argument is mandatory, but was not present!")
        )
    }

    /**
     * Follows the same mandatory-note rule as the Bundle overload, but reads from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            note = DestinationsStringNavType.get(savedStateHandle, "note")
                ?: throw RuntimeException("'note' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val note: String
    )
}
