/*
 * Gates a web page behind a view-model check of whether the installed WebView can be used. The
 * composable resolves its view model through Koin and collects its UI state. While the check is
 * still running it shows a loading screen, and once the check passes it renders PctyWebView with
 * the caller's callbacks. If the check fails, it shows an error page with an update button and
 * asks the view model to check again each time the screen starts.
 */
package com.brivivio.zalratra.corepresentation.components

import android.print.PrintManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyWebViewWithCheckViewModel.UiState
import com.brivivio.zalratra.corepresentation.openGooglePlayForWebViewUpdate
import com.brivivio.zalratra.designsystem.legacy.color.legacyWebViewBackground
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * A WebView that is only shown once the installed WebView implementation is supported.
 * While the check is in progress a loading indicator is shown. If the WebView is not supported,
 * an error page offers to update it via Google Play, and the check is repeated when the
 * screen lifecycle observer fires.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PctyWebViewWithCheck(
    url: String,
    screenName: String,
    modifier: Modifier = Modifier,
    handleBackNavigation: Boolean = true,
    onShouldOverrideUrlLoading: (request: WebResourceRequest) -> Boolean = { false },
    onPageStarted: (url: String?) -> Unit = {},
    onPageFinished: (view: WebView?, url: String?) -> Unit = { _, _ -> },
    onReceivedError: (WebView?, description: String?, errorCode: Int) -> Unit = { _, _, _ -> },
    onPrintRequested: (WebView, manager: PrintManager) -> Unit = { _, _ -> },
) {
    val scope = if (PctyWebViewWithCheckViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner, so the caller must sit under an activity, fragment or navigation entry
    // that supplies one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance lives in the owner's ViewModelStore, so recompositions reuse it and keep its
    // availability result instead of starting a new check.
    val viewModel: PctyWebViewWithCheckViewModel = resolveViewModel(
        PctyWebViewWithCheckViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collects only while the lifecycle is at least STARTED, and each new state recomposes the
    // branch below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val webViewAvailabilityState = uiState.webViewAvailabilityState

    when (webViewAvailabilityState) {
        // The caller's modifier is not applied here or on the error page, so sizing and padding
        // passed in take effect only once the WebView is shown.
        UiState.WebViewAvailabilityState.Initializing -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface),
                contentAlignment = Alignment.TopStart,
            ) {
                PctyLoadingContent()
            }
        }
        UiState.WebViewAvailabilityState.Ready -> {
            // Every callback is passed straight through, and onPrintRequested reaches PctyWebView
            // under the name onPrint.
            PctyWebView(
                url = url,
                screenName = screenName,
                modifier = modifier,
                handleBackNavigation = handleBackNavigation,
                // A request the WebView reports without details is left to the WebView to load.
                shouldOverrideUrlLoading = { request ->
                    request != null && onShouldOverrideUrlLoading(request)
                },
                onPageStarted = onPageStarted,
                onPageFinished = onPageFinished,
                onReceivedError = onReceivedError,
                onPrint = onPrintRequested,
            )
        }
        UiState.WebViewAvailabilityState.Error -> {
            // Read during composition because the button's onClick runs outside composition, where
            // LocalContext cannot be accessed.
            val context = LocalContext.current
            // Composed only in this branch, so the re-check runs on each start of the screen while
            // the error is shown, for example when returning from the store after an update. Once
            // the state leaves Error, the observer leaves composition and stops refreshing.
            ScreenLifecycleObserver(
                onStart = {
                    viewModel.refreshWebViewAvailability()
                },
            )
            // Tapping the button only opens the store. The page changes only after a later refresh
            // reports a new state.
            PctyErrorPage(
                modifier = Modifier
                    .fillMaxSize()
                    .background(legacyWebViewBackground),
                title = stringResource(R.string.components_error_screen_title),
                description = stringResource(R.string.webview_unsupported_chromium_version_error),
                content = {
                    PctyButton(
                        text = stringResource(R.string.webview_unsupported_chromium_version_update),
                        type = PctyButtonType.Common.Default,
                        onClick = { context.openGooglePlayForWebViewUpdate() },
                    )
                },
            )
        }
    }
}
