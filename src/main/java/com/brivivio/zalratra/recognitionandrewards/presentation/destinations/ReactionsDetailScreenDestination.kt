/*
 * Declares a bottom-sheet destination whose only argument is a ReactionsDetailParameters object
 * carried in the route. invoke encodes the object with reactionsDetailParametersNavType into the
 * path segment after baseRoute, and the same nav type decodes it when the route is matched.
 * Content destructures NavArgs and hands the parameters straight to ReactionsDetailScreen, with no
 * dependency container or result navigator. Both argsFrom overloads throw when the argument is
 * absent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.reactionsDetailParametersNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ReactionsDetailScreenDestination: RecognitionandrewardsTypedDestination<ReactionsDetailScreenDestination.NavArgs> {

    data class NavArgs(
        val parameters: ReactionsDetailParameters,
    )

    /**
     * Unpacks NavArgs and routes through the operator overload so there is one place that builds
     * the route.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(parameters)
    }

    operator fun invoke(
        parameters: ReactionsDetailParameters,
    ): Direction {
        // The whole parameters object must fit into one path segment, since route has exactly one
        // {parameters} placeholder.
        return Direction(
            route = "$baseRoute/${reactionsDetailParametersNavType.serializeValue(parameters)}"
        )
    }

    override val baseRoute = "reactions_detail_screen"

    /**
     * This placeholder name, the navArgument name and the argsFrom keys must stay identical for
     * the value to be found.
     */
    override val route = "reactions_detail_screen/{parameters}"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("parameters") {
            type = reactionsDetailParametersNavType
        },
    )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<ReactionsDetailScreenDestination.NavArgs>.Content() {

        // NavArgs has one property, so destructuring yields exactly the parameters object.
        val (parameters) = navArgs

        ReactionsDetailScreen(parameters)
    }

    /**
     * A null bundle or missing key raises a RuntimeException rather than opening the sheet without
     * parameters.
     */
    override fun argsFrom(bundle: Bundle?): ReactionsDetailScreenDestination.NavArgs {

        return NavArgs(
            parameters = reactionsDetailParametersNavType.safeGet(bundle, "parameters") ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): ReactionsDetailScreenDestination.NavArgs {

        return NavArgs(
            parameters = reactionsDetailParametersNavType.get(savedStateHandle, "parameters") ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }
}
