/*
 * Declares the recognition detail destination, whose single mandatory argument is a
 * RecognitionDetailNavArgs carried as one path segment. Content unpacks that object and resolves
 * the ScreenNavigator and emoji result recipient from the dependency container. It creates a
 * String result back navigator so the detail screen can reply to its caller, and it listens for
 * results from the report and add-comment screens. invoke serializes the arguments with
 * recognitionDetailNavArgsNavType, and argsFrom reads them back with the same type, failing when
 * they are absent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.recognitionDetailNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object RecognitionDetailScreenDestination : RecognitionandrewardsTypedDestination<RecognitionDetailScreenDestination.NavArgs> {
    data class NavArgs(
	 val navArgs: RecognitionDetailNavArgs
    )

    override val baseRoute: String = "recognition_detail_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = recognitionDetailNavArgsNavType
            }
        )

    /**
     * A path placeholder with no default makes the argument required; a route without the segment
     * won't match.
     */
    override val route: String = "recognition_detail_screen" + "/{navArgs}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // The destructured name shadows the scope's navArgs and holds the inner
        // RecognitionDetailNavArgs.
        val (navArgs) = navArgs

        val navigator = dependenciesContainerBuilder.require<ScreenNavigator>()
        // String must match the pager's recognitionDeletionResult recipient for this destination,
        // or the caller won't get the result.
        val resultBackNavigator = resultBackNavigator<String>()
        // The emoji recipient's type is inferred from this parameter and comes from the container,
        // not from resultRecipient.
        RecognitionDetailScreen(
            navigator = navigator,
            navArgs = navArgs,
            resultNavigator = resultBackNavigator,
            emojiResultRecipient = dependenciesContainerBuilder.require(),
            reportRecognitionResultRecipient = resultRecipient<ReportRecognitionScreenDestination, ReportRecognitionReturnHolder>(),
            addCommentResultRecipient = resultRecipient<AddCommentScreenDestination, AddCommentScreenResult>()
        )
    }

    override fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.navArgs)

    /**
     * The whole argument object is packed into one segment, so serializeValue output must
     * round-trip through safeGet and get.
     */
    operator fun invoke(navArgs: RecognitionDetailNavArgs): Direction =
        Direction(baseRoute + "/" + recognitionDetailNavArgsNavType.serializeValue(navArgs))

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val navArgs = recognitionDetailNavArgsNavType.safeGet(bundle, "navArgs")
        // There is no default value, so a missing argument stops with a RuntimeException.
        if (navArgs == null) throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(
            navArgs = navArgs
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Same rule when reading from a SavedStateHandle.
        val navArgs = recognitionDetailNavArgsNavType.get(savedStateHandle, "navArgs")
        if (navArgs == null) throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(
            navArgs = navArgs
        )
    }
}
