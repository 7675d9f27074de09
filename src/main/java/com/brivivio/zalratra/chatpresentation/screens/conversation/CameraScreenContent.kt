/*
 * Shows CameraScreen for the conversation. Captured results go through cameraResultHandler built
 * from the view model and navigator, and permission denial and dismissal are routed to the view
 * model's callbacks.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

class CameraScreenContent(
    private val viewModel: ChatConversationViewModel,
    private val navigator: ScreenNavigator
) {

    @Composable
    operator fun invoke(injector: Injector) {
        // The arguments are positional, so their order must match CameraScreen's parameters; the
        // third is the literal false.
        CameraScreen(
            injector,
            cameraResultHandler(viewModel, navigator),
            false,
            viewModel::onCameraPermissionDenied,
            viewModel::onCameraDismissed
        )
    }
}
