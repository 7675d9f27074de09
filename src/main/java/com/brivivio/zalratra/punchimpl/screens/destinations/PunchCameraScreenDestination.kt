/*
 * Declares the punch camera screen as a destination that takes no arguments and reports back to
 * the previous screen through a Uri-typed result navigator instead of a ScreenNavigator.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.net.Uri
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchimpl.screens.flow.photo.PunchCameraScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchCameraScreenDestination : PunchDirectionDestination {
    override val baseRoute: String = "punch_camera_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The screen returns its result as a Uri, so the caller's result recipient must expect
        // that type.
        val resultNavigator = resultBackNavigator<Uri>()
        PunchCameraScreen(
            resultBackNavigator = resultNavigator,
        )
    }
}
