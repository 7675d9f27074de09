package com.brivivio.zalratra.obdavia.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.obdavia.ObdaviaCameraScreen
import com.brivivio.zalratra.corepresentation.navigation.FullScreenDialogStyle
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Camera destination shown as a full-screen dialog; the String it sends back arrives in
 * ObdaviaScreen's cameraResultRecipient as String?.
 */
object ObdaviaCameraScreenDestination : ObdaviaDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "obdavia_camera_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = FullScreenDialogStyle

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Typed as String to match the String? recipient in ObdaviaScreen.
        ObdaviaCameraScreen(
            resultNavigator = resultBackNavigator<String>()
        )
    }
}
