/*
 * Defines an argument-free navigation destination for the punch camera screen, which hands a Uri
 * back to whichever screen opened it.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.net.Uri
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2impl.screens.flow.photo.PunchCameraV2Screen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object PunchCameraV2ScreenDestination : AsyncPunchDirectionDestination {
    override val baseRoute: String = "punch_camera_v2_screen"

    override val route: String = baseRoute

    /**
     * With no arguments, the route is the base route alone, so the destination itself serves as
     * the Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = resultBackNavigator<Uri>()
        PunchCameraV2Screen(
            resultBackNavigator = navigator,
        )
    }
}
