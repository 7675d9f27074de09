/*
 * Describes a navigation destination that carries a list of employee id strings to
 * WorkflowsPermissionsScreen. invoke builds a Direction by serializing the list into the route
 * path, and argsFrom reads it back from a Bundle or SavedStateHandle, throwing if it is absent.
 * Content hands the parsed list to the screen along with a ScreenNavigator taken from the
 * dependency container.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsScreen
import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsPermissionsScreenDestination : WorkflowsTypedDestination<WorkflowsPermissionsScreenDestination.NavArgs> {
    
    /**
     * The placeholder name must match the navArgument key and the keys read in argsFrom, or the
     * value is not found and argsFrom throws.
     */
    override val route = "workflows_permissions_screen" +
        "/{employeeIds}"
    
    override val baseRoute = "workflows_permissions_screen"
    
    override val arguments = listOf(
        navArgument("employeeIds") {
            type = DestinationsStringArrayListNavType
        },
    )
    
    override fun argsFrom(bundle: Bundle?): NavArgs {
       // safeGet yields null when the bundle or key is missing, and the elvis turns that into a
       // RuntimeException, so this destination cannot open without the list.
       val employeeIds = DestinationsStringArrayListNavType.safeGet(bundle, "employeeIds") ?: throw RuntimeException("'employeeIds' argument is mandatory, but was not present!") 
       return NavArgs(
                     employeeIds = employeeIds,
                     )
    }
	
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
                val employeeIds = DestinationsStringArrayListNavType.get(savedStateHandle, "employeeIds") ?: throw RuntimeException("'employeeIds' argument is mandatory, but was not present!")
                return NavArgs(
                    employeeIds = employeeIds,
                    )
      }
    
    data class NavArgs(
        val employeeIds: java.util.ArrayList<String>,
    )
    
    /**
     * Appends the serialized list to baseRoute as the one path segment that fills the employeeIds
     * placeholder in route.
     */
    operator fun invoke(employeeIds: java.util.ArrayList<String>): Direction {
        return Direction(baseRoute + "/" +
                DestinationsStringArrayListNavType.serializeValue(employeeIds))
    }
    
    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.employeeIds)
    
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = this.navArgs
        val employeeIds = navArgs.employeeIds
        
        WorkflowsPermissionsScreen(
            navigator = dependenciesContainerBuilder.require<ScreenNavigator>(),
            employeeIds = employeeIds,
        )
    }
}
