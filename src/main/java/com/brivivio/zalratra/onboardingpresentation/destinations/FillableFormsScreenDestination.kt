/*
 * Defines the navigation destination for FillableFormsScreen, keyed by a single mandatory taskId
 * path argument. invoke serializes taskId into the route, and the argsFrom overloads read it back,
 * throwing if it is absent. Content takes an OnboardingScreenNavigator from the destination's
 * dependency container and registers to receive Boolean results from
 * FillableFormsDocumentScreenDestination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

@Suppress("RedundantVisibilityModifier", "UnusedImport")
public object FillableFormsScreenDestination : OnboardingTypedDestination<FillableFormsScreenDestination.NavArgs> {
    override val baseRoute: String = "fillable_forms_screen"

    /**
     * The "{taskId}" placeholder must use the same key as the navArgument and the argsFrom
     * lookups.
     */
    override val route: String = "${baseRoute}/{taskId}"

    override val arguments: List<NamedNavArgument>
        get() {
            val result = mutableListOf<NamedNavArgument>()
            result.add(navArgument("taskId") { this.type = DestinationsStringNavType })
            return result
        }

    override operator fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.taskId)
    }

    /**
     * A null or incomplete bundle ends in a RuntimeException, since taskId has no default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val taskIdArg = DestinationsStringNavType.safeGet(bundle, "taskId")
        if (taskIdArg == null) {
            throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        }
        return NavArgs(taskIdArg)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val taskIdArg = DestinationsStringNavType.get(savedStateHandle, "taskId")
        if (taskIdArg == null) {
            throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        }
        return NavArgs(taskIdArg)
    }

    /**
     * Produces "fillable_forms_screen/<serialized taskId>".
     */
    public operator fun invoke(taskId: String): Direction =
        Direction(
            "${baseRoute}/${DestinationsStringNavType.serializeValue("taskId",
                taskId)}"
        )

    public data class NavArgs(
        val taskId: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The container comes from buildDependencies on this scope, and require then takes the
        // OnboardingScreenNavigator out of it.
        val dependenciesContainerBuilder = buildDependencies()
        // The recipient's type parameters tie this screen to the Boolean that
        // FillableFormsDocumentScreenDestination sends back through its resultBackNavigator.
        FillableFormsScreen(navArgs.taskId,
            dependenciesContainerBuilder.require<OnboardingScreenNavigator>(),
            resultRecipient<FillableFormsDocumentScreenDestination, Boolean>())
    }
}
