/*
 * Shows the shared camera screen for a chat conversation and returns the chosen photo to the
 * previous screen. Button callbacks go to a Koin-resolved view model, and its ReturnResult events,
 * collected while the screen is started, call navigateBack with a ChatConversationCameraResult
 * holding the photo URI.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun ChatConversationCameraScreen(
    navigator: ResultBackNavigator<ChatConversationCameraResult>,
) {
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // passes, otherwise the user-session scope.
    val scope: Scope = if (ChatConversationCameraViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving through the owner's ViewModelStore gives back the same instance across
    // recompositions until that store is cleared.
    val viewModel: ChatConversationCameraViewModel = resolveViewModel(
        ChatConversationCameraViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED, is cancelled on stop and
        // restarts on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is ChatConversationCameraViewModel.UiEvent.ReturnResult -> navigator.navigateBack(
                            result = ChatConversationCameraResult(event.photoUri),
                        )
                    }
                }
            }
        }
    }

    CameraScreen(
        false,
        onUsePhotoButtonClick = { photoUri, _ -> viewModel.onPhotoTaken(photoUri) },
        onCameraPreviewError = { navigator.navigateBack() },
        onTakePhotoButtonClick = viewModel::onTakePhotoButtonClick,
        onRetakeButtonClick = viewModel::onRetakePhotoButtonClick,
    )
}
