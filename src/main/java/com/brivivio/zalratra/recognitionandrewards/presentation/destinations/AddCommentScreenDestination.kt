/*
 * Defines a bottom-sheet navigation destination that opens the add-comment screen with an initial
 * comment and a recognition id, and lets that screen return an AddCommentScreenResult. Callers
 * build a Direction through invoke, which serializes both strings into the route path; the
 * navigation host reads them back through argsFrom, from either a Bundle or a SavedStateHandle,
 * and Content hands them with a result back-navigator to AddCommentScreen. The argument names used
 * in route, arguments and both argsFrom methods must stay identical, or reading an argument fails.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object AddCommentScreenDestination : RecognitionandrewardsTypedDestination<AddCommentScreenDestination.NavArgs> {

    data class NavArgs(val initialComment: String, val recognitionId: String)

    override val baseRoute: String = "add_comment_screen"

    /**
     * Both placeholders are path segments matching the names declared in arguments, so neither
     * argument can be left out of a route.
     */
    override val route: String = "$baseRoute/{initialComment}/{recognitionId}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(initialComment, recognitionId)
    }

    /**
     * Each value goes through DestinationsStringNavType.serializeValue before joining the path,
     * giving a route of the form add_comment_screen/<initialComment>/<recognitionId>, in the same
     * order as the route template.
     */
    operator fun invoke(initialComment: String, recognitionId: String): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsStringNavType.serializeValue("initialComment", initialComment)}" +
                "/${DestinationsStringNavType.serializeValue("recognitionId", recognitionId)}",
        )
    }

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument(
                    name = "initialComment",
                    builder = {
                        type = DestinationsStringNavType
                    },
                ),
                navArgument(
                    name = "recognitionId",
                    builder = {
                        type = DestinationsStringNavType
                    },
                ),
            )
        }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        val initialComment = navArgs.initialComment
        val recognitionId = navArgs.recognitionId
        // The cast requires the scope to be a DestinationScopeWithNoDependencies; any other scope
        // type throws ClassCastException here.
        val dependenciesContainerBuilder = this as DestinationScopeWithNoDependencies<*>
        // Typing the navigator to AddCommentScreenResult lets the screen send that result back to
        // the destination that opened it.
        val navigator = dependenciesContainerBuilder.resultBackNavigator<AddCommentScreenResult>()

        AddCommentScreen(
            initialComment = initialComment,
            recognitionId = recognitionId,
            backNavigator = navigator,
        )
    }

    /**
     * Both arguments are mandatory: when safeGet yields null for either, a RuntimeException is
     * thrown, with initialComment checked before recognitionId.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val initialComment = DestinationsStringNavType.safeGet(
            key = "initialComment",
            bundle = bundle,
        )
        if (initialComment == null) {
            throw RuntimeException("'initialComment' argument is mandatory, but was not present!")
        }
        val recognitionId = DestinationsStringNavType.safeGet(
            key = "recognitionId",
            bundle = bundle,
        )
        if (recognitionId == null) {
            throw RuntimeException("'recognitionId' argument is mandatory, but was not present!")
        }
        return NavArgs(
            initialComment = initialComment,
            recognitionId = recognitionId,
        )
    }

    /**
     * Mirrors the Bundle overload but reads from a SavedStateHandle, throwing RuntimeException
     * when either value comes back null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val initialComment = DestinationsStringNavType.get(
            key = "initialComment",
            savedStateHandle = savedStateHandle,
        )
        if (initialComment == null) {
            throw RuntimeException("'initialComment' argument is mandatory, but was not present!")
        }
        val recognitionId = DestinationsStringNavType.get(
            key = "recognitionId",
            savedStateHandle = savedStateHandle,
        )
        if (recognitionId == null) {
            throw RuntimeException("'recognitionId' argument is mandatory, but was not present!")
        }
        return NavArgs(
            initialComment = initialComment,
            recognitionId = recognitionId,
        )
    }
}
