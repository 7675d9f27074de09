/*
 * Defines the navigation destination that opens the survey participant screen for one entity id.
 * Callers build a Direction with invoke, which fills the entityId slot of the route template. The
 * navigation host matches that route, argsFrom reads the id back into NavArgs, and Content renders
 * the screen with that id and a ScreenNavigator taken from the dependency container. The name
 * "entityId" must match in the route, the argument list, the serializer and both argsFrom readers.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.screens.SurveyParticipantScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SurveyParticipantScreenDestination : TasksTypedDestination<SurveyParticipantScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.entityId)

    /**
     * The id is serialized with the same nav type that later reads it back, so the path segment
     * decodes to the original id; for example, "abc" gives survey_participant_screen/abc.
     */
    operator fun invoke(entityId: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("entityId", entityId)}"
        )
    }

    override val baseRoute: String = "survey_participant_screen"

    override val route: String = "$baseRoute/{entityId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("entityId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructures the single field of NavArgs, which argsFrom builds for this destination.
        val (entityId) = navArgs
        SurveyParticipantScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),
            entityId = entityId
        )
    }

    /**
     * A missing bundle or key throws a RuntimeException, because there is no default id.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "entityId")
                ?: throw RuntimeException("'entityId' argument is mandatory, but was not present!")
        )
    }

    /**
     * This applies the same rule as the bundle reader: saved state without entityId throws instead
     * of producing args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "entityId")
                ?: throw RuntimeException("'entityId' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(val entityId: String)
}
