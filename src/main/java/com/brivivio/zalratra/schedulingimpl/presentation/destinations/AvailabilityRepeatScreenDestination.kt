/*
 * Defines the navigation destination for the availability repeat screen, which carries one
 * RepeatUiState as its only route argument. Directions to it are built by serializing that state
 * into the route path with repeatUiStateNavType, and the same nav type reads it back from a Bundle
 * or SavedStateHandle. Content gives the screen a navigator from the dependency container, a back
 * navigator that returns an edited RepeatUiState, and recipients for results from the monthly
 * selection and end screens.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.AvailabilityRepeatScreen
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.repeatUiStateNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityRepeatScreenDestination : SchedulingTypedDestination<AvailabilityRepeatScreenDestination.NavArgs> {

    override val baseRoute: String = "availability_repeat_screen"

    data class NavArgs(val repeat: RepeatUiState)

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.repeat)

    /**
     * The serialized state becomes the path segment after baseRoute, filling the {repeat}
     * placeholder declared in route.
     */
    operator fun invoke(repeat: RepeatUiState): Direction = Direction(
        "$baseRoute/${repeatUiStateNavType.serializeValue(repeat)}"
    )

    /**
     * The name "repeat" must match the route placeholder and the key both argsFrom overloads read,
     * or the argument cannot be found.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("repeat") { type = repeatUiStateNavType },
    )

    override val route: String = "$baseRoute/{repeat}"

    override val style: DestinationStyle = SetAvailabilityTransitions

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructures the single component of NavArgs.
        val (repeat) = navArgs
        AvailabilityRepeatScreen(
          repeat = repeat,
          navigator = dependencyContainer.require<ScreenNavigator>(),
          resultNavigator = resultBackNavigator<RepeatUiState>(),
          monthlySelectionResultRecipient = resultRecipient<AvailabilityRepeatMonthlyScreenDestination, MonthlySelectionUiState>(),
          endResultRecipient = resultRecipient<AvailabilityEndScreenDestination, RepeatUiState.EndUiState>(),
        )
    }

    /**
     * A missing or unreadable argument throws instead of falling back to a default, because the
     * screen cannot open without a repeat state.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            repeat = repeatUiStateNavType.safeGet(bundle, "repeat")
                ?: throw RuntimeException("'repeat' argument is mandatory, but was not present!")
        )
    }

    /**
     * Reads the same "repeat" key through the nav type's SavedStateHandle accessor and fails the
     * same way when it is absent.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            repeat = repeatUiStateNavType[savedStateHandle, "repeat"]
                ?: throw RuntimeException("'repeat' argument is mandatory, but was not present!")
        )
    }
}
