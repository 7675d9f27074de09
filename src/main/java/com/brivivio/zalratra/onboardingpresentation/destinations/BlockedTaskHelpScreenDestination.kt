/*
 * Declares a bottom-sheet destination that carries one string, blockingTasksName, from the route
 * into the help screen. Callers build a Direction either from NavArgs or from the raw string, and
 * both yield the base route followed by the serialized value. The argument spec and both argsFrom
 * readers use the same key. A missing value raises a RuntimeException instead of falling back to a
 * default. Content destructures the parsed NavArgs and hands the string and a required navigator
 * to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.BlockedTaskHelpScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object BlockedTaskHelpScreenDestination :
    OnboardingTypedDestination<BlockedTaskHelpScreenDestination.NavArgs> {
    override val baseRoute = "blocked_task_help_screen"
    override val route = "$baseRoute/{blockingTasksName}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.blockingTasksName)

    operator fun invoke(
        blockingTasksName: String,
    ): Direction {
        // Serializing through DestinationsStringNavType keeps the written form matching what
        // safeGet and get decode later.
        return Direction(
            route = "$baseRoute/${DestinationsStringNavType.serializeValue("blockingTasksName", blockingTasksName)}"
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("blockingTasksName") {
                type = DestinationsStringNavType
            }
        )

    /**
     * Shows this screen as a bottom sheet; the other destinations here keep the default style.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring uses the data class's component1, so reordering NavArgs properties would
        // change which value is taken here.
        val (blockingTasksName) = navArgs
        BlockedTaskHelpScreen(
            navigator = dependenciesContainer.require(),
            blockingTasksName = blockingTasksName
        )
    }

    /**
     * A null bundle and an absent key are treated alike: both throw.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            blockingTasksName = DestinationsStringNavType.safeGet(bundle, "blockingTasksName")
                ?: throw RuntimeException("'blockingTasksName' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            blockingTasksName = DestinationsStringNavType.get(savedStateHandle, "blockingTasksName")
                ?: throw RuntimeException("'blockingTasksName' argument is mandatory, but was not present!")
        )
    }

    /**
     * The property is non-null, so the readers must throw when the value is missing because they
     * cannot store a null.
     */
    data class NavArgs(
        val blockingTasksName: String,
    )
}
