/*
 * Defines a navigation destination that shows NotImplementedScreen for a name carried in the
 * route. invoke serialises the name with DestinationsStringNavType into the path segment after the
 * base route, and arguments declares the same type for "name" so the value is decoded on arrival.
 * Content reads the name from navArgs and passes it, along with a required dependency, to the
 * screen. The two argsFrom overloads rebuild NavArgs from a Bundle or a SavedStateHandle and throw
 * if the name is absent.
 */
package com.brivivio.zalratra.corepresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.screens.NotImplementedScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object NotImplementedScreenDestination : CameraTypedDestination<NotImplementedScreenDestination.NavArgs> {

    override val baseRoute: String = "not_implemented_screen"

    /**
     * The {name} segment must match the "name" key declared in arguments and read in both argsFrom
     * overloads, so renaming one requires renaming all of them.
     */
    override val route: String = "$baseRoute/{name}"

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.name)

    /**
     * The value is serialised through the same nav type that arguments declares, so the segment
     * written here is in the form that is decoded on arrival.
     */
    operator fun invoke(name: String): Direction =
        Direction("$baseRoute/${DestinationsStringNavType.serializeValue("name", name)}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("name") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (name) = navArgs
        // The navigator is resolved from the destination's dependencies
        NotImplementedScreen(dependenciesContainer.require(), name)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val name = DestinationsStringNavType.safeGet(bundle, "name")
            ?: throw RuntimeException("'name' argument is mandatory, but was not present!")
        return NavArgs(name)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val name = DestinationsStringNavType.get(savedStateHandle, "name")
            ?: throw RuntimeException("'name' argument is mandatory, but was not present!")
        return NavArgs(name)
    }

    data class NavArgs(val name: String)
}
