/*
 * Defines the navigation destination for the give-recognition screen, which takes one optional
 * argument of type GiveRecognitionNavArgs. The invoke functions serialize that argument into the
 * route's "navArgs" query parameter with giveRecognitionNavArgsNavType, and both argsFrom
 * functions read it back under the same key from a Bundle or a SavedStateHandle. Content builds
 * the dependency container and passes the screen its dependencies, a result recipient for each
 * child destination that returns a value, a Boolean result back-navigator and the decoded
 * argument.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreenNavigationResult
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.giveRecognitionNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object GiveRecognitionScreenDestination : RecognitionandrewardsTypedDestination<GiveRecognitionScreenDestination.NavArgs> {

    override val baseRoute: String = "give_recognition_screen"

    /**
     * The argument sits in a query parameter so the route can match when it is absent, and its
     * placeholder name must stay equal to the "navArgs" key used in arguments and argsFrom.
     */
    override val route: String = baseRoute + "?navArgs={navArgs}"

    /**
     * Unwraps the data class and delegates, so both invoke forms build the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(
        navArgs: GiveRecognitionNavArgs?
    ): Direction {
        // The route is baseRoute plus "?navArgs=" plus the nav type's serialized form of the
        // value, so changing the serializer changes every route this object emits.
        return Direction(
            baseRoute + "?navArgs=" + giveRecognitionNavArgsNavType.serializeValue(
                value = navArgs
            )
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = giveRecognitionNavArgsNavType
                // Marked nullable so the destination can be opened without arguments, in which
                // case argsFrom yields NavArgs(null).
                nullable = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Each positional require() is resolved from the container by the parameter type the
        // screen expects at that position.
        val dependencyContainer = buildDependencies()
        // Destructuring takes the single component of NavArgs, which may be null.
        val (recognitionNavArgs) = navArgs

        // Arguments follow the declaration order of GiveRecognitionScreen
        GiveRecognitionScreen(
            dependencyContainer.require(),
            dependencyContainer.require(),
            resultRecipient<RefineAIAssistScreenDestination, String>(),
            resultRecipient<EmbeddedVideoScreenDestination, EmbeddedVideoScreenNavigationResult>(),
            resultRecipient<PrivacySelectionScreenDestination, PrivacyVisibilityPickerType>(),
            resultRecipient<BoostRecognitionScreenDestination, Money>(),
            resultRecipient<AttachmentOptionsScreenDestination, AttachmentOption>(),
            resultRecipient<BadgePickerScreenDestination, String>(),
            dependencyContainer.require(),
            resultRecipient<ConfirmBoostRecognitionScreenDestination, Boolean>(),
            resultRecipient<OriginatorPickerScreenDestination, OriginatorType>(),
            resultBackNavigator<Boolean>(),
            recognitionNavArgs,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing value reads as null and is passed through without error, since the argument is
        // optional.
        val navArgs: GiveRecognitionNavArgs? = giveRecognitionNavArgsNavType.safeGet(bundle, "navArgs")
        return NavArgs(
            navArgs = navArgs
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Uses the same "navArgs" key as the route, so the values restored from saved state line
        // up with those written by invoke.
        val navArgs: GiveRecognitionNavArgs? = giveRecognitionNavArgsNavType.get(savedStateHandle, "navArgs")
        return NavArgs(
            navArgs = navArgs
        )
    }

    /**
     * Wraps the nullable argument so it fits the typed destination's single NavArgs type
     * parameter.
     */
    data class NavArgs(
        val navArgs: GiveRecognitionNavArgs?
    )

}
