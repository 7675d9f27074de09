/*
 * Defines a navigation destination that shows LogDetailScreen for one log entry, identified by a
 * UUID. A Direction is built by writing the UUID into the route path through uUIDNavType, and
 * arguments declares that same type for "uuid" so the value is read back on arrival. Content takes
 * the UUID from navArgs and passes it, along with a required dependency, to the screen. The two
 * argsFrom overloads rebuild NavArgs from a Bundle or a SavedStateHandle.
 */
package com.brivivio.zalratra.corepresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navtype.uUIDNavType
import com.brivivio.zalratra.corepresentation.screens.networklogs.LogDetailScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID

object LogDetailScreenDestination : CameraTypedDestination<LogDetailScreenDestination.NavArgs> {

    override val baseRoute: String = "log_detail_screen"

    /**
     * The {uuid} segment ties this route to the "uuid" key used in arguments and in both argsFrom
     * overloads, so renaming one requires renaming all of them.
     */
    override val route: String = "$baseRoute/{uuid}"

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.uuid)

    /**
     * Serialising through uUIDNavType keeps the path segment in the form that the argument type
     * declared below reads back.
     */
    operator fun invoke(uuid: UUID): Direction =
        Direction("$baseRoute/${uUIDNavType.serializeValue(uuid)}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("uuid") {
                type = uUIDNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (uuid) = navArgs
        // The navigator is resolved from the destination's dependencies
        LogDetailScreen(dependenciesContainer.require(), uuid)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null result throws instead of returning, because NavArgs needs a non-null UUID and the
        // screen cannot open without one.
        val uuid = uUIDNavType.safeGet(bundle, "uuid")
            ?: throw RuntimeException("'uuid' argument is mandatory, but was not present!")
        return NavArgs(uuid)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val uuid = uUIDNavType.get(savedStateHandle, "uuid")
            ?: throw RuntimeException("'uuid' argument is mandatory, but was not present!")
        return NavArgs(uuid)
    }

    data class NavArgs(val uuid: UUID)
}
