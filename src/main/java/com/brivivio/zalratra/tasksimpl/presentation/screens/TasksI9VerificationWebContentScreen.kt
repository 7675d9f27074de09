/*
 * Hosts the shared I9 employment verification web content screen inside the tasks navigation graph
 * and returns its Boolean result to the caller. The view model comes from Koin, resolved from a
 * scope chosen at runtime and stored in the current ViewModelStoreOwner. Camera results come back
 * from TaskCameraScreen as TaskCameraResult and are reduced to a nullable photo uri for the shared
 * screen. The navigation lambdas let the shared screen open the camera or the camera access
 * screen, or pop back to this screen.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.destinations.CameraAccessRequiredScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.CameraResultRecipient
import com.brivivio.zalratra.corepresentation.screens.webcontent.PctyI9EmploymentVerificationWebContentScreen
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TaskCameraScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksI9VerificationWebContentScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * This screen lives in the tasks graph. Its Boolean result goes back to whichever screen opened it.
 */
@Destination
@Composable
fun TasksI9VerificationWebContentScreen(
    resultNavigator: ResultBackNavigator<Boolean>,
    navigator: ScreenNavigator,                     // Navigator for screen
    cameraResultRecipient: ResultRecipient<TaskCameraScreenDestination, TaskCameraResult>,
) {
    // Pick the Koin scope the view model is resolved from
    val scope: Scope = if (TasksI9VerificationWebContentViewModel::class is GlobalViewModel) Injector.getGlobalScope() else Injector.getUserSessionScope()
    // checkNotNull throws IllegalStateException with this message when composition provides no
    // owner, so the screen cannot build its view model outside such a host.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The fallback pops everything above this screen but keeps this screen on the stack.
    PctyI9EmploymentVerificationWebContentScreen(
        resultNavigator = resultNavigator,
        viewModel = koinViewModel<TasksI9VerificationWebContentViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            scope = scope,
        ),
        cameraResultRecipient = object : CameraResultRecipient {
            // The override is composable because onNavResult below is itself called during
            // composition.
            @Composable
            override fun OnCameraResult(listener: (Uri?) -> Unit) {
                // The listener runs each time a camera result arrives, and also when the camera
                // screen returns without a value.
                cameraResultRecipient.onNavResult {
                    // A Canceled result becomes null, and the safe call keeps it null. A Value
                    // result gives the listener its photoUri.
                    listener(
                        when(it) {
                            is NavResult.Canceled -> null
                            is NavResult.Value -> it.value
                        }?.photoUri
                    )
                }
            }
        },
        popUpToRoot = { navigator.popUpTo(TasksI9VerificationWebContentScreenDestination.route, inclusive = false) },
        navigateToCameraScreen = { navigator.navigate(TaskCameraScreenDestination) },
        navigateToCameraAccessScreen = { navigator.navigate(CameraAccessRequiredScreenDestination) }
    )
}
