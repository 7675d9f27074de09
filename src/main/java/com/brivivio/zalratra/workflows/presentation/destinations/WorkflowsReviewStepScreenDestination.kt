/*
 * Describes the navigation destination for WorkflowsReviewStepScreen, which needs a catalog id, a
 * list of launch employee arguments and a list of due date step arguments. invoke serializes all
 * three, in route order, into a path Direction, and argsFrom parses them back from a Bundle or
 * SavedStateHandle, throwing a RuntimeException if any one is missing. Content passes the parsed
 * values to the screen. It also passes a ScreenNavigator from the dependency container and a
 * result back navigator typed to LaunchSuccessNavResult, through which the screen can send a
 * result to the destination that opened it.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.workflows.presentation.model.LaunchSuccessNavResult
import com.brivivio.zalratra.workflows.presentation.navtype.workflowsDueDateStepNavArgsArrayListNavType
import com.brivivio.zalratra.workflows.presentation.navtype.workflowsLaunchEmployeeNavArgsArrayListNavType
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsReviewStepScreenDestination : WorkflowsTypedDestination<WorkflowsReviewStepScreenDestination.NavArgs> {
    
    /**
     * Three required path segments in a fixed order, matched by position, so invoke must append
     * the serialized values in exactly this order.
     */
    override val route = "workflows_review_step_screen" +
        "/{catalogId}" +
        "/{employees}" +
        "/{dueDateSteps}"
    
    override val baseRoute = "workflows_review_step_screen"
    
    /**
     * Each argument's nav type decides how its segment is parsed. The two list arguments use
     * custom array list nav types from the navtype package, and invoke uses the same types to
     * serialize them.
     */
    override val arguments = listOf(
        navArgument("catalogId") {
            type = DestinationsLongNavType
        },
        navArgument("employees") {
            type = workflowsLaunchEmployeeNavArgsArrayListNavType
        },
        navArgument("dueDateSteps") {
            type = workflowsDueDateStepNavArgsArrayListNavType
        },
    )
    
    override fun argsFrom(bundle: Bundle?): NavArgs {
       // Arguments are checked one at a time, so a Bundle that lacks catalogId throws before
       // employees or dueDateSteps are looked at.
       val catalogId = DestinationsLongNavType.safeGet(bundle, "catalogId") ?: throw RuntimeException("'catalogId' argument is mandatory, but was not present!") 
       val employees = workflowsLaunchEmployeeNavArgsArrayListNavType.safeGet(bundle, "employees") ?: throw RuntimeException("'employees' argument is mandatory, but was not present!") 
       val dueDateSteps = workflowsDueDateStepNavArgsArrayListNavType.safeGet(bundle, "dueDateSteps") ?: throw RuntimeException("'dueDateSteps' argument is mandatory, but was not present!") 
       return NavArgs(
                     catalogId = catalogId,
                     employees = employees,
                     dueDateSteps = dueDateSteps,
                     )
    }
	
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
                // Does the same lookups as the Bundle overload against a SavedStateHandle, such as
                // one given to a ViewModel. The keys must match those declared in arguments.
                val catalogId = DestinationsLongNavType.get(savedStateHandle, "catalogId") ?: throw RuntimeException("'catalogId' argument is mandatory, but was not present!")
                val employees = workflowsLaunchEmployeeNavArgsArrayListNavType.get(savedStateHandle, "employees") ?: throw RuntimeException("'employees' argument is mandatory, but was not present!")
                val dueDateSteps = workflowsDueDateStepNavArgsArrayListNavType.get(savedStateHandle, "dueDateSteps") ?: throw RuntimeException("'dueDateSteps' argument is mandatory, but was not present!")
                return NavArgs(
                    catalogId = catalogId,
                    employees = employees,
                    dueDateSteps = dueDateSteps,
                    )
      }
    
    data class NavArgs(
        val catalogId: Long,
        val employees: java.util.ArrayList<WorkflowsLaunchEmployeeNavArgs>,
        val dueDateSteps: java.util.ArrayList<WorkflowsDueDateStepNavArgs>,
    )
    
    operator fun invoke(
        catalogId: Long,
        employees: java.util.ArrayList<WorkflowsLaunchEmployeeNavArgs>,
        dueDateSteps: java.util.ArrayList<WorkflowsDueDateStepNavArgs>,
    ): Direction {
        /**
         * For example, catalogId 7 gives baseRoute, then /7/, then the serialized employees, a
         * slash and the serialized due date steps, one segment for each placeholder in route.
         */
        return Direction(baseRoute + "/" +
                DestinationsLongNavType.serializeValue(catalogId) + "/" +
                workflowsLaunchEmployeeNavArgsArrayListNavType.serializeValue(employees) + "/" +
                workflowsDueDateStepNavArgsArrayListNavType.serializeValue(dueDateSteps))
    }
    
    /**
     * Turns a whole NavArgs value, such as one produced by argsFrom, back into a Direction for the
     * same destination.
     */
    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.catalogId, navArgs.employees, navArgs.dueDateSteps)
    
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = this.navArgs
        val catalogId = navArgs.catalogId
        val employees = navArgs.employees
        val dueDateSteps = navArgs.dueDateSteps
        // Typed to LaunchSuccessNavResult, so the calling destination must listen for that same
        // type to receive what the screen sends back.
        val resultBackNavigator = resultBackNavigator<LaunchSuccessNavResult>()
        
        WorkflowsReviewStepScreen(
            navigator = dependenciesContainerBuilder.require<ScreenNavigator>(),
            resultNavigator = resultBackNavigator,
            catalogId = catalogId,
            employees = employees,
            dueDateSteps = dueDateSteps,
        )
    }
}
