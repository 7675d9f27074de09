/*
 * Shows deep-linked web content in a Compose screen backed by a WebView. The first overload turns
 * a BasicNavigator into a back callback. The second resolves a Koin view model and feeds its
 * loading flag and HTML data into the stateless overload. That overload runs a nested NavHost: its
 * start destination renders the HTML, and each window the page opens is pushed as another
 * destination carrying the URL-encoded address. DeeplinkWebViewContent loads the HTML after
 * clearing cookies and reloads it when the data changes while the page is idle. It sends
 * file-chooser requests to document pickers through a shared pending-callback state.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.net.Uri
import android.os.Message
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.utils.toBase64StringNoPadding
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyWebChromeClient
import com.brivivio.zalratra.corepresentation.components.PctyWebViewClient
import com.brivivio.zalratra.corepresentation.components.WebView as PctyWebView
import com.brivivio.zalratra.corepresentation.components.rememberSaveableWebViewState
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.PendoNavigationControllerEffect
import java.net.URLEncoder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import timber.log.Timber

/**
 * Base route name; the start destination uses it without a query, so its optional url argument is
 * null there.
 */
private const val BROWSER_ROUTE = "inAppBrowser"

/**
 * Back from the first browser destination leaves the screen through navigator.navigateUp.
 */
@Composable
fun DeepLinkWebContentScreen(
    navigator: BasicNavigator,
    screenData: DeepLinkScreenData,
    deeplinkFallbackUrl: String?,
    settings: DeepLinkWebContentSettings = DeepLinkWebContentSettings(),
) = DeepLinkWebContentScreen(
    onNavigateBack = navigator::navigateUp,
    screenData = screenData,
    deeplinkFallbackUrl = deeplinkFallbackUrl,
    settings = settings,
)

@OptIn(KoinInternalApi::class)
@Composable
fun DeepLinkWebContentScreen(
    onNavigateBack: () -> Unit,
    screenData: DeepLinkScreenData,
    deeplinkFallbackUrl: String?,
    settings: DeepLinkWebContentSettings = DeepLinkWebContentSettings(),
    onWebViewCreated: (WebView) -> Unit = {},
) {
    val scope: Scope = if (DeepLinkWebContentViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Keyed on screenData, so a new screenData produces a new lambda that wraps it as the only
    // injected parameter.
    val parameters = remember(screenData) { { ParametersHolder(mutableListOf(screenData)) } }
    // The view model lives in the owner's ViewModelStore, so recomposition returns the same
    // instance instead of creating a new one.
    val viewModel = resolveViewModel(
        DeepLinkWebContentViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // Collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    DeepLinkWebContentScreen(
        isLoading = uiState.isLoading,
        data = uiState.webContentData,
        deeplinkFallbackUrl = deeplinkFallbackUrl,
        onNavigateBack = onNavigateBack,
        onReload = viewModel::loadScreen,
        settings = settings,
        onWebViewCreated = onWebViewCreated,
    )
}

@Suppress("LongMethod")
@Composable
fun DeepLinkWebContentScreen(
    isLoading: Boolean,
    data: WebContentData?,
    deeplinkFallbackUrl: String?,
    onNavigateBack: () -> Unit,
    onReload: () -> Unit,
    modifier: Modifier = Modifier,
    settings: DeepLinkWebContentSettings = DeepLinkWebContentSettings(),
    onWebViewCreated: (WebView) -> Unit = {},
    shouldOverrideUrlLoading: (view: WebView?, url: String) -> Boolean = { _, _ -> false },
) {
    // When clearBackStackOnDataChanged is true, the controller is kept with plain remember, so
    // window destinations are not restored after the screen leaves composition.
    val navController = rememberNavController(settings.clearBackStackOnDataChanged)
    // Saveable, so the flag set on dispose is still true when the screen is composed again from
    // saved state.
    var wasDisposed by rememberSaveable { mutableStateOf(false) }
    PendoNavigationControllerEffect(navController)
    DisposableEffect(Unit) {
        onDispose { wasDisposed = true }
    }
    // Reload the content when the screen comes back after having been disposed
    LaunchedEffect(wasDisposed) {
        // Nothing happens on first composition (flag false); on a return the flag is reset before
        // onReload so the reload runs once per return.
        if (wasDisposed) {
            wasDisposed = false
            onReload()
        }
    }

    val topBarColors = settings.topBarColors
    // The nested stack holds one destination per opened window, the HTML page being the bottom
    // one.
    NavHost(navController = navController, startDestination = BROWSER_ROUTE) {
        composable(
            "$BROWSER_ROUTE?url={url}",
            arguments = listOf(navArgument("url") { nullable = true; defaultValue = null }),
        ) { backStackEntry ->
            val url = backStackEntry.arguments?.getString("url")
            // Leaves the whole screen only from the bottom destination; from a window destination
            // it pops back to the previous page.
            val onBack: () -> Unit = {
                if (navController.previousBackStackEntry == null) {
                    onNavigateBack()
                } else {
                    navController.navigateUp()
                }
            }
            PctyScaffold(
                isLoading = isLoading,
                topBar = {
                    PctyTopBar(
                        showDivider = true,
                        backgroundColor = topBarColors.backgroundColor,
                        labelContent = {
                            PctyTopBarTextLabel(
                                text = deeplinkFallbackUrl,
                                color = topBarColors.contentColor,
                            )
                        },
                        labelAlignment = Alignment.CenterStart,
                        startAction = if (!settings.showCloseButton) {
                            {
                                // Exactly one action is set: a back arrow when showCloseButton is
                                // false, a close button when true, and both run onBack.
                                PctyTopBarBackButton(
                                    onClick = onBack,
                                    tint = topBarColors.contentColor,
                                )
                            }
                        } else {
                            null
                        },
                        endAction = if (settings.showCloseButton) {
                            {
                                PctyTopBarCloseButton(
                                    onClick = onBack,
                                    tint = topBarColors.contentColor,
                                )
                            }
                        } else {
                            null
                        },
                    )
                },
            ) {
                // No destination, including window destinations that only need their url, shows a
                // WebView until data is non-null.
                if (data == null) return@PctyScaffold

                // Window destinations pass data as null and load their url; the start destination
                // has a null url and loads the HTML. The new-window URL is encoded so its own '?',
                // '&' and '=' are not read as part of this route's query.
                DeeplinkWebViewContent(
                    data = if (url != null) null else data,
                    deeplinkFallbackUrl = url,
                    zoomControlsEnabled = settings.isZoomControlsEnabled,
                    zoomControlsVisible = settings.isZoomControlsVisible,
                    onNavigateToNewWindow = { newWindowUrl ->
                        navController.navigate("$BROWSER_ROUTE?url=${URLEncoder.encode(newWindowUrl, "UTF-8")}")
                    },
                    shouldOverrideUrlLoading = shouldOverrideUrlLoading,
                    modifier = modifier.fillMaxSize(),
                    onWebViewCreated = onWebViewCreated,
                )
            }
        }
    }
}

@Composable
private fun rememberNavController(
    clearBackStack: Boolean,
): NavHostController {
    // NavHost needs a ComposeNavigator registered, so the manually built controller adds it and a
    // DialogNavigator itself.
    return if (clearBackStack) {
        val context = LocalContext.current
        remember {
            NavHostController(context).apply {
                navigatorProvider.addNavigator(ComposeNavigator())
                navigatorProvider.addNavigator(DialogNavigator())
            }
        }
    } else {
        // Library controller, which is saveable and so keeps its back stack across recreation.
        rememberNavController()
    }
}

private fun WebView.dispose() {
    // Loading is stopped before the WebView is destroyed.
    stopLoading()
    destroy()
}

/**
 * Declared on a nullable receiver so it can take the remembered WebView, which may be null.
 */
private fun WebView?.loadWebContentData(
    data: WebContentData,
    lastLoadedDataHash: MutableState<Int?>,
) {
    // The page loads only in the callback, after the cookies have been removed.
    CookieManager.getInstance().removeAllCookies {
        // Sent as base64 so characters such as '#' and '%' in the HTML are not read as URL syntax
        // by loadData.
        this?.loadData(data.getHtmlContent().toBase64StringNoPadding(Charsets.UTF_8), "text/html", "base64")
        // The hash is recorded even when the receiver is null, so the data counts as loaded either
        // way.
        lastLoadedDataHash.value = data.hashCode()
    }
}

private fun WebView.getNewWindowUrl(): String? {
    // Without a handler there is no Message to fill, so the result is null.
    val newWindow = handler?.obtainMessage() ?: return null
    requestFocusNodeHref(newWindow)
    // After requestFocusNodeHref, the link address is read from the "url" entry of the message's
    // data bundle, which gives null if it is absent.
    return newWindow.data?.getString("url")
}

@Composable
fun DeeplinkWebViewContent(
    data: WebContentData?,
    deeplinkFallbackUrl: String?,
    zoomControlsEnabled: Boolean,
    zoomControlsVisible: Boolean,
    onNavigateToNewWindow: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    shouldOverrideUrlLoading: (view: WebView?, url: String) -> Boolean = { _, _ -> false },
    supportMultipleWindows: Boolean = true,
    onLoadResource: (String) -> Unit = {},
    onWebViewCreated: (WebView) -> Unit = {},
    onShowFileChooser: ((WebView?, ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean)? =
        null,
) {
    // Holds the WebView callback between onShowFileChooser and the picker result. Both launchers
    // clear it after one delivery, so each request is answered once.
    val fileUploadPathCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    val singleDocumentPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
        onResult = { result ->
            val uris =
                if (result != null) {
                    // A cancelled single pick yields null, which is delivered as an empty array
                    // rather than left unanswered.
                    arrayOf(result)
                } else {
                    arrayOf()
                }
            fileUploadPathCallback.value?.onReceiveValue(uris)
            fileUploadPathCallback.value = null
        },
    )
    // On cancel the result list is empty, so an empty array is delivered.
    val multipleDocumentsPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments(),
        onResult = { result ->
            fileUploadPathCallback.value?.onReceiveValue(result.toTypedArray())
            fileUploadPathCallback.value = null
        },
    )
    val webViewState = rememberSaveableWebViewState()

    // Null until the first load completes, which marks that onCreated has already loaded the
    // initial data.
    val lastLoadedDataHash = rememberSaveable { mutableStateOf<Int?>(null) }
    // Not saveable: it points at the live view and is reset when the composable is recreated.
    val lastWebView = remember { mutableStateOf<WebView?>(null) }

    val isWebViewLoading = webViewState.isLoading
    // Example: data A is loaded and hash hA is stored, then B arrives while a page is loading, so
    // it is skipped. When isLoading turns false the effect reruns, finds hB differs from hA, and
    // loads B. Null data hashes to 0 but loads nothing.
    LaunchedEffect(data, isWebViewLoading) {
        if (lastLoadedDataHash.value != null) {
            val hash = data?.hashCode() ?: 0
            if (hash != lastLoadedDataHash.value && !webViewState.isLoading) {
                data?.let { lastWebView.value.loadWebContentData(it, lastLoadedDataHash) }
            }
        }
    }

    // Created once, so the shouldOverrideUrlLoading and onLoadResource lambdas from the first
    // composition are the ones used.
    val webClient: PctyWebViewClient = remember {
        object : PctyWebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // A null request gives the string "null", which fails the https check below.
                val url = request?.url.toString()

                val shouldInterceptThis = shouldOverrideUrlLoading(view, url)
                when {
                    shouldInterceptThis -> return true
                    !url.startsWith("https://") -> return false
                }

                // Continue with default behavior
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // A null resource URL is reported as an empty string.
                onLoadResource(url ?: "")
            }
        }
    }

    // Created once, capturing the first onNavigateToNewWindow and onShowFileChooser values and the
    // launchers.
    val webChromeClient = remember {
        object : PctyWebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // resultMsg is not used: the window opens as a new nav destination instead, with
                // an empty URL when none is found. Returning true reports the window as handled.
                onNavigateToNewWindow(view?.getNewWindowUrl().orEmpty())
                return true
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // Without params neither mode nor accept types are known, so the request goes to
                // the base client.
                if (fileChooserParams == null) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                }

                // A caller-supplied handler replaces the built-in pickers completely, and its
                // result is returned.
                onShowFileChooser?.let {
                    return it(webView, filePathCallback, fileChooserParams)
                }

                // Stored before launching, because the picker result arrives later through the
                // launcher callbacks.
                fileUploadPathCallback.value = filePathCallback
                // The page's accept types are MIME types, passed straight as the document picker's
                // filter.
                when (fileChooserParams.mode) {
                    FileChooserParams.MODE_OPEN ->
                        singleDocumentPickerLauncher.launch(fileChooserParams.acceptTypes)

                    FileChooserParams.MODE_OPEN_MULTIPLE ->
                        multipleDocumentsPickerLauncher.launch(fileChooserParams.acceptTypes)

                    else -> {
                        // Any other mode is logged and left to the base client; no callback is
                        // stored for it.
                        Timber.d("[DeepLinkWebContentScreen]::[onShowFileChooser]::[Unsupported file chooser mode: ${fileChooserParams.mode}]")
                        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    }
                }
                // True tells the WebView that filePathCallback will be called once the picker
                // returns.
                return true
            }
        }
    }

    Box(modifier = modifier) {
        PctyWebView(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .statusBarsPadding()
                .navigationBarsPadding(),
            state = webViewState,
            handleBackNavigation = false,
            viewClient = webClient,
            chromeClient = webChromeClient,
            onCreated = { webView ->
                lastWebView.value = webView
                webView.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    useWideViewPort = true
                    allowFileAccess = false
                    allowContentAccess = true
                    builtInZoomControls = zoomControlsEnabled
                    displayZoomControls = zoomControlsVisible
                    // Must be enabled for onCreateWindow to be called, so window navigation
                    // depends on supportMultipleWindows.
                    setSupportMultipleWindows(supportMultipleWindows)
                }
                onWebViewCreated(webView)

                if (webViewState.lastLoadedUrl == null) {
                    data?.let { webView.loadWebContentData(it, lastLoadedDataHash) }
                    deeplinkFallbackUrl?.let(webView::loadUrl)
                }
            },
            onDispose = { webView ->
                webView.dispose()
            },
        )
    }
}
