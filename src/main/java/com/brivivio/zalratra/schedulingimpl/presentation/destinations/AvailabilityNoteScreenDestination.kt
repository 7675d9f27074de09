/*
 * Defines the navigation destination for the availability note screen, which carries a text and an
 * editable flag through a route string. The typed invoke serializes both values into path segments
 * in the order of the {text}/{editable} placeholders in route. The two argsFrom overloads read the
 * same keys back from a Bundle or a SavedStateHandle. Content hands the decoded values, a String
 * result navigator and a ScreenNavigator to AvailabilityNoteScreen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.note.AvailabilityNoteScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityNoteScreenDestination : SchedulingTypedDestination<AvailabilityNoteScreenDestination.NavArgs> {
    /**
     * invoke puts baseRoute before the serialized arguments, so it must stay equal to the fixed
     * prefix of route for a built Direction to match this pattern.
     */
    override val baseRoute: String = "availability_note_screen"
    override val route: String =
        "availability_note_screen/{text}/{editable}"
    override val style: DestinationStyle = SetAvailabilityTransitions
    /**
     * Both keys are mandatory here: if "text" or "editable" is absent, this throws a
     * RuntimeException rather than falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?) =
        NavArgs(
            text = DestinationsStringNavType.safeGet(bundle, "text")
                ?: throw RuntimeException("'text' argument is mandatory, but was not present!")
            ,
            editable = DestinationsBooleanNavType.safeGet(bundle, "editable")
                ?: throw RuntimeException("'editable' argument is mandatory, but was not present!")
            
        )
    
    /**
     * Reads the same two keys as the Bundle overload, with the same failure when either is
     * missing, so the key strings must stay in step with route and arguments.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): AvailabilityNoteScreenDestination.NavArgs
            {
        val text =
            DestinationsStringNavType.get(savedStateHandle, "text")
                ?: throw RuntimeException("'text' argument is mandatory, but was not present!")
        val editable =
            DestinationsBooleanNavType.get(savedStateHandle, "editable")
                ?: throw RuntimeException("'editable' argument is mandatory, but was not present!")
        return NavArgs(text, editable)
    }
    /**
     * Joins baseRoute and each serialized value with "/", in placeholder order. The string
     * serializer also receives the key "text", while the Boolean serializer takes only the value.
     */
    operator fun invoke(text: String, editable: Boolean): Direction
            {
        val route0 = baseRoute
        val arg0 = DestinationsStringNavType.serializeValue("text", text)
        val arg1 = DestinationsBooleanNavType.serializeValue(editable)
        
        return Direction("$route0/$arg0/$arg1")
    }
    /**
     * Delegates to the typed invoke so both entry points produce the same route for the same
     * values.
     */
    override fun invoke(navArgs: AvailabilityNoteScreenDestination.NavArgs): Direction =
        invoke(
            text = navArgs.text,
            editable = navArgs.editable
        )
    @Composable
    override fun DestinationScope<AvailabilityNoteScreenDestination.NavArgs>.Content() {
        val annotatedDeps =  buildDependencies()
        val navArgs = this.navArgs
        val text = navArgs.text
        val editable = navArgs.editable
        // The cast supplies the scope that resultBackNavigator is called on.
        with(this as DestinationScopeWithNoDependencies<AvailabilityNoteScreenDestination.NavArgs>) {
            // The String result navigator lets the note screen send a String back to the
            // destination that opened it.
            AvailabilityNoteScreen(
                text = text,
                isEditable = editable,
                resultNavigator = resultBackNavigator<String>(),
                navigator = annotatedDeps.require<ScreenNavigator>()
                
            )
        }
    }
    data class NavArgs(
        val text: String,
        val editable: Boolean
    )
    /**
     * Each placeholder in route has one entry here with its nav type. Adding an argument needs a
     * placeholder, an entry and a read in both argsFrom overloads.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("text") {
                type = DestinationsStringNavType
            },
            navArgument("editable") {
                type = DestinationsBooleanNavType
            }
        )
}
