/*
 * Defines the navigation destination for the due-date step of a workflow launch, which carries a
 * catalog id and a list of employees as two path segments. A caller builds a Direction with
 * invoke, which serializes both values into the route. On arrival, argsFrom reads them back
 * through the same nav types, and Content passes them with the ScreenNavigator to
 * WorkflowsDueDateStepScreen. The names and types in arguments must match the route placeholders
 * so that writing and reading agree.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepScreen
import com.brivivio.zalratra.workflows.presentation.navtype.workflowsLaunchEmployeeNavArgsArrayListNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsDueDateStepScreenDestination : WorkflowsTypedDestination<WorkflowsDueDateStepScreenDestination.NavArgs> {
    override val route = "workflows_due_date_step_screen/{catalogId}/{employees}"
    /**
     * For this route, substringBefore("/{") gives "workflows_due_date_step_screen", the prefix
     * that invoke appends the serialized segments to.
     */
    override val baseRoute = route.substringBefore("/{")

    data class NavArgs(
        val catalogId: Long,
        val employees: ArrayList<WorkflowsLaunchEmployeeNavArgs>,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Positional destructuring of NavArgs: the first component is catalogId and the second is
        // employees, following the order in which the properties are declared.
        val (catalogId, employees) = navArgs
        val screenNavigator = dependencies.require<ScreenNavigator>()

        WorkflowsDueDateStepScreen(screenNavigator, catalogId, employees)
    }

    /**
     * Both arguments are mandatory, so if safeGet returns null for either key, no NavArgs is built
     * and a RuntimeException naming that key is thrown instead.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            catalogId = DestinationsLongNavType.safeGet(bundle, "catalogId")
                ?: throw RuntimeException("'catalogId' argument is mandatory, but was not present!"),
            employees = workflowsLaunchEmployeeNavArgsArrayListNavType.safeGet(bundle, "employees")
                ?: throw RuntimeException("'employees' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same contract as the Bundle overload, reading the same keys from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            catalogId = DestinationsLongNavType.get(savedStateHandle, "catalogId")
                ?: throw RuntimeException("'catalogId' argument is mandatory, but was not present!"),
            employees = workflowsLaunchEmployeeNavArgsArrayListNavType.get(savedStateHandle, "employees")
                ?: throw RuntimeException("'employees' argument is mandatory, but was not present!"),
        )
    }

    operator fun invoke(catalogId: Long, employees: ArrayList<WorkflowsLaunchEmployeeNavArgs>): Direction {
        val catalogIdArg = DestinationsLongNavType.serializeValue(catalogId)
        // Must use the same nav type that argsFrom and arguments use for "employees", or the value
        // written into the route will not read back.
        val employeesArg = workflowsLaunchEmployeeNavArgsArrayListNavType.serializeValue(employees)

        // For example, catalogId 42 gives "workflows_due_date_step_screen/42/" followed by the
        // serialized employee list.
        return Direction(
            route = baseRoute + "/" + catalogIdArg + "/" + employeesArg,
        )
    }

    /**
     * Delegates to the two-parameter invoke so that route building exists in one place.
     */
    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.catalogId, navArgs.employees)
    }

    /**
     * Names must equal the "{catalogId}" and "{employees}" placeholders in route.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("catalogId") {
                type = DestinationsLongNavType
            },
            navArgument("employees") {
                type = workflowsLaunchEmployeeNavArgsArrayListNavType
            },
        )
}
