/*
 * Describes a navigation destination that carries one string argument, taskId, through its route.
 * Callers build a Direction either from NavArgs or from a bare taskId, and both paths end in the
 * same encoded route. When shown, Content builds the dependency container, takes the navigator
 * from it, and passes the task id and a recipient for dropdown picker results to
 * CustomFieldsScreen. The argsFrom overloads rebuild NavArgs from a Bundle or a SavedStateHandle
 * under the same "taskId" key.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.customfields.CustomFieldsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object CustomFieldsScreenDestination : OnboardingTypedDestination<CustomFieldsScreenDestination.NavArgs> {

    data class NavArgs(
        val taskId: String
    )

    override fun invoke(
        navArgs: CustomFieldsScreenDestination.NavArgs
    ): Direction = invoke(
        taskId = navArgs.taskId
    )

    /**
     * The taskId is encoded by DestinationsStringNavType before it is joined to baseRoute with a
     * slash. This fills the {taskId} slot declared in route.
     */
    operator fun invoke(
        taskId: String
    ): Direction = Direction(
        route = "$baseRoute/${DestinationsStringNavType.serializeValue("taskId", taskId)}"
    )

    override val baseRoute = "custom_fields_screen"

    /**
     * The placeholder name must match the navArgument name and the keys read in argsFrom, or the
     * value cannot be found.
     */
    override val route = "$baseRoute/{taskId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
                navArgument("taskId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val taskId = navArgs.taskId
        val navigator = dependencyContainer.require<OnboardingScreenNavigator>()
        // Results sent back from DropdownPickerScreenDestination arrive here typed as
        // DropdownPickerResult and are handed to the screen.
        val resultRecipient = resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>()
        CustomFieldsScreen(taskId = taskId, navigator = navigator, dropdownResultRecipient = resultRecipient)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing taskId throws RuntimeException rather than producing NavArgs with no task.
        return NavArgs(
            taskId = DestinationsStringNavType.safeGet(bundle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            taskId = DestinationsStringNavType.get(savedStateHandle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }
}
