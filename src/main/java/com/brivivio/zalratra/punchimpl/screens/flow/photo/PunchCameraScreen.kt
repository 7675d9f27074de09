/*
 * Shows the front camera and forwards its button callbacks to a TakePhotoViewModel resolved from
 * Koin. A lifecycle-bound collector turns each Photo event from that view model into a back
 * navigation that returns the photo Uri as the result.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.photo

import android.net.Uri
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
fun PunchCameraScreen(resultBackNavigator: ResultBackNavigator<Uri>) {
    // Resolve the view model in the Koin scope picked by the view model's kind
    val scope: Scope = if (TakePhotoViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when no owner is in the composition, since both the store and
    // the default extras come from it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The nulls leave the key, qualifier and parameters unset, so the instance is kept in the
    // owner's store across recompositions.
    val vm: TakePhotoViewModel = resolveViewModel(
        TakePhotoViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    val uiEvent = vm.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(uiEvent) {
        // Collection is cancelled whenever the lifecycle drops below STARTED, so events are not
        // handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is TakePhotoViewModel.UiEvent.Photo -> resultBackNavigator.navigateBack(event.uri)
                    }
                }
            }
        }
    }

    CameraScreen(
        isFrontCamera = true,
        onUsePhotoButtonClick = { uri, _ -> vm.onUsePhotoButtonClick(uri) },
        onCameraPreviewError = { resultBackNavigator.navigateBack() },
        onTakePhotoButtonClick = vm::onTakePhotoButtonClick,
        onRetakeButtonClick = vm::onRetakeButtonClick
    )
}
