/*
 * Keeps one portal web view for the app and hands it to each portal screen. initPortalView builds
 * the PortalView, starts the Chromium support check that drives webViewState, turns on preloading
 * and subscribes to user session changes. Each distinct session value reloads the portal context,
 * pushes it to the latest communicator and reloads the web view. provide runs per portal screen
 * under a lock: it ends preloading, marks a reload when the path differs from the previous one,
 * and returns the view with a fresh CommunicatorProxy that is linked to a
 * PortalWebViewCommunicator once the bridge has a web view. Because portalView is lateinit,
 * initPortalView must run before provide, setPortalReloadRequired, getViewForPreload or release.
 */
package com.brivivio.zalratra.portalspresentation.mainComponents

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.GlobalSingleton
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.nativeIntegration.NativePasteboard
import com.brivivio.zalratra.portalsdata.PortalApiHandler
import com.brivivio.zalratra.portalsdata.PortalContext
import com.brivivio.zalratra.portalsdata.PortalViewHandler
import com.brivivio.zalratra.portalsdata.PortalWebViewCommunicator
import com.brivivio.zalratra.portalspresentation.GetPortalContextUseCase
import com.brivivio.zalratra.portalspresentation.IsCurrentChromiumSupportedUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.serializer

class PortalService internal constructor(
    private val getPortalContextUseCase: GetPortalContextUseCase,
    private val isCurrentChromiumSupportedUseCase: IsCurrentChromiumSupportedUseCase,
    private val portalApiHandler: PortalApiHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val requestInAppReviewUseCase: RequestInAppReviewUseCase,
    private val nativePasteboard: NativePasteboard,
    private val getSignalRDataUseCase: GetSignalRDataUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val timeProvider: TimeProvider,
) : GlobalSingleton {

    /**
     * Collectors launched here run on the default dispatcher under a plain Job, so a failure in
     * one collector cancels the whole scope; release cancels it and nothing here recreates it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Stays Initialising until initPortalView: UnableToCreateWebView is set when creation fails,
     * and Ready or ChromiumVersionNotSupported is set on each distinct result of the support
     * check.
     */
    private val _webViewState = MutableStateFlow<WebViewState>(WebViewState.Initialising)
    internal val webViewState: StateFlow<WebViewState> = _webViewState.asStateFlow()

    /**
     * True from a successful initPortalView until a portal screen takes the view through provide:
     * meanwhile the preloader keeps the web view attached, so the portal loads ahead of the first
     * portal screen.
     */
    private val _shouldPreloading = MutableStateFlow(false)
    val shouldPreloading: StateFlow<Boolean> = _shouldPreloading.asStateFlow()

    /**
     * Set by refreshPortalContext or setInitialContext; initPortalView passes it on only if a
     * refresh has already stored it.
     */
    private lateinit var portalContext: PortalContext
    /**
     * Created by initPortalView; provide, setPortalReloadRequired, getViewForPreload, release and
     * setInitialContext read it without checking, so initPortalView has to come first.
     */
    private lateinit var portalView: PortalView
    /**
     * Replaced on every provide call, so session refreshes reach only the proxy of the most recent
     * portal screen.
     */
    private lateinit var communicatorProxy: CommunicatorProxy
    /**
     * Kept so that a second initPortalView can cancel the previous session collector before
     * starting a new one.
     */
    private var refreshPortalContextJob: Job? = null
    /**
     * Null until the first provide, so the first portal screen never triggers the reload flag.
     */
    private var lastRequestedPortalPath: String? = null
    /**
     * Shared by provide and release so that release cannot destroy the view while provide is still
     * swapping the proxy.
     */
    private val lock = ReentrantLock()

    /**
     * A null context from the use case leaves everything untouched. Otherwise the context is
     * stored and, when the view exists, handed to it; the proxy update and the web view reload are
     * skipped until both a view exists and a screen has called provide.
     */
    suspend fun refreshPortalContext() {
        val context = getPortalContextUseCase() ?: return
        portalContext = context
        if (::portalView.isInitialized) setInitialContext(context)

        // If the communicator or portal view hasn't been initialized yet, there's nothing to refresh
        if (!::communicatorProxy.isInitialized || !::portalView.isInitialized) {
            Logger.warning(
                "PortalService#refreshPortalContext, trying to refresh portal context but communicatorProxy is not initialised yet",
                LogCategory.Portal
            )
            return
        }

        // WebView calls on Android must run on the main thread, while session collection runs on
        // the default dispatcher.
        withContext(Dispatchers.Main) {
            communicatorProxy.onUpdateUserSession(context)
            portalView.reloadWebView()
        }
    }

    /**
     * Initialise the portal view with its web view and bridge.
     */
    fun initPortalView(activity: AppCompatActivity, savedInstanceState: Bundle?) {
        portalView = PortalView().apply {
            // Use a local portal for development when the feature flag is enabled.
            localPortalDevelopment =
                isFeatureFlagEnabledUseCase(FeatureFlag.LocalPortalDevelopment)
            // Returns whether the web view could be created; the view receives null as context
            // when no refresh has stored one yet.
            val successful = initialisePortals(
                activity,
                if (this@PortalService::portalContext.isInitialized) this@PortalService.portalContext else null,
                savedInstanceState
            )
            // Only on success do the Chromium check and preloading start; on failure webViewState
            // keeps the error and the check never runs.
            if (successful) {
                initialiseIsChromiumVersionSupportedFlow(activity)
                _shouldPreloading.value = true
            } else {
                _webViewState.value = WebViewState.Error.UnableToCreateWebView
            }
        }

        // Runs even when creation failed, so later session changes still refresh the stored
        // context.
        observeUserSessionChanges()
    }

    private fun observeUserSessionChanges() {
        // Cancel any existing job before relaunching otherwise we could have 2 running jobs at the same time
        refreshPortalContextJob?.let {
            if (it.isActive) it.cancel()
        }
        // Each distinct session value calls refreshPortalContext on coroutineScope; repeated equal
        // values in a row are dropped.
        refreshPortalContextJob = getUserSessionUseCase.getUserSessionFlow()
            .distinctUntilChanged()
            .onEach {
                refreshPortalContext()
            }
            .launchIn(coroutineScope)
    }

    /**
     * Initialise the flow which determines whether the version of Chromium used by the native
     * webview is supported or not.
     */
    private fun initialiseIsChromiumVersionSupportedFlow(
        activity: AppCompatActivity
    ) {
        // Each time the activity reaches RESUMED the check runs again, and distinctUntilChanged
        // updates the state only on a change. For example, results true, true, false give Ready
        // and then ChromiumVersionNotSupported. The collection lives on coroutineScope rather than
        // the activity's own scope.
        activity
            .lifecycle
            .currentStateFlow
            // Only check once the activity is resumed.
            .filter { it.isAtLeast(Lifecycle.State.RESUMED) }
            .map { isCurrentChromiumSupportedUseCase() }
            .distinctUntilChanged()
            .onEach { isSupported ->
                _webViewState.value = if (isSupported) {
                    WebViewState.Ready
                } else {
                    WebViewState.Error.ChromiumVersionNotSupported
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Stores the context, hands it to the view and logs it. The verbose log encodes it with
     * kotlinx when isKotlinXSerializableRecursive accepts the type, otherwise with a Moshi
     * adapter.
     */
    internal fun setInitialContext(context: PortalContext) {
        portalContext = context
        portalView.initialisePortalContext(context)

        Logger.info("PortalService portal context set", LogCategory.Portal)
        Logger.verbose(
            "Portal Context : ${
                if (typeOf<PortalContext>().isKotlinXSerializableRecursive()) {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(json.serializersModule.serializer<PortalContext>(), context)
                } else {
                    val type: Type = (object : TypeToken<PortalContext>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                        .first()
                    moshiAdapter<PortalContext>(type).toJson(context)
                }
            }",
            LogCategory.Portal
        )
    }

    /**
     * Sets a flag that PortalView reads; provide sets it whenever the requested path differs from
     * the previous one.
     */
    fun setPortalReloadRequired() {
        portalView.isPortalReloadRequired = true
    }

    /**
     * Hands the shared view to a portal screen together with a proxy of its own. For example,
     * paths a then b set the reload flag, while a then a leave it unset.
     */
    internal fun provide(
        fullPortalPath: String,
        navigationData: String,
        portalViewHandler: PortalViewHandler,
        portalContext: PortalContext?,
        onContentLoaded: () -> Unit,
        onAppIsReady: () -> Unit
    ): PortalBundle {
        lock.withLock {
            // Reload portal when the path has changed when navigating to another portal
            if (lastRequestedPortalPath != null && lastRequestedPortalPath != fullPortalPath) {
                setPortalReloadRequired()
            }
            lastRequestedPortalPath = fullPortalPath
            _shouldPreloading.value = false

            // create a new communicator proxy for this request
            communicatorProxy = CommunicatorProxy()

            Logger.debug("PortalService#provide, portalContext: $portalContext", LogCategory.Portal)
            if (portalContext != null) {
                communicatorProxy.onUpdateUserSession(portalContext)
            }

            // getNativePortalView calls portalView.load, whose callback links the communicator
            // into this same proxy, so the bundle and the service hold one instance.
            return PortalBundle(
                portalView = getNativePortalView(
                    fullPortalPath,
                    navigationData,
                    portalViewHandler,
                    communicatorProxy,
                    onContentLoaded = onContentLoaded,
                    onAppIsReady = onAppIsReady
                ),
                communicatorProxy = communicatorProxy
            )
        }
    }

    /**
     * The load callback builds a PortalWebViewCommunicator only when the bridge has a web view.
     * Without one it yields null and the proxy stays unlinked, so all its calls do nothing. The
     * error dialog is bound to the web view's context.
     */
    private fun getNativePortalView(
        fullPortalPath: String,
        navigationData: String,
        portalViewHandler: PortalViewHandler,
        communicatorProxy: CommunicatorProxy,
        onContentLoaded: () -> Unit,
        onAppIsReady: () -> Unit
    ) = portalView.load { bridge ->
        bridge.webView?.let { webView ->
            PortalWebViewCommunicator(
                portalApiHandler,
                trackAnalyticsActionUseCase,
                requestInAppReviewUseCase,
                nativePasteboard,
                getSignalRDataUseCase,
                timeProvider,
                webView,
                fullPortalPath,
                navigationData,
                onAppIsReady,
                onContentLoaded,
                { showAlertDialog(webView.context) }
            ).also { communicator ->
                communicator.portalViewHandler = portalViewHandler
                // attach communicator to the proxy
                communicatorProxy.communicator = communicator
            }
        }
    }

    /**
     * Shows an untitled dialog with the general error text and an OK button that only dismisses
     * it.
     */
    private fun showAlertDialog(context: Context) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("")
        builder.setMessage(R.string.general_error)

        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * The portal's web view, detached from any earlier container, for the preloader to attach.
     */
    fun getViewForPreload(context: Context): View =
        PortalWrapper(nativePortalView = portalView, ionicPortalView = null).getPortalView(context)

    /**
     * Ends preloading; the view waits for the next portal screen.
     */
    fun releasePortalView() {
        _shouldPreloading.value = false
    }

    /**
     * Ends preloading and destroys the portal view; initPortalView must run again before a portal
     * opens.
     */
    fun destroyPortalView() {
        _shouldPreloading.value = false
        // Leaves portalView untouched when initPortalView never ran; preloading ends either way.
        if (::portalView.isInitialized) portalView.onDestroy()
    }

    /**
     * Cancels coroutineScope, which stops the session and Chromium collectors for good, then
     * destroys the view, which must already exist.
     */
    fun release() {
        lock.withLock {
            Logger.debug(
                "[PortalService]::[release]",
                LogCategory.Portal
            )
            coroutineScope.cancel()
            portalView.onDestroy()
        }
    }

    /**
     * Returned by provide: the shared view and the proxy created for that screen.
     */
    internal data class PortalBundle(val portalView: PortalView, val communicatorProxy: CommunicatorProxy)

    /**
     * Proxy class which forwards communicator functions and does not crash when communicator is NULL
     */
    class CommunicatorProxy internal constructor(
        /**
         * link with real Communicator instance or set this proxy as disconnected
         */
        internal var communicator: PortalWebViewCommunicator? = null
    ) {

        // region proxy for communicator methods

        fun onReplyCustomEvent(requestId: Int, result: String, error: String? = null) {
            // Like every method in this proxy, this is a no-op while communicator is null, which
            // is the case before load links a communicator and after onDestroy.
            communicator?.onReplyCustomEvent(requestId, result, error)
        }

        internal fun onUpdateUserSession(portalContext: PortalContext) {
            communicator?.onUpdateUserSession(portalContext)
        }

        fun onShowUnreadMessageCount(unreadMessageCount: Int, isChatDisabled: Boolean) {
            communicator?.onShowUnreadMessageCount(unreadMessageCount, isChatDisabled)
        }

        fun onFireCustomEvent(jsonCommand: String) {
            communicator?.onFireCustomEvent(jsonCommand)
        }

        fun onFocusChange(isActive: Boolean) {
            communicator?.onFocusChange(isActive)
        }

        fun onBackPress() {
            communicator?.onBackPress()
        }

        fun navigateTo(fullPortalPath: String, navigationData: String? = null) {
            communicator?.navigateTo(fullPortalPath, navigationData)
        }

        /**
         * Clearing the link after destroying turns every later call into a no-op instead of
         * reaching a destroyed communicator.
         */
        fun onDestroy() {
            communicator?.onDestroy()
            // CommunicatorProxy must not be used after destroying
            communicator = null
        }

        // endregion
    }
}
