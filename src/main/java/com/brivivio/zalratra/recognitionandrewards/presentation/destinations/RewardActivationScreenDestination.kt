/*
 * Defines a bottom-sheet navigation destination that takes an external reference id and an intro
 * flag. Callers build a Direction with invoke, which writes both values into route path segments
 * that line up with the route template. On arrival, argsFrom reads them back from a Bundle or
 * SavedStateHandle. Content then splits them out and passes them, with a back navigator for a
 * nullable Boolean result, to the activation screen. Both arguments are mandatory, and a missing
 * one throws instead of falling back to a default.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation.RewardActivationScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RewardActivationScreenDestination :
    RecognitionandrewardsTypedDestination<RewardActivationScreenDestination.NavArgs> {

    /**
     * Forwards to the two-argument invoke, so both ways of building a Direction produce the same
     * route.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(externalRefId, showIntro)
    }

    operator fun invoke(
        externalRefId: String,
        showIntro: Boolean,
    ): Direction {
        // The serialized id comes first and the flag second, matching the placeholder order in
        // route; swapping them would put the flag where the id is expected.
        return Direction(
            baseRoute +
                "/" + DestinationsStringNavType.serializeValue("externalRefId", externalRefId) +
                "/" + DestinationsBooleanNavType.serializeValue(showIntro)
        )
    }

    override val baseRoute: String = "reward_activation_screen"

    /**
     * The placeholder names must match the names in arguments and the keys used in both argsFrom
     * methods, or lookups return null and throw.
     */
    override val route: String = "$baseRoute/{externalRefId}/{showIntro}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("externalRefId") {
                type = DestinationsStringNavType
            },
            navArgument("showIntro") {
                type = DestinationsBooleanNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring is positional, so it follows the property order of NavArgs.
        val (externalRefId, showIntro) = navArgs
        // The back navigator lets the screen send a nullable Boolean to the destination below it
        // when it closes.
        RewardActivationScreen(
            resultBackNavigator<Boolean?>(),
            externalRefId,
            showIntro
        )
    }

    /**
     * Any null from the lookup, whether the bundle or the key is missing, ends in a
     * RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            externalRefId = DestinationsStringNavType.safeGet(bundle, "externalRefId")
                ?: throw RuntimeException("'externalRefId' argument is mandatory, but was not present!"),
            showIntro = DestinationsBooleanNavType.safeGet(bundle, "showIntro")
                ?: throw RuntimeException("'showIntro' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same contract as the Bundle version, but reads from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            externalRefId = DestinationsStringNavType.get(savedStateHandle, "externalRefId")
                ?: throw RuntimeException("'externalRefId' argument is mandatory, but was not present!"),
            showIntro = DestinationsBooleanNavType.get(savedStateHandle, "showIntro")
                ?: throw RuntimeException("'showIntro' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val externalRefId: String,
        val showIntro: Boolean,
    )
}
