/*
 * Registers the onboarding screen for a single welcome topic, identified by a required id carried
 * as a path segment. invoke turns an id into a Direction whose route fills that segment. Content
 * reads the id back from NavArgs, takes an OnboardingScreenNavigator from the dependencies built
 * for this scope, and passes both to WelcomeTopicDetailScreen. The argsFrom overloads restore
 * NavArgs from a Bundle or a SavedStateHandle and throw a RuntimeException when id is absent.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WelcomeTopicDetailScreenDestination :
    OnboardingTypedDestination<WelcomeTopicDetailScreenDestination.NavArgs> {

    override val baseRoute = "welcome_topic_detail_screen"
    /**
     * The id is a path segment with no default, so a route without it cannot reach this
     * destination.
     */
    override val route = baseRoute + "/{id}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("id") {
                type = DestinationsStringNavType
            }
        )

    data class NavArgs(
        val id: String,
    )

    override operator fun invoke(navArgs: NavArgs): Direction {
        with(navArgs) { return invoke(id) }
    }

    operator fun invoke(id: String): Direction {
        // For example, invoke("intro") produces welcome_topic_detail_screen/ followed by the
        // serialized form of "intro".
        return Direction(route = baseRoute + "/${DestinationsStringNavType.serializeValue("id", id)}")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (id) = navArgs
        val navigator: OnboardingScreenNavigator = dependencies.require()

        WelcomeTopicDetailScreen(navigator = navigator, id = id)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            id = DestinationsStringNavType.safeGet(bundle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            id = DestinationsStringNavType.get(savedStateHandle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!")
        )
    }
}
