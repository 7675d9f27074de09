/*
 * Shows a chat conversation as a bundled HTML page in a WebView, with a native text input beneath
 * it and a camera dropdown menu on top. The view model is resolved from Koin, and three of its
 * flows drive the screen: uiState picks between the chat and an error page, uiEvent opens pickers,
 * the camera, permission dialogs and other screens, and dataResponseEvent becomes JavaScript run
 * in the page. The page calls back into the app through named JavaScript interfaces that forward
 * to view model handlers. The WebView and the native input are shared through two mutable refs
 * that are set on creation, so script calls made before then are skipped by null-safe access. When
 * the page finishes loading, PctyWeb.createChat() runs and its completion tells the view model the
 * chat is initialized.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationCameraScreenDestination
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.PctyWebChromeClient
import com.brivivio.zalratra.corepresentation.components.PctyWebViewClient
import com.brivivio.zalratra.corepresentation.components.WebView as PctyWebView
import com.brivivio.zalratra.corepresentation.components.WebViewState
import com.brivivio.zalratra.corepresentation.components.rememberWebViewState
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.nativeIntegration.input.NativeInputElement
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import timber.log.Timber
import android.Manifest
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.permissions.PermissionStatus
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.giphy.openGiphyPicker
import kotlinx.coroutines.launch

/**
 * Results from the emoji picker and the camera screen arrive through the two recipients and go to
 * the view model; the navigator serves outgoing navigation and the top bar's back and AI actions.
 */
@OptIn(ExperimentalPermissionsApi::class, KoinInternalApi::class)
@Composable
fun ChatConversationScreen(
    navigator: ScreenNavigator,
    emojiResultRecipient: OpenResultRecipient<EmojiItemUi>,
    cameraResultRecipient: ResultRecipient<ChatConversationCameraScreenDestination, ChatConversationCameraResult>,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val koinScope: Scope = if (ChatConversationViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is in the
    // composition, so the screen must be hosted under a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's viewModelStore returns the same instance on recomposition for
    // as long as that store lives; the null arguments pass no key, qualifier or parameters.
    val viewModel = resolveViewModel(
        ChatConversationViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null
    )

    // Collection pauses below STARTED; each new state recomposes the scaffold, its loading flag
    // and the chat content.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The headers carry the current locale's language code, for example "en" for an English
    // locale, and are sent with the initial page load.
    val webViewState = rememberWebViewState(
        url = CHAT_URL,
        additionalHttpHeaders = WebViewHelper.getWebViewHeaders(language = Locale.current.language)
    )
    // Set in the WebView's onCreated callback; until then every evaluateJavascript call through
    // this ref is skipped.
    val webViewRef = remember { mutableStateOf<WebView?>(null)}
    // Set when NativeInputElement is created; the nativeInput bridge reads it and answers with an
    // error when it is still null.
    val nativeInputRef = remember { mutableStateOf<NativeInputModel?>(null)}
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Runs after the system dialog: a grant calls onCameraPermissionGranted, a denial navigates to
    // the CameraAccessRequired screen.
    val cameraPermissionState = rememberPermissionState(android.Manifest.permission.CAMERA) { granted ->
        if (granted) {
            viewModel.onCameraPermissionGranted()
        } else {
            navigator.navigate(DestinationTo.Core.CameraAccessRequired)
        }
    }
    // The dialog's boolean result is passed through unchanged.
    val microphonePermissionState = rememberPermissionState(android.Manifest.permission.RECORD_AUDIO) {
        viewModel.onMicrophonePermissionRequestResult(it)
    }

    // A canceled emoji picker still notifies the view model, with an empty string instead of an
    // emoji.
    emojiResultRecipient.onNavResult { result ->
        val emoji = when (result) {
            is NavResult.Canceled -> ""
            is NavResult.Value -> result.value.emoji
        }
        viewModel.onEmojiSelected(emoji)
    }

    cameraResultRecipient.onNavResultValue {
        // Only the taken photo's URI is handed over.
        viewModel.onPhotoTaken(it.photoUri)
    }
    // PickMultipleVisualMedia gives a list of URIs, which is empty when the user picks nothing.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(),
        onResult = viewModel::onImagesSelected
    )
    val documentPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments(),
        onResult = viewModel::onFilesSelected,
    )

    // Handle one-off UI events while the screen is at least started
    val uiEvent = viewModel.uiEvent
    // Taken from the current owner so the collection below follows that owner's lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it
        // when it is started again, so events are not handled while stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is ChatConversationViewModel.UiEvent.ShowEmojiPicker -> {
                        // The keyboard is hidden first so it does not stay over the emoji picker.
                        keyboardController?.hide()
                        navigator.navigate(DestinationTo.EmojiPicker.Chat)
                    }
                    is ChatConversationViewModel.UiEvent.ShowCamera -> {
                        // A denied permission is asked for first; the granted callback opens the
                        // camera through the view model.
                        if (cameraPermissionState.status.isGranted) {
                            // With the permission already held, the camera screen opens directly.
                            navigator.navigate(ChatConversationCameraScreenDestination())
                        } else {
                            cameraPermissionState.launchPermissionRequest()
                            // Called right after the request is launched, before the user answers
                            // the dialog.
                            viewModel.onCameraPermissionShown()
                        }
                    }
                    is ChatConversationViewModel.UiEvent.ShowFilePicker ->
                        documentPickerLauncher.launchSafely(arrayOf("*/*")) {
                            // launchSafely's trailing lambda is the fallback, shown as a short
                            // toast.
                            Toast.makeText(context, R.string.no_app_found_to_pick_document, Toast.LENGTH_SHORT).show()
                        }
                    is ChatConversationViewModel.UiEvent.ShowGalleryPicker ->
                        photoPickerLauncher.launchSafely(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        ) {
                            // The request is limited to images, so videos are not offered in the
                            // gallery picker.
                            Toast.makeText(context, R.string.no_app_found_to_pick_file, Toast.LENGTH_SHORT).show()
                        }
                    is ChatConversationViewModel.UiEvent.OpenActionView ->
                        context.openActionView(event.file, event.fileName)
                    is ChatConversationViewModel.UiEvent.ViewActivity ->
                        navigator.navigate(DestinationTo.Community.activityEmployee(event.companyId, event.employeeId))
                    is ChatConversationViewModel.UiEvent.ViewProfile ->
                        navigator.navigate(DestinationTo.People.profile(event.companyId, event.employeeId))
                    is ChatConversationViewModel.UiEvent.ShowRecordAudioPermission -> {
                        // Already granted access is reported at once, without a system dialog.
                        if (microphonePermissionState.status.isGranted) {
                            // Already granted access is reported as true without showing a dialog;
                            // otherwise the answer comes through the permission state's callback.
                            viewModel.onMicrophonePermissionRequestResult(true)
                        } else {
                            // The dialog's result reaches the view model through
                            // onMicrophonePermissionRequestResult.
                            microphonePermissionState.launchPermissionRequest()
                        }
                    }
                    is ChatConversationViewModel.UiEvent.CheckAudioPermission ->
                        viewModel.onMicrophonePermissionCheck(microphonePermissionState.status.isGranted)
                    is ChatConversationViewModel.UiEvent.ShowGiphyPicker ->
                        (context as? FragmentActivity)?.openGiphyPicker(
                            onGifSelected = { media, _, _ -> viewModel.onGifSelected(media) },
                        )
                }
            }
        }
    }

    // Forward the view model's commands to the web view
    LaunchedEffect(viewModel) {
        // Keyed on the view model and not tied to the lifecycle, so commands keep flowing while
        // the screen is composed; commands sent before the WebView exists are dropped by
        // evaluateCommand.
        viewModel.dataResponseEvent.collect { command ->
            evaluateCommand(webViewRef, command)
        }
    }

    // Remembered so one client instance is kept across recompositions; it holds the view model and
    // ref from the first composition.
    val webViewClient = remember {
        object : PctyWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Runs on every finished page load, so a reload calls createChat and then
                // onInitialized again.
                createChat(webViewRef, viewModel)
            }
        }
    }
    // An anonymous subclass with no overrides, remembered so the same instance is passed on each
    // recomposition.
    val chromeWebViewClient = remember { object : PctyWebChromeClient() {} }

    // The scaffold shows its loading state from uiState while the chat content stays composed.
    PctyScaffold(
        topBar = {
            ChatTopBar(viewModel, navigator)
        },
        isLoading = uiState.isLoading
    ) {
        ChatContent(uiState, viewModel, webViewState, webViewClient, chromeWebViewClient, webViewRef, nativeInputRef)
    }
}

/**
 * Asks the page to build the chat; does nothing when the WebView has not been created yet.
 */
private fun createChat(
    webViewRef: MutableState<WebView?>,
    viewModel: ChatConversationViewModel
) {
    webViewRef.value?.evaluateJavascript(
        "PctyWeb.createChat()",
        onCreateChatEvaluated(viewModel)
    )
}

/**
 * The script's result string is ignored; onInitialized is called once evaluation completes,
 * whatever the page returned.
 */
private fun onCreateChatEvaluated(viewModel: ChatConversationViewModel) = ValueCallback<String> {
    Timber.d("createChat() evaluated")
    viewModel.onInitialized()
}

/**
 * Shared by the view model's command collector and the nativeInput bridge; logs the command, then
 * runs its script, skipping it when no WebView is attached.
 */
internal fun evaluateCommand(
    webViewRef: MutableState<WebView?>,
    command: EvaluateCommand
) {
    Timber.d("Chat: evaluateCommand $command")
    webViewRef.value?.evaluateJavascript(
        command.script,
        onEvaluateCommandEvaluated(command)
    )
}

/**
 * Only logs the action name; the script's return value is discarded.
 */
private fun onEvaluateCommandEvaluated(command: EvaluateCommand) = ValueCallback<String> {
    Timber.v("Chat command evaluated: ${command.action}")
}

/**
 * Dark top bar with the conversation title at the start, a back button and the AI assistant button
 * at the end.
 */
@Composable
private fun ChatTopBar(
    viewModel: ChatConversationViewModel,
    navigator: ScreenNavigator
) {
    PctyTopBar(
        backgroundColor = legacyGraphite1300,
        labelContent = {
            ChatTopBarLabel(viewModel)
        },
        labelAlignment = Alignment.CenterStart,
        startAction = {
            ChatTopBarBackAction(navigator)
        },
        endActionRow = {
            ChatTopBarAiAction(navigator)
        }
    )
}

@Composable
private fun PctyTopBarLabelContent.ChatTopBarLabel(
    viewModel: ChatConversationViewModel,
) {
    // The title is read from the view model and drawn in the theme's surface color over the dark
    // bar background.
    PctyTopBarTextLabel(viewModel.title, color = MaterialTheme.colors.surface)
}

@Composable
private fun PctyTopBarAction.ChatTopBarBackAction(
    navigator: ScreenNavigator
) {
    // The back button only navigates up; the WebView's own history is not used because the WebView
    // is created with back handling off.
    PctyTopBarBackButton(onClick = navigator::navigateUp, tint = legacyWhite)
}

@Composable
private fun ChatTopBarAiAction(
    navigator: ScreenNavigator
) {
    // Opens the AI assistant with the ChatDetails launch context; its navigation requests go
    // straight to the navigator.
    PctyAiAssistantButton(
        launchContext = AiAssistantLaunchContext.ChatDetails,
        onNavigateRequest = navigator::navigate,
        action = null,
        secondaryAction = null,
    )
}

/**
 * Renders the WebView, the native input and the camera menu while uiState.showChat is true, and
 * the error page otherwise.
 */
@Composable
private fun ChatContent(
    uiState: ChatConversationViewModel.UiState,
    viewModel: ChatConversationViewModel,
    webViewState: WebViewState,
    webViewClient: PctyWebViewClient,
    chromeWebViewClient: PctyWebChromeClient,
    webViewRef: MutableState<WebView?>,
    nativeInputRef: MutableState<NativeInputModel?>,
) {
    // When showChat is false no WebView is composed, so the refs keep whatever they last held and
    // no new bridges are attached.
    if (uiState.showChat) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Padded for the keyboard, status bar and navigation bar so the page is not
                    // drawn under them.
                    PctyWebView(
                        state = webViewState,
                        modifier = Modifier
                            .fillMaxSize()
                            .imePadding()
                            .statusBarsPadding()
                            .navigationBarsPadding(),
                        handleBackNavigation = false,
                        onCreated = { webView ->
                            webView.attachHandlers(
                                ChatNativeHandlers (
                                    data = viewModel::handleDataRequest,
                                    api = viewModel::handleApiRequest,
                                    fileApi = viewModel::handleFileApiRequest,
                                    pasteboard = viewModel::handlePasteboardRequest,
                                    fileSelector = viewModel::handleFileSelectorRequest,
                                    microphonePermissions = viewModel::handleMicrophonePermissionsRequest,
                                    nativeInput = { id, data ->
                                        // The native input has to be used on the main thread; the bridge call waits for its answer
                                        val result = runBlocking(Dispatchers.Main) {
                                            // Bridge methods are called off the main thread, so
                                            // this blocks the calling bridge thread until
                                            // applyChatCommand has run on the main thread; the
                                            // result is null when no native input is attached.
                                            nativeInputRef.value?.applyChatCommand(data)
                                        }
                                        val chatResponse = if (result != null) {
                                            // A success carries the value as data and no error; a
                                            // failure with message "x" gives data null and error
                                            // "x".
                                            ChatConversationViewModel.ChatResponseEvent(
                                                requestId = id,
                                                data = result.getOrNull(),
                                                error = result.exceptionOrNull()?.message
                                            )
                                        } else {
                                            // Without a native input, the page gets null data and
                                            // the string "true" as the error.
                                            ChatConversationViewModel.ChatResponseEvent(
                                                requestId = id,
                                                data = null,
                                                error = "true"
                                            )
                                        }
                                        val command = chatResponse.toEvaluateCommand("nativeInput")
                                        runBlocking(Dispatchers.Main) {
                                            // WebView methods have to be called on the main
                                            // thread, so the reply hops back to Main before being
                                            // evaluated.
                                            evaluateCommand(webViewRef, command)
                                        }
                                    }
                                )
                            )

                            webView.settings.run {
                                // JavaScript is needed for the bridges and for every PctyWeb call
                                // made from the app.
                                javaScriptEnabled = true
                                allowFileAccess = false
                                // Enables the page's DOM storage APIs such as localStorage.
                                domStorageEnabled = true
                                // Lets the page's viewport meta tag set the layout width.
                                useWideViewPort = true
                            }
                            webViewRef.value = webView
                        },
                        viewClient = webViewClient,
                        chromeClient = chromeWebViewClient
                    )
                }

                // Commands coming from the native input are encoded with javascriptJsonArgument
                // and fired into the page as a nativeInputCommand custom event.
                NativeInputElement(
                    value = "",
                    onCreated =  { nativeInputModel ->
                        nativeInputRef.value = nativeInputModel
                        nativeInputModel.commandsFromInput = { command: String ->
                            webViewRef.value?.evaluateJavascript("PctyWeb.fireCustomEvent('nativeInputCommand', ${command.javascriptJsonArgument()})") {
                                Timber.v("command evaluated: $command")
                            }
                        }
                    },
                    onActiveChange = { hasFocus ->
                        // the web view is disabled while the native input has focus
                        if(hasFocus) {
                            // Clearing focus and disabling the WebView keeps key input on the
                            // native input.
                            webViewRef.value?.apply {
                                clearFocus()
                                isEnabled = false
                            }
                        } else {
                            // When the native input loses focus, the WebView is enabled again
                            // before it asks for focus.
                            webViewRef.value?.apply {
                                isEnabled = true
                                requestFocus()
                            }
                        }
                    },
                )
            }

            // Placed in the outer Box after the column, so the menu is drawn over the chat
            // content.
            ChatCameraDropdownMenu(
                expanded = uiState.isCameraDropdownMenuExpanded,
                listeners = ChatListeners.Menu(
                    onCameraItemClick = viewModel::onDropDownMenuCameraItemClick,
                    onGalleryItemClick = viewModel::onDropDownMenuGalleryItemClick,
                    onDismiss = viewModel::onDropDownMenuDismiss
                )
            )
        }
    } else {
        // Shown instead of the chat when uiState.showChat is false.
        PctyErrorPage()
    }
}

// Bridges that let the chat page call into the app
private fun WebView.attachHandlers(nativeHandlers: ChatNativeHandlers) {
    // Each object becomes a global in the page under the given name, for example
    // nativeData.request(id, name, params); only methods marked with JavascriptInterface can be
    // called from the page.
    addJavascriptInterface(object : DataBridge {
        @JavascriptInterface
        override fun request(id: String, name: String, params: String) {
            nativeHandlers.data(id, name, params)
        }
    }, "nativeData")

    // Every bridge except nativeData uses ApiBridge's (id, data) shape, so the id can travel back
    // with the answer, as the nativeInput handler does with requestId.
    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            nativeHandlers.api(id, data)
        }
    }, "nativeApi")

    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            // File API calls go to the view model's handleFileApiRequest.
            nativeHandlers.fileApi(id, data)
        }
    }, "nativeFileApi")

    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            // Clipboard requests go to the view model's handlePasteboardRequest.
            nativeHandlers.pasteboard(id, data)
        }
    }, "nativePasteboardApi")

    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            // This handler blocks its calling bridge thread while it switches to the main thread
            // twice.
            nativeHandlers.nativeInput(id, data)
        }
    }, "nativeInputApi")

    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            // File selector requests go to the view model's handleFileSelectorRequest.
            nativeHandlers.fileSelector(id, data)
        }
    }, "nativeFileSelectorApi")

    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            // Microphone permission requests from the page go to the view model.
            nativeHandlers.microphonePermissions(id, data)
        }
    }, "microphonePermissionsApi")

    addJavascriptInterface(object : ApiBridge {
        @JavascriptInterface
        override fun request(id: String, data: String) {
            // Page log messages go only to the debug log with a "[chat.js]" prefix; the id is
            // ignored.
            Timber.d("[chat.js]: $data")
        }
    }, "nativeLog")
}
/**
 * The chat page is loaded from the app's bundled assets.
 */
private const val CHAT_URL = "file:///android_asset/brivivio.mobile.chat/index.html"
