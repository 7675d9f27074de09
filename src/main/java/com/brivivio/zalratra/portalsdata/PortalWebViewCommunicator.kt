/*
 * Bridges a portal web app running in a WebView with native Android features. Incoming JSON
 * messages arrive through a JavaScript interface registered in init. handleMessage parses each
 * one, picks a PortalAction and routes it to the API handler, the view handler, analytics, logging
 * or the pasteboard. Answers go back by building JavaScript calls that evaluateScript posts to the
 * WebView's UI thread. Work launched from MainScope stops once onDestroy cancels the scope, and
 * the initial navigation is sent only after the page reports it is ready.
 */
package com.brivivio.zalratra.portalsdata

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.coredata.serialization.fromJson
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.nativeIntegration.NativePasteboard
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class PortalWebViewCommunicator(
    private val portalApiHandler: PortalApiHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val requestInAppReviewUseCase: RequestInAppReviewUseCase,
    private val nativePasteboard: NativePasteboard,
    private val getSignalRDataUseCase: GetSignalRDataUseCase,
    private val timeProvider: TimeProvider,
    internal val webView: WebView,
    private val fullPortalPath: String,
    private val navigationData: String? = null,
    private var onAppIsReady: (() -> Unit)? = null,
    private var onContentLoaded: (() -> Unit)? = null,
    private var onError: (() -> Unit)? = null
) {
    /**
     * Receives the view-level actions. While it is null, those actions yield a null response,
     * which respond turns into an "Unknown error" reply.
     */
    var portalViewHandler: PortalViewHandler? = null

    /**
     * Completed on the first AppIsReady message. A repeated complete call has no further effect.
     */
    private val appIsReady = CompletableDeferred<Unit>()
    /**
     * MainScope runs launched work on the main thread. It is cancelled in onDestroy, after which
     * calls to launch here no longer run.
     */
    private val coroutineScope: CoroutineScope = MainScope()
    /**
     * Only read when ContentLoaded is handled. While it is null, no load duration is logged.
     */
    private var navigationStartTime: Long? = null
    /**
     * Captured at construction, so the AppIsReady log measures the time from creating the
     * communicator to the page's ready signal.
     */
    private val appIsReadyStartTime = timeProvider.now()

    init {
        Logger.debug("PortalStats Communicator started $appIsReadyStartTime", LogCategory.Portal)

        // Registering here means messages can arrive as soon as the object exists, before the page
        // has signalled that it is ready.
        exposeOldJavascriptInterface(::handleMessage)
    }

    fun onUpdateUserSession(portalContext: PortalContext) {
        // The context is serialized to JSON and placed directly into the script as a JavaScript
        // object literal.
        evaluateScript(
            "window.PctyWeb.updateContext(${portalContext.toJson()})"
        )
    }

    fun onBackPress() {
        evaluateScript("window.PctyWeb.onBackButtonPressed()")
    }

    fun onReplyCustomEvent(requestId: Int, result: String, error: String?) {
        // Ids of zero or below have no JS callback to answer, so nothing is sent.
        if (requestId <= 0) return
        // The error argument falls back to an empty string when null, so the callback always gets
        // two JSON-encoded string arguments.
        evaluateScript("callCallback('$requestId', ${result.javascriptJsonArgument()}, ${(error ?: "").javascriptJsonArgument()})")
    }

    fun onShowUnreadMessageCount(unreadMessageCount: Int, isChatDisabled: Boolean) {
        evaluateScript("window.PctyWeb.setChatBadge({unreadCount:$unreadMessageCount, disabled:$isChatDisabled})")
    }

    fun onFireCustomEvent(jsonCommand: String) {
        evaluateScript("PctyWeb.fireCustomEvent('nativeInputCommand', ${jsonCommand.javascriptJsonArgument()})")
    }

    /**
     * An active state blurs and disables the WebView so it ignores input. An inactive state
     * re-enables it and gives it focus back, in the reverse order.
     */
    fun onFocusChange(isActive: Boolean) {
        webView.apply {
            if (isActive) {
                clearFocus()
                isEnabled = false
            } else {
                isEnabled = true
                requestFocus()
            }
        }
    }

    fun onDestroy() {
        // Clears the one-shot callbacks so late messages cannot invoke them after teardown.
        onAppIsReady = null
        onContentLoaded = null
        coroutineScope.cancel()
    }

    fun navigateTo(fullPortalPath: String, navigationData: String? = null) {
        // The path goes inside single quotes, while navigationData is inserted raw as a JavaScript
        // expression, becoming the literal null when absent.
        evaluateScript("window.PctyWeb.navigateTo('$fullPortalPath', ${navigationData ?: "null"})")
    }

    private fun evaluateScript(script: String) {
        Logger.debug("Evaluating queued: $this", LogCategory.Portal)
        // evaluateJavascript must run on the WebView's UI thread, so the script is posted to its
        // queue rather than run from the calling thread.
        webView.post {
            webView.evaluateJavascript(script) {
                Logger.debug("Evaluated: $this with result: $it", LogCategory.Portal)
            }
        }
    }

    /**
     * Called from the JavaScript interface on a WebView background thread. Anything that touches
     * coroutines is launched on the main scope, and messages that do not parse are dropped
     * silently.
     */
    internal fun handleMessage(message: String) {
        val request = message.fromJson<PortalApiHandler.PortalRequest>() ?: return

        Logger.verbose("PortalWebViewCommunicator incoming event: ${request.action}", LogCategory.Portal)
        val action = getPortalAction(request.action)
        // Actions that need no handler result are acknowledged at once, echoing their data as
        // JSON, and still continue to the dispatch below. If data is missing for any other action,
        // or for an unknown action, an empty reply is sent and processing stops.
        if (action != null && !action.isResponseNeeded) {
            respondToRequest(request, request.data.toJson())
        } else if (request.data == null) {
            respondToRequest(request, "")
            return
        }
        when (action) {
            // NonCancellable replaces the scope's Job, so cancelling the scope in onDestroy does
            // not interrupt the API call already in progress.
            PortalAction.ApiCall -> coroutineScope.launch(NonCancellable) {
                portalApiHandler.handle(request).also {
                    // On success the onError callback is passed on as the out-of-memory callback.
                    // On failure the result is empty and the serialized response is sent as the
                    // error.
                    if (it.isSuccess()) {
                        respondToRequest(request, it.toJsonResponse(), onError = onError)
                    } else {
                        respondToRequest(request, "", error = it.toJsonResponse())
                    }
                }
            }
            PortalAction.Back -> coroutineScope.launch {
                respond(request, portalViewHandler?.handle(PortalViewAction.Back))
            }
            PortalAction.AppIsReady -> {
                // The callback is read before the lock and invoked after it, so the caller's code
                // does not run while the lock is held.
                val currentAppIsReady = onAppIsReady
                synchronized(this) {
                    appIsReady.complete(Unit)
                    onAppIsReady = null
                    Logger.debug("PortalStats APP_IS_READY event ${timeProvider.now()}", LogCategory.Portal)

                    // Example: if construction happened at 1000 and the ready signal arrives at
                    // 1450, the reported appIsReady duration is 450 ms.
                    val duration = timeProvider.now() - appIsReadyStartTime

                    Logger.info(
                        "PortalWebViewCommunicator appIsReady path: $fullPortalPath in ${duration}ms",
                        LogCategory.Portal,
                        attributes = listOf(
                            LogAttribute.Portal(mapOf("appIsReady" to duration)),
                        )
                    )

                    // navigationData is inserted raw, so a null value becomes the JavaScript
                    // literal null and any other value must already be valid JavaScript.
                    evaluateScript("window.PctyWeb.navigateTo('$fullPortalPath', $navigationData)")
                }
                currentAppIsReady?.invoke()
            }
            PortalAction.DataUpdated -> {
                coroutineScope.launch {
                    // A missing key is sent to the handler as an empty string.
                    respond(request, portalViewHandler?.handle(PortalViewAction.DataUpdated(request.data?.key.orEmpty())))
                }
                Logger.debug("Portals - OnDataUpdated for $action", LogCategory.Portal)
            }
            PortalAction.ContentLoaded -> {
                Logger.debug("onContentLoadedData: ${request.data}", LogCategory.Portal)

                navigationStartTime?.let { startTime ->
                    val duration = timeProvider.now() - startTime
                    Logger.info(
                        "PortalStats onContentLoaded in ${duration}ms",
                        LogCategory.Portal,
                        attributes = listOf(
                            LogAttribute.Portal(mapOf("content_is_loaded" to duration)),
                        )
                    )
                }
                Logger.debug("PortalStats On Content loaded event ${timeProvider.now()}", LogCategory.Portal)
                // The load callback fires at most once, because it is cleared right after it is
                // invoked.
                onContentLoaded?.invoke()
                onContentLoaded = null
            }
            PortalAction.RouteChanged -> {
                Logger.debug("route changes", LogCategory.Portal)
                // Without a url, no handler call is made and no response is sent.
                request.data?.url?.let { url ->
                    coroutineScope.launch {
                        respond(request, portalViewHandler?.handle(PortalViewAction.RouteChanged(url)))
                    }
                }
            }
            PortalAction.DownloadAndOpenFile -> {
                val url = request.data?.url
                val fileExtension = request.data?.fileExtension
                // A request without a url gets no handling and no response. fileExtension may be
                // null.
                if (url != null) {
                    coroutineScope.launch {
                        downloadAndOpenFile(
                            request = request,
                            url = url,
                            fileExtension = fileExtension
                        )
                    }
                }
            }
            PortalAction.Log -> {
                request.data?.message?.let { message ->
                    val category = buildList {
                        add(LogCategory.Portal)
                        request.data.logCategory?.let {
                            add(LogCategory.Custom(it))
                        }
                    }

                    Logger.log(
                        message = "PortalWebViewCommunicator $message",
                        level = request.data.logSeverity ?: LogLevel.Info,
                        categories = category
                    )
                }
            }
            PortalAction.ReportAnalytics -> {
                reportAnalyticsRequest(request.data)
            }
            PortalAction.ReportPageView -> {
                reportPageViewRequest(request.data)
            }
            PortalAction.Pasteboard -> {
                // The result or error from the pasteboard goes through respond, so a failure
                // reaches JS as an empty result with the error text.
                request.data?.toJson()?.let { jsonData ->
                    pasteboardRequest(jsonData) { result, error ->
                        respond(request, result, error)
                    }
                }
            }
            PortalAction.NativeInput -> {
                coroutineScope.launch {
                    sendNativeInput(
                        request = request,
                    )
                }
            }
            PortalAction.PromptRateUs -> {
                coroutineScope.launch {
                    // Runs the review use case with an origin mapped from a fixed set of strings.
                    // No reply is sent to the page.
                    requestInAppReviewUseCase(getReviewPromptOrigin(request))
                }
            }
            PortalAction.SaveAndOpenBlob -> {
                // The mime type falls back to an empty string. The reply carries only the
                // handler's result, and an empty string when there is none.
                request.data?.base64String?.let { base64String ->
                    coroutineScope.launch {
                        val response = portalViewHandler?.handle(
                            PortalViewAction.SaveAndOpenBlob(
                                base64String = base64String,
                                mimeType = request.data.type.orEmpty()
                            )
                        )
                        respondToRequest(request, response?.result.orEmpty())
                    }
                }
            }
            PortalAction.OpenFileByKey -> {
                request.data?.fileKey?.let { fileKey ->
                    coroutineScope.launch {
                        // An empty url is passed, so the file is identified only by fileKey.
                        val response = portalViewHandler?.handle(
                            PortalViewAction.OpenFileByKey(
                                url = "",
                                fileKey = fileKey,
                                fileExtension = request.data.fileExtension.orEmpty()
                            )
                        )
                        respondToRequest(request, response?.result.orEmpty())
                    }
                }
            }
            PortalAction.OpenInAppBrowser -> {
                coroutineScope.launch {
                    openInAppBrowser(
                        request = request,
                    )
                }
            }
            PortalAction.OpenExternalBrowser -> {
                coroutineScope.launch {
                    openExternalBrowser(
                        request = request,
                    )
                }
            }
            PortalAction.GetVideo -> {
                request.data?.source?.let { source ->
                    coroutineScope.launch {
                        // Defaults apply when fields are absent: both Camera and Library sources
                        // are allowed, the module is "Portals" and the screen is "PortalScreen".
                        // request.id is passed along so the handler can match the result to this
                        // request.
                        portalViewHandler?.handle(
                            PortalViewAction.GetVideo(
                                source = source,
                                request.id,
                                allowedSources = request.data.allowedSources
                                    ?: listOf(AllowedVideoSource.Camera, AllowedVideoSource.Library),
                                moduleName = request.data.feature ?: "Portals",
                                screenName = request.data.action ?: "PortalScreen"
                            )
                        )
                    }
                }
            }
            PortalAction.GetVideoFromVideoHub -> {
                coroutineScope.launch {
                    portalViewHandler?.handle(
                        PortalViewAction.GetVideoFromVideoHub(
                            request.id,
                            moduleName = request.data?.feature ?: "Portals",
                            screenName = request.data?.action ?: "PortalScreen"
                        )
                    )
                }
            }
            PortalAction.GetPhoto -> {
                request.data?.source?.let { source ->
                    coroutineScope.launch {
                        // Quality defaults to 0.8. Multiselect is on only when multiple is exactly
                        // true, so null counts as false.
                        portalViewHandler?.handle(
                            PortalViewAction.GetPhoto(
                                source = source,
                                quality = request.data.quality ?: 0.8F,
                                isMultiselect = request.data.multiple == true,
                                request.id
                            )
                        )
                    }
                }
            }
            PortalAction.LaunchFeature -> {
                request.data?.name?.let { name ->
                    LaunchAction.Type.fromActionNameOrNull(name)?.also { actionType ->
                        val feature = with(LaunchAction.Type) {
                            actionType.getLaunchAction(
                                params = request.data.params
                            )
                        }
                        coroutineScope.launch {
                            respond(
                                request,
                                portalViewHandler?.handle(
                                    PortalViewAction.LaunchFeature(feature)
                                )
                            )
                        }
                    }
                }
            }
            PortalAction.GetSignature -> {
                coroutineScope.launch {
                    respond(
                        request,
                        portalViewHandler?.handle(
                            PortalViewAction.GetSignature(
                                requestId = request.id,
                                title = request.data?.title,
                                instructions = request.data?.instructions
                            )
                        )
                    )
                }
            }
            PortalAction.PromptW2Import -> {
                coroutineScope.launch {
                    portalViewHandler?.let { handler ->
                        val fileProviderData = request.data?.fileProviderData
                        // Returning from the launch block skips the respond call, so a request
                        // without fileProviderData gets no reply.
                        if (fileProviderData == null) return@launch
                        handler.handle(PortalViewAction.PromptW2Import(fileProviderData))
                    }.also {
                        respond(request, it)
                    }
                }
            }
            PortalAction.GetSignalRAuth -> {
                coroutineScope.launch {
                    // On success the SignalR data is sent back as JSON. A failure is only logged,
                    // and the page gets no reply.
                    getSignalRDataUseCase().onSuccess { data ->
                        respond(request, data.toJson(), null)
                    }.onFailure { error ->
                        Logger.error(error, LogCategory.Portal)
                    }
                }
            }
            null -> {}
        }
    }

    /**
     * Every reply goes through evaluateCallCallback inside the main scope. The error argument
     * defaults to an empty string, not null.
     */
    internal fun respondToRequest(
        request: PortalApiHandler.PortalRequest,
        response: String,
        error: String? = "",
        onError: (() -> Unit)? = null
    ) {
        coroutineScope.launch {
            evaluateCallCallback(
                request = request,
                result = response,
                error = error,
                outOfMemoryCallback = onError
            )
        }
    }

    private fun respond(
        request: PortalApiHandler.PortalRequest,
        response: String?,
        error: String?
    ) = when (response) {
        // A null result is replaced by an empty string, and the error falls back to "Unknown
        // error" when none is given. A non-null result is passed through with its error as given.
        null -> respondToRequest(request, "", error ?: "Unknown error")
        else -> respondToRequest(request, response, error)
    }

    internal fun respond(
        request: PortalApiHandler.PortalRequest,
        response: PortalViewHandler.Response?
    ) {
        // A null handler response has neither result nor error, so it ends up as an "Unknown
        // error" reply.
        respond(request, response?.result, response?.error)
    }

    private fun getReviewPromptOrigin(request: PortalApiHandler.PortalRequest) =
        when (request.data?.promptOrigin) {
            "Pay > Current" -> InAppReviewOrigin.PayCurrent
            "Pay > History" -> InAppReviewOrigin.PayHistory
            "TimeOff > Request Submit" -> InAppReviewOrigin.TimeOff
            else -> {
                InAppReviewOrigin.Unknown
            }
        }

    private fun reportAnalyticsRequest(portalData: PortalApiHandler.PortalData?) {
        if (portalData == null) return

        // Both category and action are required, and events without them are dropped. Label may be
        // null.
        if (portalData.action != null && portalData.category != null) {
            trackAnalyticsActionUseCase(
                PortalAnalyticsEvents.createPortalAction(
                    portalData.category,
                    portalData.action,
                    portalData.label,
                    portalData.value.toString().toIntOrNull()
                )
            )
            // The same event is also reported in the V1 format
            trackAnalyticsActionUseCase(
                PortalAnalyticsEvents.createV1PortalAction(
                    portalData.category,
                    portalData.action,
                    portalData.label,
                    portalData.value
                )
            )
        }
    }

    private fun reportPageViewRequest(portalData: PortalApiHandler.PortalData?) {
        if (portalData == null) return

        // No field is required here, so every page view is tracked twice, in both the current and
        // the V1 format.
        trackAnalyticsActionUseCase(
            PortalAnalyticsEvents.createPageView(
                feature = portalData.feature,
                page = portalData.page,
                url = portalData.url,
                id = portalData.id
            )
        )

        // The same page view is also reported in the V1 format
        trackAnalyticsActionUseCase(
            PortalAnalyticsEvents.createV1PageView(
                feature = portalData.feature,
                page = portalData.page,
                url = portalData.url,
                id = portalData.id
            )
        )
    }

    private fun pasteboardRequest(jsonData: String, respond: (String?, String?) -> Unit) {
        // On success the pasteboard's value goes back with a null error. On failure the result is
        // null and the error is the exception message, or "true" when there is no message.
        nativePasteboard.handle(jsonData).apply {
            if (isSuccess) {
                respond(
                    getOrDefault("true"),
                    null
                )
            } else {
                respond(
                    null,
                    exceptionOrNull()?.message ?: "true"
                )
            }
        }
    }

    /**
     * Backwards compatibility with old JS codebase
     */
    private fun exposeOldJavascriptInterface(callback: (String) -> Unit) {
        // Removing first makes re-registration replace any earlier "nativeData" object instead of
        // keeping it.
        webView.removeJavascriptInterface("nativeData")
        webView.addJavascriptInterface(
            object {
                // Only methods with this annotation can be called from page JavaScript, as
                // window.nativeData.postMessage(text).
                @JavascriptInterface
                fun postMessage(message: String) {
                    callback(message)
                }
            },
            "nativeData"
        )
    }
}
