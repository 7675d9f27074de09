/*
 * Shows a camera screen that checks which camera is present, forwards the view model's one-off
 * events to the caller's callbacks, and swaps between the live camera view and a photo preview
 * based on UI state. The view model is resolved through Koin, its state is collected with the
 * lifecycle, and camera setup runs again whenever the front or back choice changes. Button clicks
 * go to the view model first and reach the parent callbacks only through the event flow.
 */
package com.brivivio.zalratra.corepresentation.camera

import android.net.Uri
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil3.compose.rememberAsyncImagePainter
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.camera.PctyCameraButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun CameraScreen(
	                isFrontCamera: Boolean,
	                onUsePhotoButtonClick: (Uri, String) -> Unit,
	                onCameraPreviewError: () -> Unit,
	                onTakePhotoButtonClick: () -> Unit = {},
	                onRetakeButtonClick: () -> Unit = {}
) {
	// Global view models live in the global scope, all others in the user session scope
	val koinScope = if (CameraViewModel::class is GlobalViewModel) {
		Injector.getGlobalScope()
	} else {
		Injector.getUserSessionScope()
	}
	// Fails with IllegalStateException when composed without a ViewModelStoreOwner, because the
	// view model must be tied to that store.
	val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
		"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
	}
	// Resolving against the owner's store returns the same view model instance across
	// recompositions instead of creating a new one.
	val viewModel: CameraViewModel = resolveViewModel(
		vmClass = CameraViewModel::class,
		viewModelStore = viewModelStoreOwner.viewModelStore,
		extras = defaultExtras(viewModelStoreOwner),
		scope = koinScope
	)

	val state by viewModel.uiState.collectAsStateWithLifecycle()
	val context = LocalContext.current

	val selector = if (isFrontCamera) {
		CameraSelector.DEFAULT_FRONT_CAMERA
	} else {
		CameraSelector.DEFAULT_BACK_CAMERA
	}

	// Keyed on the selector, so this block restarts whenever isFrontCamera changes.
	LaunchedEffect(selector) {
		val cameraProvider =
			context.getCameraProviderOrNull()

		// The initCameraMode flag is true only when the requested camera exists and false when the
		// other camera is used instead. For example, if a front camera is asked for but only a
		// back camera exists, the back selector is used with false.
		if (cameraProvider != null) {
			val hasCamera = cameraProvider.hasCamera(selector)
			if (hasCamera) {
				viewModel.initCameraMode(selector, true)
			} else {
				// Try the other camera
				val newSelector = viewModel.toggleCameraSelector(selector)
				val hasCamera = cameraProvider.hasCamera(newSelector)
				if (hasCamera) {
					viewModel.initCameraMode(newSelector, false)
				} else {
					// If neither camera exists, the error goes to the view model and not to the
					// caller's callback; the toast and callback below run only when it sends
					// PropagateCameraPreviewError.
					viewModel.onCameraPreviewError()
				}
			}
		} else {
			viewModel.onCameraPreviewError()
		}
	}

	val uiEvent = viewModel.uiEvent
	val lifecycle = LocalLifecycleOwner.current.lifecycle
	// Collection runs only while the lifecycle is at least STARTED and is cancelled below that, so
	// callbacks never fire on a stopped screen.
	LaunchedEffect(uiEvent) {
		lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
			uiEvent.collect { event ->
				launch {
					when (event) {
						is CameraViewModel.UiEvent.PropagateUsePhotoButtonClick -> {
							// A null file path is passed to the caller as an empty string.
							onUsePhotoButtonClick(event.uri, event.filePath.orEmpty())
						}

						is CameraViewModel.UiEvent.PropagateRetakeButtonClick -> onRetakeButtonClick()

						is CameraViewModel.UiEvent.PropagateTakePhotoButtonClick -> {
							onTakePhotoButtonClick()
						}

						is CameraViewModel.UiEvent.PropagateCameraPreviewError -> {
							// The toast is shown before the caller's error callback runs.
							Toast.makeText(context, R.string.camera_not_available, Toast.LENGTH_SHORT)
								.show()
							onCameraPreviewError()
						}
					}
				}
			}
		}
	}

	Box(
		modifier = Modifier.testTag(CameraTestIds.rootView),
		contentAlignment = Alignment.TopStart
	) {
		// Only a captured photo (Data) shows the preview; the Error and Idle states both fall back
		// to the live camera view.
		when (val photoState = state.photoState) {
			is CameraViewModel.UiState.PhotoState.Data -> {
				PhotoPreviewView(
					uri = photoState.uri,
					onRetakeButtonClick = viewModel::onRetakeButtonClick,
					onUsePhotoButtonClick = viewModel::onUsePhotoButtonClick
				)
			}

			is CameraViewModel.UiState.PhotoState.None.Error,
			is CameraViewModel.UiState.PhotoState.None.Idle -> {
				CameraView(
					state.cameraSettings,
					state.isTakePhotoEnabled,
					viewModel::onTakePhotoButtonClick,
					viewModel::onToggleAspectRatioClick,
					viewModel::onToggleCameraClick,
					viewModel::onCameraPreviewError
				)
			}
		}
	}
}

/**
 * Shows the captured photo full screen on black, loaded asynchronously from its Uri, with Retake
 * and Use Photo buttons along the bottom. The button row comes after the image inside the Box, so
 * it is drawn on top of the photo, and its own black background keeps the buttons readable.
 */
@Composable
private fun PhotoPreviewView(
	uri: Uri,
	onRetakeButtonClick: () -> Unit,
	onUsePhotoButtonClick: () -> Unit
) {
	Box(
		modifier = Modifier
			.testTag(CameraTestIds.previewView)
			.background(Color.Black)
			.fillMaxSize(),
		contentAlignment = Alignment.TopStart
	) {
		Image(
			painter = rememberAsyncImagePainter(model = uri),
			contentDescription = stringResource(R.string.photo_preview),
			modifier = Modifier.fillMaxSize()
		)

		Row(
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.background(Color.Black)
				.padding(spacing.space_xl)
				.align(Alignment.BottomCenter),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			PctyCameraButton(
				text = stringResource(id = R.string.camera_retake),
				onClick = onRetakeButtonClick,
				modifier = Modifier.testTag(CameraTestIds.retakeButton)
			)

			PctyCameraButton(
				text = stringResource(id = R.string.camera_use_photo),
				onClick = onUsePhotoButtonClick,
				modifier = Modifier.testTag(CameraTestIds.useButton)
			)
		}
	}
}
