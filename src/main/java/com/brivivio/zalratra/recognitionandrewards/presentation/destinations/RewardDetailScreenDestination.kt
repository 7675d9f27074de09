/*
 * Defines a bottom-sheet destination identified by a single reward id. invoke appends the
 * serialized id to the base route to fill the {rewardId} placeholder. argsFrom recovers the id
 * from a Bundle or SavedStateHandle and throws when it is absent. Content builds a dependency
 * container, takes a ScreenNavigator from it, and hands that navigator and the id to the detail
 * screen. Unlike the activation destination, it wires up no result back navigator.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RewardDetailScreenDestination :
    RecognitionandrewardsTypedDestination<RewardDetailScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(rewardId)
    }

    operator fun invoke(
        rewardId: String,
    ): Direction {
        // The id becomes the single path segment after baseRoute, in the slot that route declares
        // as {rewardId}.
        return Direction(
            baseRoute +
                "/" + DestinationsStringNavType.serializeValue("rewardId", rewardId)
        )
    }

    override val baseRoute: String = "reward_detail_screen"

    override val route: String = "$baseRoute/{rewardId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("rewardId") {
                type = DestinationsStringNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The container must provide a ScreenNavigator, because require below fails at runtime if
        // none is present.
        val dependencyContainer = buildDependencies()
        // A single-component destructuring that pulls rewardId out of NavArgs.
        val (rewardId) = navArgs
        RewardDetailScreen(
            dependencyContainer.require<ScreenNavigator>(),
            rewardId
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            rewardId = DestinationsStringNavType.safeGet(bundle, "rewardId")
                ?: throw RuntimeException("'rewardId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            rewardId = DestinationsStringNavType.get(savedStateHandle, "rewardId")
                ?: throw RuntimeException("'rewardId' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val rewardId: String,
    )
}
