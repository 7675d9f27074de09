/*
 * Declares the destination for the I9 verification web content screen, keyed by a flow id in its
 * route. invoke builds the route from the id, and argsFrom recovers FlowIdNavArgs from a bundle or
 * saved state, throwing if the id is absent. Content wires the screen to two result channels: a
 * Boolean sent back to whoever opened it, and camera results returned from
 * TaskCameraScreenDestination. The recipient's type must stay TaskCameraResult to match what the
 * camera destination sends.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.screens.TaskCameraResult
import com.brivivio.zalratra.tasksimpl.presentation.screens.TasksI9VerificationWebContentScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TasksI9VerificationWebContentScreenDestination : TasksTypedDestination<FlowIdNavArgs> {

    /**
     * Both invoke overloads produce the same route; for example, flowId "abc" gives
     * tasks_i9_verification_web_content_screen/abc.
     */
    override fun invoke(navArgs: FlowIdNavArgs): Direction = invoke(navArgs.flowId)

    operator fun invoke(flowId: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("flowId", flowId)}"
        )
    }

    override val baseRoute: String = "tasks_i9_verification_web_content_screen"

    override val route: String = "$baseRoute/{flowId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("flowId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<FlowIdNavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        TasksI9VerificationWebContentScreen(
            resultNavigator = resultBackNavigator<Boolean>(),
            navigator = dependencyContainer.require<ScreenNavigator>(),
            cameraResultRecipient = resultRecipient<TaskCameraScreenDestination, TaskCameraResult>()
        )
    }

    /**
     * A missing bundle or flowId key throws a RuntimeException, so FlowIdNavArgs is never built
     * without an id.
     */
    override fun argsFrom(bundle: Bundle?): FlowIdNavArgs {
        return FlowIdNavArgs(
            DestinationsStringNavType.safeGet(bundle, "flowId")
                ?: throw RuntimeException("'flowId' argument is mandatory, but was not present!")
        )
    }

    /**
     * This applies the same rule as the bundle reader: saved state without flowId throws instead
     * of producing args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): FlowIdNavArgs {
        return FlowIdNavArgs(
            DestinationsStringNavType.get(savedStateHandle, "flowId")
                ?: throw RuntimeException("'flowId' argument is mandatory, but was not present!")
        )
    }
}
