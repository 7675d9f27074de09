/*
 * Registers the embedded video screen as an argument-free bottom-sheet destination with a fixed
 * route. Its Content builds the dependency container and takes the ScreenNavigator from it. It
 * also hands the screen a result navigator typed to EmbeddedVideoScreenNavigationResult, so the
 * outcome returns to the screen that opened the sheet.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreenNavigationResult
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object EmbeddedVideoScreenDestination : RecognitionandrewardsDirectionDestination {
    override val baseRoute: String = "embedded_video_screen"

    override val route: String = "embedded_video_screen"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * With no arguments the object is itself a Direction, so its route needs no placeholders
     * filled in.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        val screenNavigator = dependencyContainer.require<ScreenNavigator>()
        val innerNavigator = resultBackNavigator<EmbeddedVideoScreenNavigationResult>(
        )

        EmbeddedVideoScreen(
            navigator = screenNavigator,
            resultBackNavigator = innerNavigator
        )
    }
}
