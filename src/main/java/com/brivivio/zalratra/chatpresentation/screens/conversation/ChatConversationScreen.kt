/*
 * Hosts a chat web app, loaded from a bundled asset, in a WebView and connects it both ways to
 * ChatConversationViewModel. Native actions requested by the view model's uiEvent flow (pickers,
 * permissions, navigation) go through handleUiEvent, while scripts from dataResponseEvent run in
 * the page through evaluateCommand. Calls from the page reach ChatNativeHandlers through the named
 * JavaScript interfaces in attachHandlers. The shared webViewRef is handed to configureWebView
 * when the WebView is created; every path that runs a script reads it and does nothing while it
 * holds null. Once a page finishes loading, createChat runs in the page and then reports
 * initialization to the view model.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.intl.Locale
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.getViewModelOf
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.theme.Graphite1300
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.nativeIntegration.input.NativeInputElement
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

private const val CHAT_URL =
    "file:///android_asset/brivivio.mobile.chat/index.html"

@Composable
fun ChatConversationScreen(
    navArgs: ChatConversationArgs,
    injector: Injector,
    navigator: ScreenNavigator,
    emojiResultRecipient: OpenResultRecipient<EmojiItemUi>,
    context: Context = LocalContext.current,
) {
    // The view model is obtained from the injector with the navigation args.
    val viewModel: ChatConversationViewModel =
        injector.getViewModelOf<ChatConversationViewModel>(navArgs)

    val uiState by viewModel.uiState.collectAsState()

    val webViewState = rememberWebViewState(
        url = CHAT_URL,
        additionalHttpHeaders = WebViewHelper.getWebViewHeaders(Locale.current.language),
    )
    // Holds the live WebView across recompositions; while it is null, evaluateCommand and
    // createChat run no script.
    val webViewRef: MutableState<WebView?> = remember {
        mutableStateOf(null)
    }
    // The same holder goes to configureWebView and onNativeInputChanged, so both work on one
    // model.
    val nativeInputModel: MutableState<NativeInputModel?> = remember {
        mutableStateOf(null)
    }
    // createChat launches in this scope, so that work is tied to this composition.
    val coroutineScope = rememberCoroutineScope()

    val cameraPermission = rememberPermissionState(android.Manifest.permission.CAMERA)

    // The user's answer to the microphone prompt goes straight to the view model.
    val recordAudioPermission = rememberPermissionState(
        permission = android.Manifest.permission.RECORD_AUDIO,
        onPermissionResult = { isGranted ->
            viewModel.onMicrophonePermissionRequestResult(isGranted)
        },
    )
    // Keyed on the grant state, so this runs on first composition and again each time the camera
    // grant changes, keeping the view model current.
    LaunchedEffect(key1 = cameraPermission.isGranted) {
        viewModel.onCameraPermissionChanged(cameraPermission.isGranted)
    }

    // Emoji picker result
    emojiResultRecipient.onNavResult { result ->
        viewModel.onEmojiSelected(
            when (result) {
                is NavResult.Canceled -> ""
                is NavResult.Value -> result.value.emoji
            }
        )
    }

    // Photo picker result
    val photoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
        onResult = { uris -> viewModel.onImagesSelected(uris) }
    )

    // Document picker result
    val documentPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
        onResult = { uris -> viewModel.onFilesSelected(uris) }
    )

    // The picker launchers and permission states above are passed in so that events can open the
    // pickers; their results reach onImagesSelected and onFilesSelected, and a cancelled emoji
    // pick reaches onEmojiSelected as an empty string.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            handleUiEvent(
                event,
                navigator,
                cameraPermission,
                viewModel,
                documentPickerLauncher,
                photoPickerLauncher,
                context,
                recordAudioPermission
            )
        }
    }

    // Each command is evaluated as it arrives; a command emitted while webViewRef is null is not
    // run.
    LaunchedEffect(viewModel) {
        viewModel.dataResponseEvent.collect { command ->
            evaluateCommand(webViewRef, command)
        }
    }

    // Remembered so the WebView keeps one client instance; it captures navigator, context and
    // coroutineScope from the first composition.
    val webClient = remember {
        object : AccompanistWebViewClient() {

            /**
             * Decides in order: local file URLs stay in the WebView, URLs the UniversalLinkParser
             * maps to a destination navigate in-app, and every other URL is handed to an external
             * app.
             */
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?,
            ): Boolean {
                // With a null request this yields the string "null", which fails the file check,
                // and the later request?.url block is skipped, so the method just returns true.
                val url = request?.url.toString()

                // Allow local assets to load
                if (url.startsWith("file:///")) {
                    // Defers to the base client's decision for bundled pages.
                    return super.shouldOverrideUrlLoading(view, request)
                }

                // Try to intercept external deep links first
                val deepLinkDestination = UniversalLinkParser.parse(url)
                if (deepLinkDestination != null) {
                    navigator.navigate(deepLinkDestination)
                    // Returning true stops the WebView from loading the link itself.
                    return true
                }

                // Open all other URLs outside of the chat WebView
                request?.url?.let { uri ->
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the given
                        // context is not an Activity.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e: ActivityNotFoundException) {
                        // When no app handles the URI, the error is only logged and the method
                        // still returns true, so the chat page stays.
                        Timber.w(e, "Chat: no activity to open $uri")
                    }
                }
                return true
            }

            /**
             * Runs on every finished page load, reloads included, so createChat can run more than
             * once.
             */
            override fun onPageFinished(view: WebView, url: String?) {
                createChat(coroutineScope, webViewRef, viewModel)
                super.onPageFinished(view, url)
            }
        }
    }

    val chromeClient = remember {
        object : AccompanistWebChromeClient() {
            // Grants the web content every resource it asks for (e.g. camera, microphone)
            override fun onPermissionRequest(request: PermissionRequest) {
                request.grant(request.resources)
            }
        }
    }

    // The scaffold's loading indicator follows uiState.isLoading.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = Graphite1300,
                title = {
                    ChatTopBarTitle(viewModel)
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    ChatTopBarActions(navigator)
                },
            )
        },
        injector = injector,
        isLoading = uiState.isLoading,
    ) {
        // The WebView and native input exist only while showChat is true; otherwise only the
        // placeholder text is shown.
        if (uiState.showChat) {
            Box(
                Modifier.fillMaxSize()
            ) {
                Column {
                    Box(
                        Modifier.fillMaxSize()
                    ) {
                        // captureBackPresses = false leaves back presses to the app instead of the
                        // page history.
                        WebView(
                            state = webViewState,
                            modifier = Modifier
                                .fillMaxSize()
                                .imePadding()
                                .statusBarsPadding()
                                .navigationBarsPadding(),
                            onCreated = { webView ->
                                configureWebView(
                                    webView = webView,
                                    viewModel = viewModel,
                                    coroutineScope = coroutineScope,
                                    nativeInputModel = nativeInputModel,
                                    webViewRef = webViewRef,
                                )
                            },
                            captureBackPresses = false,
                            client = webClient,
                            chromeClient = chromeClient,
                        )
                    }
                    // The element is always given empty text; typed text goes to the page via
                    // onNativeInputChanged, and submitting goes through onNativeInputSubmitted.
                    NativeInputElement(
                        text = "",
                        onTextChanged = { text ->
                            onNativeInputChanged(
                                text = text,
                                nativeInputModel = nativeInputModel,
                                webViewRef = webViewRef
                            )
                        },
                        onTextSubmitted = {
                            onNativeInputSubmitted(webViewRef)
                        },
                    )
                }
                // Drawn inside the outer Box so it sits over the chat; expansion comes from
                // uiState and each entry calls a menu action with the view model.
                ChatCameraDropdownMenu(
                    isExpanded = uiState.isCameraDropdownMenuExpanded,
                    menuListeners = ChatListeners.Menu(
                        photo = { cameraMenuAction(viewModel) },
                        gallery = { galleryMenuAction(viewModel) },
                        file = { fileMenuAction(viewModel) },
                    )
                )
            }
        } else {
            Text("Error - TODO this screen")
        }
    }
}

/**
 * Runs the command's script in the current WebView; the script's return value is ignored and only
 * the action is logged.
 */
private fun evaluateCommand(
    webViewRef: MutableState<WebView?>,
    command: EvaluateCommand,
) {
    Timber.d("Chat: evaluateCommand $command")
    webViewRef.value?.evaluateJavascript(command.script) { _ ->
        Timber.v("Chat command evaluated: ${command.action}")
    }
}

/**
 * onInitialized is called only from the evaluation callback, so it fires after the page has
 * handled PctyWeb.createChat(); with no WebView in webViewRef neither happens.
 */
private fun createChat(
    coroutineScope: CoroutineScope,
    webViewRef: MutableState<WebView?>,
    viewModel: ChatConversationViewModel,
) {
    coroutineScope.launch {
        webViewRef.value?.evaluateJavascript(
            "PctyWeb.createChat()"
        ) { _ ->
            Timber.d("createChat() evaluated")
            viewModel.onInitialized()
        }
    }
}

// Registers the native bridges that the chat web app calls by name
internal fun WebView.attachHandlers(nativeHandlers: ChatNativeHandlers) {
    // Each object is exposed to page script under the given name, so the strings must match what
    // the page calls; only methods marked @JavascriptInterface are visible, and Android invokes
    // them on a WebView background thread, not the main thread. nativeData is the only bridge that
    // takes a name and optional params.
    addJavascriptInterface(
        object : DataBridge {
            @JavascriptInterface
            override fun request(id: String, name: String, params: String?) {
                nativeHandlers.data(id, name, params)
            }
        },
        "nativeData",
    )
    // Forwards each request's id and data to the api handler.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                nativeHandlers.api(id, data)
            }
        },
        "nativeApi",
    )
    // Forwards file requests to the fileApi handler.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                nativeHandlers.fileApi(id, data)
            }
        },
        "nativeFileApi",
    )
    // Forwards clipboard requests to the pasteboard handler.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                nativeHandlers.pasteboard(id, data)
            }
        },
        "nativePasteboardApi",
    )
    // Forwards requests to the nativeInput handler.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                nativeHandlers.nativeInput(id, data)
            }
        },
        "nativeInputApi",
    )
    // Forwards requests to the fileSelector handler.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                nativeHandlers.fileSelector(id, data)
            }
        },
        "nativeFileSelectorApi",
    )
    // This bridge is named microphonePermissionsApi and forwards to the microphonePermissions
    // handler.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                nativeHandlers.microphonePermissions(id, data)
            }
        },
        "microphonePermissionsApi",
    )
    // The page's log lines are written to Timber; the id is ignored.
    addJavascriptInterface(
        object : ApiBridge {
            @JavascriptInterface
            override fun request(id: String, data: String) {
                Timber.d("[chat.js]: $data")
            }
        },
        "nativeLog",
    )
}
