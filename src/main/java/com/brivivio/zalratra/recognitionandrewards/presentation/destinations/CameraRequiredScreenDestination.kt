/*
 * Registers the camera-required screen as an argument-free navigation destination that draws it
 * with a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.CameraRequiredScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CameraRequiredScreenDestination : RecognitionandrewardsDirectionDestination {

    override val baseRoute: String = "camera_required_screen"

    /**
     * With no navigation arguments, the route needs no placeholders and equals the base route.
     */
    override val route: String = baseRoute

    /**
     * Calling the object returns itself as the Direction, since nothing needs encoding.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CameraRequiredScreen(buildDependencies().require<ScreenNavigator>())
    }
}
