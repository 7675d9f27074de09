/*
 * Describes the bottom-sheet destination for reporting a recognition, with a required
 * RecognitionLink path argument and an optional textToReport query argument. invoke serializes
 * both into a route, and argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle. Content
 * passes the arguments to ReportRecognitionScreen together with a result back navigator typed to
 * ReportRecognitionReturnHolder, so the screen can return a result to its caller.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.recognitionLinkNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ReportRecognitionScreenDestination : RecognitionandrewardsTypedDestination<ReportRecognitionScreenDestination.NavArgs> {
    override val baseRoute: String = "report_recognition_screen"


    /**
     * The link is a path segment and therefore required; the text is a query parameter, so a
     * matching route can leave it out.
     */
    override val route: String = "$baseRoute/{recognitionLink}?textToReport={textToReport}"

        /**
         * Field order matters: Content destructures NavArgs by position into recognitionLink and
         * then textToReport.
         */
        @Suppress("ArrayInDataClass")
        data class NavArgs(
        val recognitionLink: RecognitionLink,
        val textToReport: String?,
    )
        
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("recognitionLink") {
                type = recognitionLinkNavType
            },
            navArgument("textToReport") {
                type = DestinationsStringNavType
                // Allows textToReport to be null, which matches its nullable type in NavArgs and
                // the lack of a throw for it in argsFrom.
                nullable = true
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    
    override operator fun invoke(
        navArgs: NavArgs
    ): Direction = invoke(navArgs.recognitionLink, navArgs.textToReport)

    /**
     * For example, the route is "report_recognition_screen/", then the serialized link, then
     * "?textToReport=" and the serialized text; the query key is always written, even when
     * textToReport is null.
     */
    operator fun invoke(
        recognitionLink: RecognitionLink,
        textToReport: String?,
    ): Direction = Direction(
        route = "$baseRoute/" +
            recognitionLinkNavType.serializeValue(recognitionLink) +
            "?textToReport=" + DestinationsStringNavType.serializeValue("textToReport", textToReport)
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (recognitionLink, textToReport) = navArgs
        
        ReportRecognitionScreen(
            recognitionLink = recognitionLink,
            initialReasonText = textToReport,
            resultBackNavigator = resultBackNavigator<ReportRecognitionReturnHolder>(),
        )
            
    }

    /**
     * Only recognitionLink is enforced; a missing textToReport just becomes null and is passed to
     * the screen as a null initialReasonText.
     */
    override fun argsFrom(bundle: Bundle?) : NavArgs {
        return NavArgs(
            recognitionLink = recognitionLinkNavType.safeGet(bundle, "recognitionLink") ?: throw RuntimeException("'recognitionLink' argument is mandatory, but was not present!"),
            textToReport = DestinationsStringNavType.safeGet(bundle, "textToReport"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle) : NavArgs {
        return NavArgs(
            recognitionLink = recognitionLinkNavType.get(savedStateHandle, "recognitionLink") ?: throw RuntimeException("'recognitionLink' argument is mandatory, but was not present!"),
            textToReport = DestinationsStringNavType.get(savedStateHandle, "textToReport"),
        )
    }

}
