/*
 * Registers the asset management screen as a navigation destination keyed by one string, taskId.
 * Callers build a Direction by appending the serialized id to the base route. The arguments list
 * declares that same key as a string type, and the two argsFrom methods read it back from a Bundle
 * or a SavedStateHandle. Content builds the dependency container and passes the screen a navigator
 * and two result recipients. The key "taskId" must be spelled the same in the route, the argument
 * spec, serialization and both readers.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.AssetManagementScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingTaskIdNavArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AssetManagementScreenDestination : OnboardingTypedDestination<OnboardingTaskIdNavArgs> {
    override val baseRoute = "asset_management_screen"
    /**
     * The {taskId} placeholder must match the navArgument name so the library can fill the
     * argument from the path segment.
     */
    override val route = "$baseRoute/{taskId}"

    /**
     * Typed args go through the string overload, so both entry points produce the same route.
     */
    override fun invoke(navArgs: OnboardingTaskIdNavArgs): Direction = invoke(navArgs.taskId)

    operator fun invoke(
        taskId: String,
    ): Direction {
        // The value is written with the same nav type that later reads it back, which keeps
        // encoding and decoding symmetric.
        return Direction(
            route = "$baseRoute/${DestinationsStringNavType.serializeValue("taskId", taskId)}"
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<OnboardingTaskIdNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Each resultRecipient() call has its result type inferred from the screen parameter it is
        // passed to, so the two recipients listen for different results.
        AssetManagementScreen(
            navigator = dependenciesContainer.require(),
            resultRecipient = resultRecipient(),
            inventorySelectionResultRecipient = resultRecipient()
        )
    }

    /**
     * The Bundle may be null; a null bundle or a missing key both end in the RuntimeException
     * rather than a default value.
     */
    override fun argsFrom(bundle: Bundle?): OnboardingTaskIdNavArgs {
        return OnboardingTaskIdNavArgs(
            DestinationsStringNavType.safeGet(bundle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): OnboardingTaskIdNavArgs {
        return OnboardingTaskIdNavArgs(
            DestinationsStringNavType.get(savedStateHandle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }
}
