package com.brivivio.zalratra.obdavia.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.obdavia.ObdaviaCameraAccessRequiredScreen
import com.brivivio.zalratra.corepresentation.navigation.FullScreenDialogStyle
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination with no arguments, shown as a full-screen dialog; its Boolean result reaches
 * ObdaviaScreen's cameraAccessResultRecipient, typed there as Boolean?.
 */
object ObdaviaCameraAccessRequiredScreenDestination : ObdaviaDirectionDestination {

    /**
     * Lets callers navigate with ObdaviaCameraAccessRequiredScreenDestination().
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "obdavia_camera_access_required_screen"

    /**
     * Same as baseRoute because there are no arguments to append.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = FullScreenDialogStyle

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ObdaviaCameraAccessRequiredScreen(
            resultNavigator = resultBackNavigator<Boolean>()
        )
    }
}
