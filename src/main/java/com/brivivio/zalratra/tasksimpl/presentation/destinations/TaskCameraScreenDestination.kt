/*
 * Declares the argument-free destination that shows the task camera screen as a bottom sheet.
 * invoke returns the object itself as its Direction. Content gives the screen a result navigator
 * typed to TaskCameraResult, so what it sends back reaches the destination that opened it, such as
 * the I9 web content screen's recipient.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.tasksimpl.presentation.screens.TaskCameraResult
import com.brivivio.zalratra.tasksimpl.presentation.screens.TaskCameraScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object TaskCameraScreenDestination : TasksDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "task_camera_screen"

    /**
     * The route equals baseRoute because there are no argument slots to fill.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TaskCameraScreen(
            resultNavigator = resultBackNavigator<TaskCameraResult>()
        )
    }
}
