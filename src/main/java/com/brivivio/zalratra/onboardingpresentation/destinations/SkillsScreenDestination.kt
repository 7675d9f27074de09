/*
 * Describes the skills onboarding screen as a navigation destination keyed by one mandatory string
 * taskId. invoke writes the id into the route path, and the arguments list and both argsFrom
 * overloads read it back with the same string nav type. Content then passes the id to the screen,
 * together with the onboarding navigator and a Boolean result channel fed by the skill form
 * destination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.skills.SkillsScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object SkillsScreenDestination : OnboardingTypedDestination<SkillsScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.taskId)

    /**
     * Builds the concrete path by putting the serialized id where route has {taskId}, so the graph
     * matches it against route and hands it back under the key "taskId".
     */
    operator fun invoke(taskId: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("taskId", taskId)}"
        )
    }

    override val baseRoute: String = "skills_screen"

    override val route: String = "$baseRoute/{taskId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring is positional, so taskId is the first constructor component of NavArgs.
        val (taskId) = navArgs
        SkillsScreen(
            taskId,
            dependencyContainer.require<OnboardingScreenNavigator>(),
            resultRecipient<SkillFormScreenDestination, Boolean>()
        )
    }

    /**
     * The Bundle may be null, and a missing taskId in either source throws rather than falling
     * back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val taskId: String,
    )
}
