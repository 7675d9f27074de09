/*
 * Defines the interests search bottom sheet as a typed navigation destination. invoke serializes
 * an InterestSearchParams into the route path, and the arguments list has the navigation library
 * parse that segment back with the same nav type. argsFrom rebuilds NavArgs from a Bundle or a
 * SavedStateHandle. Content hands the decoded params to the screen, along with a navigator that
 * returns an InterestSearchParams result to the caller.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestsSearchScreen
import com.brivivio.zalratra.onboardingpresentation.navtype.interestSearchParamsNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object InterestsSearchScreenDestination : OnboardingTypedDestination<InterestsSearchScreenDestination.NavArgs> {

    /**
     * Delegates to the operator overload, so typed args and a bare params value build the same
     * route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.params)

    operator fun invoke(
        params: InterestSearchParams,
    ): Direction {
        // If the params serialize to S, the direction is "interests_search_screen/S", which fills
        // the "{params}" placeholder in route.
        return Direction(
            "$baseRoute/${interestSearchParamsNavType.serializeValue(params)}"
        )
    }

    override val baseRoute = "interests_search_screen"

    override val route = "$baseRoute/{params}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("params") {
                type = interestSearchParamsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (params) = navArgs
        // The result type is the same as the argument type, so the sheet can send back an edited
        // copy of the params it was opened with.
        InterestsSearchScreen(
            params,
            resultBackNavigator<InterestSearchParams>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // An absent value ends in a RuntimeException instead of a default, because NavArgs holds a
        // non-null params.
        return NavArgs(
            params = interestSearchParamsNavType.safeGet(bundle, "params")
                ?: throw RuntimeException("'params' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            params = interestSearchParamsNavType.get(savedStateHandle, "params")
                ?: throw RuntimeException("'params' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val params: InterestSearchParams,
    )
}
