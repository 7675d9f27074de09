/*
 * Hosts an I-9 employment-verification web page in a Compose screen and connects the page's file
 * uploads and downloads to Android. The top-level composable collects the view model's UI state
 * and its one-shot events, and routes each event to the camera permission request, the document or
 * image picker, camera navigation or a toast. One remembered ValueCallback, set when the WebView
 * asks for a file chooser, is shared by the camera, picker and bottom-sheet paths: each delivers
 * its URIs or null to it and then resets it to null. While it is non-null, an overlay absorbs
 * touches on the web content. Close and submit redirects end the screen through the result
 * navigator with false or true.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.prompts.PctyAddPhotoPicker
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PctyI9EmploymentVerificationWebContentScreen(
    resultNavigator: ResultBackNavigator<Boolean>,
    viewModel: I9EmploymentVerificationWebContentViewModel,
    cameraResultRecipient: CameraResultRecipient,
    popUpToRoot: () -> Unit,
    navigateToCameraScreen: () -> Unit,
    navigateToCameraAccessScreen: () -> Unit,
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Holds the WebView's pending file-path callback. Null means no chooser is open. Non-null
    // means a result or null still has to be delivered, because the WebView waits on that callback
    // before it will accept another chooser request.
    val fileCallbackState = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }

    // The permission dialog's outcome goes straight back to the view model, which then decides
    // which event to emit next.
    val cameraPermissionState = rememberCameraPermissionState(
        viewModel::onCameraPermissionGranted,
        viewModel::onCameraPermissionDenied
    )

    val documentPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri -> onPickedFileResult(fileCallbackState, uri) }

    val galleryPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri -> onPickedFileResult(fileCallbackState, uri) }

    // A captured photo is wrapped as a one-element array, and a null URI passes null, which the
    // WebView treats as a cancelled choice. The callback is cleared so the touch overlay goes
    // away, and popUpToRoot leaves the camera screens and returns to this one.
    cameraResultRecipient.OnCameraResult { uri ->
        fileCallbackState.value?.onReceiveValue(uri?.let { arrayOf(it) })
        fileCallbackState.value = null
        popUpToRoot()
    }

    // When this screen leaves composition, the view model is told that any chooser is dismissed,
    // so its picker state does not outlive the screen.
    DisposableEffect(Unit) { onDispose { viewModel.onDismissFileChooser() } }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(viewModel.uiEvent) {
        // Events are collected only while the lifecycle is at least STARTED. Collection is
        // cancelled on stop and starts again on the next start, so launchers and toasts never run
        // while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collectLatest { event ->
                when (event) {
                    I9EmploymentVerificationWebContentViewModel.UiEvent.RequestCameraPermission -> {
                        cameraPermissionState.launchPermissionRequest()
                    }

                    I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToCameraScreen -> {
                        navigateToCameraScreen()
                    }

                    is I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToDocumentPrompt -> {
                        // The MIME types from the event restrict which documents OpenDocument
                        // offers.
                        documentPickerLauncher.launch(event.allowedMimeTypes)
                    }

                    I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToGalleryPrompt -> {
                        // Only images are offered. Whatever comes back goes through
                        // onPickedFileResult, the same path the document picker uses.
                        galleryPickerLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }

                    I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToCameraAccessSettingsScreen -> {
                        navigateToCameraAccessScreen()
                    }

                    is I9EmploymentVerificationWebContentViewModel.UiEvent.Error.CameraInitialization -> {
                        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    when (val state = uiState) {
        is I9EmploymentVerificationWebContentViewModel.UiState.Content -> {
            // fileChooserActive comes from the local callback state, not from the view model, so
            // the overlay follows exactly whether the WebView is still waiting for a result.
            Content(
                content = state,
                fileChooserActive = fileCallbackState.value != null,
                onClose = { success -> resultNavigator.navigateBack(result = success) },
                isCloseRedirect = viewModel::isCloseRedirect,
                isSubmitRedirect = viewModel::isSubmitRedirect,
                onShowFileChooser = viewModel::onShowFileChooser,
                onDismissFileChooser = viewModel::onDismissFileChooser,
                onAddPhotoResult = viewModel::onAddPhotoResult,
                onFileCallbackChanged = { fileCallbackState.value = it },
                onFilesPicked = { uris -> fileCallbackState.value?.onReceiveValue(uris) },
                onWebLoaded = viewModel::onWebLoaded,
                loadScreen = viewModel::loadScreen
            )
        }

        // The disabled state shows just a close button, and closing reports false.
        I9EmploymentVerificationWebContentViewModel.UiState.FeatureDisabled -> {
            FeatureDisabledContent(
                onClose = { success -> resultNavigator.navigateBack(result = success) }
            )
        }
    }
}

/**
 * Shared by both pickers. For example, if the user backs out of the picker, uri is null, so the
 * callback receives null (a cancel) and is then cleared, letting the page ask again later.
 */
private fun onPickedFileResult(
    fileCallbackState: MutableState<ValueCallback<Array<Uri>>?>,
    uri: Uri?,
) {
    fileCallbackState.value?.onReceiveValue(uri?.let { arrayOf(uri) })
    fileCallbackState.value = null
}

/**
 * Maps the single boolean from the system dialog onto the granted or denied callback.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun rememberCameraPermissionState(
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit,
): PermissionState = rememberPermissionState(
    permission = Manifest.permission.CAMERA
) { isGranted ->
    if (isGranted) {
        onPermissionGranted()
    } else {
        onPermissionDenied()
    }
}

@Composable
private fun FeatureDisabledContent(
    onClose: (Boolean) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                endAction = {
                    PctyTopBarCloseButton(onClick = { onClose(false) })
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) { }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    content: I9EmploymentVerificationWebContentViewModel.UiState.Content,
    fileChooserActive: Boolean,
    onClose: (Boolean) -> Unit,
    isCloseRedirect: (String) -> Boolean,
    isSubmitRedirect: (String) -> Boolean,
    onShowFileChooser: (WebChromeClient.FileChooserParams) -> Unit,
    onDismissFileChooser: () -> Unit,
    onAddPhotoResult: (AddPhotoResult) -> Unit,
    onFileCallbackChanged: (ValueCallback<Array<Uri>>?) -> Unit,
    onFilesPicked: (Array<Uri>?) -> Unit,
    onWebLoaded: () -> Unit,
    loadScreen: () -> Unit,
) {
    val context = LocalContext.current
    // Because confirmValueChange rejects Expanded, the sheet can sit only partially expanded or
    // hidden and can never be dragged to full height.
    val sheetState = rememberModalBottomSheetState(
        confirmValueChange = { it != SheetValue.Expanded }
    )

    PctyScaffold(
        topBar = {
            if (content.isCloseButtonVisible) {
                PctyTopBar(
                    endAction = {
                        PctyTopBarCloseButton(onClick = { onClose(false) })
                    }
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // The WebView exists only once web content data is available. When it is created, it gets
        // the download listener and a JavaScript object named webApplication that lets the page
        // report it has loaded. Its file-chooser hook stores the callback first, forwards the
        // params to the view model only when they are non-null, and always returns true, so the
        // WebView waits for this screen to answer.
        content.webContentUiState.webContentData?.let { data ->
            DeeplinkWebViewContent(
                data,
                null,
                false,
                false,
                onNavigateToNewWindow = { url ->
                    if (url.isNotBlank()) {
                        // Pages that open a new window are sent outside the app. Blank URLs are
                        // ignored.
                        context.routeToExternalUri(url)
                    }
                },
                shouldOverrideUrlLoading = { _, url ->
                    when {
                        // Returning true stops the WebView from loading the redirect itself. The
                        // close check runs first, so a URL that matches both checks closes with
                        // false.
                        isCloseRedirect(url) -> {
                            onClose(false)
                            true
                        }
                        // A submit redirect ends the screen with true, which tells the caller that
                        // verification was completed.
                        isSubmitRedirect(url) -> {
                            onClose(true)
                            true
                        }
                        else -> false
                    }
                },
                onWebViewCreated = { webView ->
                    webView.setDownloadListener(context)

                    webView.addJavascriptInterface(
                        WebApplicationInterface(onLoaded = onWebLoaded),
                        "webApplication"
                    )
                },
                onShowFileChooser = { _, filePathCallback, fileChooserParams ->
                    onFileCallbackChanged(filePathCallback)
                    fileChooserParams?.let(onShowFileChooser)
                    true
                },
            )
        }

        // The view model controls whether the picker sheet shows. It is drawn above the web
        // content in the same scaffold body.
        if (content.isPickerBottomSheetVisible) {
            PickerModalBottomSheet(
                onFilesPicked = onFilesPicked,
                onFileCallbackChanged = onFileCallbackChanged,
                onDismiss = onDismissFileChooser,
                state = sheetState,
                onAddPhotoResult = onAddPhotoResult
            )
        }

        if (fileChooserActive) {
            // Swallows touches on the web content while the file chooser is open
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .pointerInput(Unit) {
                        awaitPointerEventScope {
                            while (true) {
                                // The loop never ends by itself and consumes every pointer change,
                                // so nothing reaches the WebView underneath. The coroutine is
                                // cancelled only when the Box leaves composition, which happens
                                // once the callback is cleared.
                                awaitPointerEvent().changes.forEach { it.consume() }
                            }
                        }
                    }
            )
        }

        // Loading takes precedence over error, and both cover the web view with a surface-coloured
        // background. The error page's retry calls loadScreen.
        if (content.webContentUiState.isLoading) {
            PctyLoadingContent(Modifier.background(MaterialTheme.colors.surface))
        } else if (content.webContentUiState.showError) {
            PctyErrorPage(
                onRetryButtonClick = loadScreen,
                modifier = Modifier.background(MaterialTheme.colors.surface),
            )
        }
    }
}

/**
 * Each download the page triggers is handed to the system DownloadManager and saved in the public
 * Downloads folder. The page's user agent is forwarded so the server sees the same client. If
 * contentDisposition names no file, guessFileName derives a name from the URL and MIME type.
 */
private fun WebView.setDownloadListener(context: Context) {
    setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
        runCatching {
            val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setMimeType(mimetype)
                addRequestHeader("User-Agent", userAgent)
                setDescription(context.getString(R.string.i9_employment_verification_downloading_file))
                setTitle(filename)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                // Writing to a public directory can fail on some devices or storage states. Such a
                // failure is thrown here and caught by runCatching along with anything else in
                // this block.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    filename
                )
            }

            // If getSystemService returns null, this cast throws. That exception is also caught
            // and logged, and no toast is shown.
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)

            // The toast appears only after enqueue returns, so it confirms that the download was
            // queued, not that it finished.
            Toast.makeText(
                context,
                context.getString(R.string.i9_employment_verification_download_started),
                Toast.LENGTH_SHORT
            ).show()
        }.onFailure { throwable ->
            // Failures are only logged; the user is not notified
            Logger.warning(
                "Failed to download i9 verification file: ${throwable.message}",
                LogCategory.Onboarding,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PickerModalBottomSheet(
    onFilesPicked: (Array<Uri>?) -> Unit,
    onFileCallbackChanged: (ValueCallback<Array<Uri>>?) -> Unit,
    onDismiss: () -> Unit,
    state: SheetState,
    onAddPhotoResult: (AddPhotoResult) -> Unit
) {
    // Dismissal delivers null first, while the callback is still set, then clears it, then tells
    // the view model. Clearing it first would make onFilesPicked find no callback, and the WebView
    // would never get its cancel.
    ModalBottomSheet(
        onDismissRequest = {
            onFilesPicked(null)
            onFileCallbackChanged(null)
            onDismiss()
        },
        sheetState = state,
        content = {
            PctyAddPhotoPicker(
                onClick = onAddPhotoResult,
                modifier = Modifier.background(MaterialTheme.colors.surface),
            )
        }
    )
}
