/*
 * Defines the navigation destination for the survey detail screen, keyed by one string entity id
 * carried in the route path. invoke turns an id into a Direction by serializing it with the
 * library's string nav type. The argsFrom overloads read the id back from a Bundle or a
 * SavedStateHandle and throw a RuntimeException when it is missing. Content builds the
 * destination's dependencies and passes the required ScreenNavigator and the id to the screen.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.screens.SurveyDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object SurveyDetailScreenDestination :
        TasksTypedDestination<SurveyDetailScreenDestination.NavArgs> {
    override val baseRoute: String = "survey_detail_screen"

    override val route: String = "$baseRoute/{entityId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("entityId") {
            type = DestinationsStringNavType
        })

    public data class NavArgs(
        public val entityId: String,
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.entityId)

    public operator fun invoke(entityId: String): Direction {
        // Encoding here and reading back in argsFrom both use DestinationsStringNavType, so the id
        // survives the round trip through the route.
        val serializedEntityId = DestinationsStringNavType.serializeValue("entityId", entityId)
        return Direction("$baseRoute/$serializedEntityId")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val entityIdArg = navArgs.entityId

        // The screen navigator is resolved from the destination's dependency container
        SurveyDetailScreen(
          dependenciesContainerBuilder.require<ScreenNavigator>(),
          entityIdArg
        )
    }

    /**
     * A missing id fails fast here instead of opening the screen without an entity.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val entityId = DestinationsStringNavType.safeGet(bundle, "entityId")
            ?: throw RuntimeException("'entityId' argument is mandatory, but was not present!")
        return NavArgs(entityId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val entityId = DestinationsStringNavType.get(savedStateHandle, "entityId")
            ?: throw RuntimeException("'entityId' argument is mandatory, but was not present!")
        return NavArgs(entityId)
    }
}
