/*
 * Defines a bottom-sheet navigation destination whose one route argument carries an
 * EmployeeVoiceDetailParameters object, encoded by a custom nav type. Callers build a Direction
 * with invoke, which serializes the parameters into the route path. When the destination is shown,
 * Content reads the decoded arguments and passes them to the screen together with a typed result
 * navigator. The two argsFrom overloads rebuild NavArgs from a Bundle or a SavedStateHandle and
 * throw if the argument is absent.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.tasksimpl.presentation.navtype.getEmployeeVoiceDetailParametersNavType
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailNavigationResult
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailParameters
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object EmployeeVoiceDetailScreenDestination :
        TasksTypedDestination<EmployeeVoiceDetailScreenDestination.NavArgs> {
    override val baseRoute: String = "employee_voice_detail_screen"

    /**
     * The {parameters} placeholder must match the name given to navArgument and the key read in
     * both argsFrom overloads, or the argument cannot be found.
     */
    override val route: String = baseRoute +
            "/{parameters}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("parameters") {
            type = getEmployeeVoiceDetailParametersNavType()
        })

    public data class NavArgs(
        public val parameters: EmployeeVoiceDetailParameters,
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    public operator fun invoke(parameters: EmployeeVoiceDetailParameters): Direction {
        // The same nav type decodes this text when the argument is read back, so encoding and
        // parsing stay symmetric.
        val serializedParameters = getEmployeeVoiceDetailParametersNavType().serializeValue(parameters)
        return Direction("$baseRoute/$serializedParameters")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val parametersArg = navArgs.parameters

        // Typed to EmployeeVoiceDetailNavigationResult, so the screen can only send that result
        // type back to whoever opened it.
        val resultBackNavigator = resultBackNavigator<EmployeeVoiceDetailNavigationResult>()

        EmployeeVoiceDetailScreen(
                parametersArg,
                resultBackNavigator,
            )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val parameters = getEmployeeVoiceDetailParametersNavType().safeGet(bundle, "parameters")
            ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        return NavArgs(parameters)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val parameters = getEmployeeVoiceDetailParametersNavType().get(savedStateHandle, "parameters")
            ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        return NavArgs(parameters)
    }
}
