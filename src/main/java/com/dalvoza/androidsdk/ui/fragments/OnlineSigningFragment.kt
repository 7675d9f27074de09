/*
 * Runs an online signing session inside a WebView and connects the page to native dialogs,
 * downloads, printing, location and telemetry. Arguments written by newInstance are read back in
 * onViewCreated, which configures the WebView and loads the signing URL. Messages from the page
 * arrive through SigningEventInterface and are dispatched by handleMessage on the UI thread, while
 * navigations pass through shouldOverrideUrlLoading and didHandleUrlEvent. Popup windows open in a
 * second WebView with its own print bridge. Dialogs are tracked in currentDialog, and their button
 * callbacks are routed by tag. onCreate must run with an attached activity, because the lateinit
 * view models it creates are used by every later lifecycle method.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders

import com.dalvoza.androidsdk.core.BuildConfig
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMNetworkUtils
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.models.SigningApiAdoptSignatureTabDetails
import com.dalvoza.androidsdk.domain.models.SigningApiCanFinishChanged
import com.dalvoza.androidsdk.domain.models.SigningApiConsumerDisclosure
import com.dalvoza.androidsdk.domain.models.SigningApiDeclineOptions
import com.dalvoza.androidsdk.domain.models.SigningApiError
import com.dalvoza.androidsdk.domain.models.SigningApiGeoLocation
import com.dalvoza.androidsdk.domain.models.SigningApiSigningError
import com.dalvoza.androidsdk.domain.util.LocationUpdatesManager
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.CaptiveSigningActivity
import com.dalvoza.androidsdk.ui.activities.DSIActivity
import com.dalvoza.androidsdk.ui.activities.DSWebChromeClient
import com.dalvoza.androidsdk.ui.activities.DSWebViewClient
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.util.UIUtils
import com.dalvoza.androidsdk.ui.viewmodels.DownloadFileViewModel
import com.dalvoza.androidsdk.ui.viewmodels.OnlineSigningFragmentViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import com.google.gson.GsonBuilder

import java.util.Locale

@Suppress("TooManyFunctions", "LargeClass")
internal class OnlineSigningFragment : OnlineSigningApiFragment(),
    LocationUpdatesManager.ILocationUpdate,
    DSIActivity.ILocationAccess, DSMGenericConfirmationDialogFragment.IDSMGenericConfirmationDialogInterface {

    /**
     * Both ids come from the fragment arguments and are used only as telemetry attributes. Either
     * one stays null when its argument was not supplied.
     */
    private var envelopeId: String? = null
    private var recipientId: String? = null
    /**
     * The lateinit views are bound in onCreateView. Touching any of them earlier throws
     * UninitializedPropertyAccessException, so methods that can run before the view exists must
     * not use them.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarText: TextView
    private lateinit var webView: WebView

    private lateinit var bottomToolbarContainer: ViewGroup
    private lateinit var progressBarContainer: ViewGroup
    private lateinit var nextButton: Button
    private lateinit var bottomToolbar: ViewGroup

    /**
     * Created in createWebView and reused for the popup WebView and by
     * reloadSigningEventInterface. onCreateWindow therefore depends on createWebView having
     * already run.
     */
    private lateinit var signingEventInterface: SigningEventInterface
    /**
     * A new instance is built for every popup window in onCreateWindow. It stays null until the
     * first popup opens.
     */
    private var printInterface: PrintInterface? = null

    private var envelopeName: String? = null
    private var currentSignerName: String? = null
    private var currentSignerType: DSRecipientType? = null
    /**
     * Declared nullable, but onViewCreated stores a non-null value whenever arguments exist,
     * because getBoolean falls back to false.
     */
    private var isSignerAlsoSender: Boolean? = null
    /**
     * The raw URL from the arguments. It is loaded after conversion by the view model, and the
     * popup client also compares its host against link hosts.
     */
    private var webViewUrl: String? = null

    /**
     * Container for the popup WebView. onResume and onBackPressed clear and hide it, and
     * PrintInterface also clears and hides it on a "close" message.
     */
    private lateinit var webView2Layout: RelativeLayout
    /**
     * Null until the first onCreateWindow call. A fresh WebView replaces it on every popup.
     */
    private var webView2: WebView? = null

    /**
     * canDecline changes only inside getDeclineOptions. canFinish changes only on a
     * canFinishChanged message and decides whether updateFinishButton labels the button Finish or
     * Next.
     */
    private var canDecline: Boolean = false
    private var canFinish: Boolean = false
    private lateinit var viewModel: OnlineSigningFragmentViewModel
    /**
     * Stays true until handleMessage receives its first message of any id. That first message is
     * treated as the sign that the signing page is ready.
     */
    private var awaitingFirstEvent = true
    /**
     * The one dialog this fragment tracks. The display paths dismiss the previous dialog before
     * storing a new one, so two tracked dialogs do not stack.
     */
    private var currentDialog: DSMGenericConfirmationDialogFragment? = null
    /**
     * Rebuilt on every onResume and unregistered in onPause.
     */
    private var connectivityReceiver: BroadcastReceiver? = null
    private var isCaptiveSigning: Boolean = false
    private var isNativeComponentsInOnlineSigningDisabled: Boolean = false
    /**
     * Set only when showSigningErrorFragment takes its plain OK branch. While it is true, further
     * signingErrorOccurred messages are ignored. The positive button on DIALOG_SHOW_ERROR_FINISH
     * clears it.
     */
    private var isSigningErrorDialogDisplayed: Boolean = false
    /**
     * Stamped just before the signing URL loads. For example, a stamp of 10000 ms and a first page
     * message at 12500 ms give a launch_duration of 2500.
     */
    private var startLoadTime: Long = 0
    private lateinit var downloadFileViewModel: DownloadFileViewModel
    private var brandId: String? = null
    private var hasSupplementalDocs: Boolean? = null

    /**
     * Handles downloads only for URLs whose lower-cased text contains one of the five download
     * snippets, and returns silently for any other URL. For example, "…/EnvelopePDF.aspx?x"
     * lower-cases to contain "envelopepdf.aspx" and is accepted. The listener is attached to the
     * main view in didHandleUrlEvent and to the popup in its client.
     */
    private val downloadListener =
        DownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            if (!(url.lowercase(Locale.getDefault()).contains(DOWNLOAD_ENVELOPE_URL_SNIPPET) ||
                        url.lowercase(Locale.getDefault()).contains(DOWNLOAD_ENVELOPE_DOCS_URL_SNIPPET) ||
                        url.lowercase(Locale.getDefault()).contains(ENVELOPE_ESIGN_URL_SNIPPET) ||
                        url.lowercase(Locale.getDefault()).contains(ZIP_FILE_DOWNLOAD_URL_SNIPPET, true) ||
                        url.lowercase(Locale.getDefault()).contains(ENVELOPE_PAPER_DOWNLOAD_URL_SNIPPET))) return@DownloadListener
            // Registers the download-complete receiver on every accepted download. On API 33 and
            // above, registerReceiver requires an explicit export flag, which is why the branch
            // exists.
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(
                        downloadFileViewModel.downloadReceiver,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_EXPORTED
                    )
                } else {
                    it.registerReceiver(
                        downloadFileViewModel.downloadReceiver,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    )
                }
                // The flag lives in the view model so onDestroy knows whether there is a receiver
                // to unregister.
                viewModel.downloadReceiverRegistered = true
            }

            // Bundles the URL, MIME type and user agent. The view model checks permissions before
            // it downloads, and progress comes back through downloadFileLiveDataWrapper, which
            // onViewCreated observes.
            val downloadUrl = DownloadFileViewModel.DownloadUrl(url, mimetype, userAgent)
            activity?.let {
                downloadFileViewModel.checkPermissionsAndDownloadFile(it, downloadUrl)
            }
        }

    /**
     * The view models are scoped to this fragment through ViewModelProviders, so they survive
     * configuration changes. They are created only when an activity is attached. The location
     * listener is registered here so onLocationUpdate can receive fixes once updates start in
     * onViewCreated or onLocationAccessGranted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(OnlineSigningFragmentViewModel::class.java)
            downloadFileViewModel =
                ViewModelProviders.of(this, ViewModelFactory()).get(DownloadFileViewModel::class.java)
        }
        // Without this, onCreateOptionsMenu would not run, and the title, subtitle and Finish
        // button would not be refreshed on menu rebuilds.
        setHasOptionsMenu(true)
        LocationUpdatesManager.setLocationListener(this)
    }

    /**
     * Coming back to the screen discards any open popup and hides the spinner. It also reloads the
     * main page if a fax flow was started, then installs a fresh connectivity receiver.
     */
    override fun onResume() {
        super.onResume()
        webView2Layout.removeAllViews()
        webView2Layout.visibility = View.GONE
        // faxPending is set by the fax_pending URL event just before an external viewer opens. The
        // page is reloaded once on return and the flag is cleared, so later resumes do not reload
        // again.
        if (viewModel.faxPending) {
            webView.reload()
            viewModel.faxPending = false
        }
        toggleProgressBar(false)
        activity?.let {
            // finish signing with an error when the network connection is lost
            connectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The receiver runs on every connectivity broadcast but acts only when the
                    // network is reported unavailable. It then shows a dialog with the
                    // DIALOG_SHOW_ERROR_FINISH tag, whose positive button or back press finishes
                    // signing with an error.
                    if (!DSMNetworkUtils.getInstance().getNetworkAndAvailability().available && activity != null) {
                        if (isAdded) {
                            showErrorAndFinish(getString(R.string.ds_signing_requires_network_connection))
                        }
                    }
                }
            }
            // API 33 and above require the export flag on registerReceiver, and earlier levels use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.registerReceiver(
                    connectivityReceiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                it.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            }
        }
    }

    /**
     * Inflates the layout and binds the views. The !! turns a missing view id into an immediate
     * NullPointerException. The logo and "powered by" text are shown unless the appearance sets
     * visibility to false; a missing appearance leaves them visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ds_online_signing_fragment, container, false)
        progressBar = view.findViewById<ProgressBar>(R.id.ds_online_signing_progress_bar)!!
        webView = view.findViewById<WebView>(R.id.ds_online_signing_web_view)!!
        webView2Layout = view.findViewById<RelativeLayout>(R.id.ds_online_signing_web_view_2_layout)!!
        bottomToolbar = view.findViewById<ViewGroup>(R.id.bottom_toolbar)!!
        nextButton = view.findViewById<Button>(R.id.bottom_toolbar_action)!!
        progressBarContainer = view.findViewById<ViewGroup>(R.id.ds_online_signing_progress_bar_container)!!
        progressBarText = view.findViewById<TextView>(R.id.ds_online_signing_progress_bar_text)!!
        bottomToolbarContainer = view.findViewById<ViewGroup>(R.id.bottom_toolbar_action_container)!!
        val appearance = DSMCore.getInstance().appearance
        val bottomToolbarDocuSignImageVisibility =
            appearance?.bottomToolbarAppearance?.bottomToolbarDocuSignImageVisibility ?: true
        view.findViewById<ImageView>(R.id.bottom_toolbar_docusign_image)!!.visibility =
            if (bottomToolbarDocuSignImageVisibility) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.bottom_toolbar_powered_by_text)!!.visibility =
            if (bottomToolbarDocuSignImageVisibility) View.VISIBLE else View.GONE
        // Hides the toolbar when native components are turned off; otherwise shows it and applies
        // the configured button branding.
        if (isNativeComponentsInOnlineSigningDisabled) {
            bottomToolbar.visibility = View.GONE
        } else {
            bottomToolbar.visibility = View.VISIBLE
            BrandingUtils.applyToolBarButtonStyle(appearance, nextButton, bottomToolbar)
        }
        return view
    }

    /**
     * The steps run in a fixed order: arguments, title, button, cookie clearing, WebView setup,
     * URL load, location, and download observer. createWebView must come before loadUrl so the
     * JavaScript bridge and clients are in place when the page starts running.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A detached fragment returns here, leaving the WebView unconfigured and no URL loaded.
        if (activity == null || !isAdded || context == null) return

        // The keys match those written by newInstance. Absent string keys read as null, and absent
        // boolean keys read as false.
        arguments?.let {
            envelopeId = it.getString(EXTRA_ENVELOPE_ID)
            recipientId = it.getString(EXTRA_RECIPIENT_ID)
            envelopeName = it.getString(EXTRA_ENVELOPE_NAME)
            currentSignerName = it.getString(EXTRA_CURRENT_SIGNER_NAME)
            // The safe cast yields null when the key is absent or holds another type.
            currentSignerType = it.getSerializable(EXTRA_CURRENT_SIGNER_TYPE) as? DSRecipientType
            isSignerAlsoSender = it.getBoolean(EXTRA_SIGNER_ALSO_SENDER, false)
            webViewUrl = it.getString(EXTRA_WEB_URL)
            isCaptiveSigning = it.getBoolean(EXTRA_IS_CAPTIVE_SIGNING, false)
            brandId = it.getString(EXTRA_BRAND_ID, null)
            hasSupplementalDocs = it.getBoolean(EXTRA_HAS_SUPPLEMENTAL_DOCS, false)
        }

        // set title
        getInterface()?.setTitle(envelopeName ?: "")
        // The "now signing" subtitle is set only when a signer name was passed.
        if (currentSignerName != null) {
            getInterface()?.setSubTitle(
                resources.getString(
                    R.string.ds_signing_actionbar_now_signing,
                    currentSignerName
                )
            )
        }
        // In captive signing or with native components disabled, the native Next/Finish container
        // is hidden and never shown by this method.
        if (isCaptiveSigning || isNativeComponentsInOnlineSigningDisabled) {
            bottomToolbarContainer.visibility = View.GONE
        }
        // The action is chosen by comparing the button's current text with string resources, and
        // updateFinishButton sets that text from canFinish. Next asks the view model to
        // autoNavigate. Finish records a tap event, then starts finishing. Any other text does
        // nothing.
        nextButton.setOnClickListener {
            if (nextButton.text == resources.getString(R.string.ds_next)) {
                viewModel.autoNavigate()
                return@setOnClickListener
            }

            if (nextButton.text == resources.getString(R.string.ds_finish)) {
                DSMCore.getInstance().telemetryDelegate.cacheButtonTapEvent(
                    envelopeId, recipientId, "OnlineSigningFragment", nextButton.text.toString()
                )
                handleFinishSigning()
            }
        }

        // set WebView
        startLoadTime = System.currentTimeMillis()
        // Cookies are cleared before the load, so the session does not start with cookies left
        // from an earlier session.
        DSMUtils.clearWebViewCookies()

        createWebView()
        // Gives the view model the WebView it evaluates against. isInteractable stays false until
        // the first page message arrives.
        viewModel.webView = webView
        viewModel.isInteractable = false
        isNativeComponentsInOnlineSigningDisabled =
            DSISharedPreferences(requireContext()).disableNativeComponentsInOnlineSigning
        // load the signing URL
        webViewUrl?.let {
            // Captive signing or disabled native components select a captive URL from the view
            // model, using the branded variant when the preference enables it. Otherwise the
            // localized URL is used. For example, with both flags false, getLocalizedSigningUrl is
            // used.
            val signingUrl =
                if (isCaptiveSigning || isNativeComponentsInOnlineSigningDisabled) {
                    val enableBrandingInCaptiveSigning = DSISharedPreferences(requireContext()).enableBrandingInCaptiveSigning
                    if (enableBrandingInCaptiveSigning) viewModel.getCaptiveSigningUrlWithBranding(it) else viewModel.getCaptiveSigningUrl(it)
                } else viewModel.getLocalizedSigningUrl(it)
            DSMLog.d(TAG, "webView Url: $signingUrl")
            webView.loadUrl(signingUrl)
        }

        // request for location access
        val activity = activity
        // With permission already granted, location updates start at once. Otherwise a DSIActivity
        // host is asked for access, and the answer arrives in onLocationAccessGranted. A host that
        // is not a DSIActivity is not asked.
        if (activity is DSIActivity && activity.isLocationPermissionAlreadyGranted()) {
            LocationUpdatesManager.requestLocationUpdates(DSMCore.getInstance().context)
        } else {
            (activity as? DSIActivity)?.requestLocationAccess(this@OnlineSigningFragment)
        }

        // The observer is tied to the activity's lifecycle. LOADING shows the spinner, SUCCESS
        // opens the file, and ERROR only logs the exception after hiding the spinner.
        getActivity()?.let { activity ->
            downloadFileViewModel.downloadFileLiveDataWrapper.observe(activity, { wrapper ->
                when (wrapper.status) {
                    ResourceStatus.LOADING -> toggleProgressBar(true)
                    ResourceStatus.SUCCESS -> {
                        toggleProgressBar(false)
                        wrapper.data?.let {
                            val downloadedPdfFileUri = it
                            // A URI without ".zip" or ".html" in its text opens as a PDF with read
                            // permission granted. For example, "…/doc.pdf" opens in a PDF viewer,
                            // while "…/envelope.zip" opens the system downloads list instead.
                            if (!(downloadedPdfFileUri.toString().contains(".zip")) &&
                                !(downloadedPdfFileUri.toString().contains(".html"))
                            ) {
                                startActivity(Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(downloadedPdfFileUri, "application/pdf")
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                })
                            } else {
                                startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).apply {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                })
                            }
                        }
                    }

                    ResourceStatus.ERROR -> {
                        toggleProgressBar(false)
                        wrapper.exception?.let { exception ->
                            DSMLog.e(TAG, exception)
                        }
                    }
                }
            })
        }
    }

    /**
     * Builds an image chooser. It adds one gallery-pick intent per app that handles ACTION_PICK.
     * With camera permission, it also creates a temporary JPEG, publishes it through FileProvider
     * into photoUri, and adds camera intents when a camera app resolves. The last intent becomes
     * the chooser's main target and the rest become initial intents. For example, two gallery apps
     * plus one camera app give the camera as main target and the two gallery intents as extras.
     * The method returns null when nothing resolves.
     */
    private fun getPickImageIntent(context: Context, cameraPermission: Boolean): Intent? {
        var intentList: MutableList<Intent> = ArrayList()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intentList = addIntentsToList(context, intentList, pickIntent)
        if (cameraPermission) {
            val takePhotoFile = UIUtils.createTempFile(context, "DS_SDK_SWP", ".jpg")
            // Stored in the companion photoUri so onFileChooser can hand the same URI to the
            // activity's file callback.
            photoUri = FileProvider.getUriForFile(
                context.applicationContext, UIUtils.getFileProviderAuthority(context), takePhotoFile
            )
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (context.packageManager != null &&
                takePhotoIntent.resolveActivity(context.packageManager) != null
            )
                intentList = addIntentsToList(context, intentList, takePhotoIntent)
        }
        return if (intentList.size > 0) {
            val chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1), "Choose")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
            chooserIntent
        } else {
            null
        }
    }

    /**
     * Copies the intent once per resolving activity and pins each copy to that activity's package.
     * It appends to the given list and returns that same list.
     */
    private fun addIntentsToList(
        context: Context,
        list: MutableList<Intent>,
        intent: Intent
    ): MutableList<Intent> {
        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            val targetedIntent = Intent(intent)
            targetedIntent.setPackage(packageName)
            list.add(targetedIntent)
        }
        return list
    }

    /**
     * Stops location updates and unregisters the connectivity receiver registered in onResume.
     * unregisterReceiver throws for a receiver that is not registered, so the exception is caught
     * and logged.
     */
    override fun onPause() {
        LocationUpdatesManager.stopLocationUpdates(DSMCore.getInstance().context)
        super.onPause()
        try {
            activity?.unregisterReceiver(connectivityReceiver)
        } catch (ex: Exception) {
            DSMLog.d(TAG, ex)
        }
    }

    /**
     * Detaches the JavaScript bridge and clears the client callbacks so late WebView events no
     * longer reach this fragment. It dismisses any tracked dialog and unregisters the download
     * receiver if the view-model flag says it was registered.
     */
    override fun onDestroy() {
        LocationUpdatesManager.stopLocationUpdates(DSMCore.getInstance().context)
        webView.removeJavascriptInterface(DS_SIGNING_EVENT_INTERFACE)
        if (webView.webViewClient is DSWebViewClient) {
            (webView.webViewClient as DSWebViewClient).setWebViewClientCallback(null)
        }
        if (webView.webChromeClient is DSWebChromeClient) {
            (webView.webChromeClient as DSWebChromeClient).setWebChromeClientCallback(null)
        }
        currentDialog?.let { dialog ->
            dialog.dismissAllowingStateLoss()
            currentDialog = null
        }

        try {
            if (viewModel.downloadReceiverRegistered == true) {
                activity?.unregisterReceiver(downloadFileViewModel.downloadReceiver)
                viewModel.downloadReceiverRegistered = false
            }
        } catch (ex: Exception) {
            DSMLog.d(TAG, ex)
        }
        super.onDestroy()
    }

    /**
     * Every rebuild of the options menu reapplies the title, the subtitle and the Next/Finish
     * state.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        getInterface()?.setTitle(envelopeName ?: "")
        if (currentSignerName != null && activity != null && isAdded && context != null) {
            getInterface()?.setSubTitle(resources.getString(R.string.ds_signing_actionbar_now_signing, currentSignerName))
        }
        updateFinishButton()
    }

    /**
     * Turns on JavaScript, pinch zoom without on-screen buttons, and popup windows; popups are
     * routed to onCreateWindow. Caching is disabled. It appends a user-agent suffix, sets DOM
     * storage from preferences, installs the signing bridge, and hands the view to the base-class
     * client setup.
     */
    private fun createWebView() {
        webView.isFocusable = true
        webView.requestFocus()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)

        // allow the Chrome DevTools to debug the webview content in debug builds
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        val authNeeded = DSISharedPreferences(webView.context).isAuthNeeded
        // appending DS signing user agent to default user agent from webview
        webSettings.userAgentString = webSettings.userAgentString + when (isCaptiveSigning) {
            true -> when (authNeeded) {
                true -> USER_AGENT_CAPTIVE_SIGNING
                false -> USER_AGENT_CAPTIVE_SIGNING_URL
            }

            false -> USER_AGENT_ONLINE_SIGNING
        }
        webSettings.domStorageEnabled = DSISharedPreferences(webView.context).isDomStorageEnabled()
        // setup javascript interface class
        signingEventInterface = SigningEventInterface(this@OnlineSigningFragment)
        webView.addJavascriptInterface(signingEventInterface, DS_SIGNING_EVENT_INTERFACE)

        // remove the default accessibility javascript interfaces
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        setWebViewClient(webView)
        setWebChromeClient(webView)
    }

    /**
     * The toolbar shows only when signing is interactable and neither captive signing nor disabled
     * native components apply. The button is re-enabled and restyled when interactable, and its
     * label follows canFinish: true gives Finish, false gives Next.
     */
    private fun updateFinishButton() {
        bottomToolbar.visibility =
            if (viewModel.isInteractable && !isCaptiveSigning && !isNativeComponentsInOnlineSigningDisabled) View.VISIBLE else View.GONE
        if (viewModel.isInteractable) {
            // reset the Finish button in case its disabled
            nextButton.isEnabled = true
            BrandingUtils.applyToolBarButtonStyle(DSMCore.getInstance().appearance, nextButton, bottomToolbarContainer)
        }
        when (canFinish) {
            true -> nextButton.setText(R.string.ds_finish)
            else -> nextButton.setText(R.string.ds_next)
        }
    }

    /**
     * Hands the base class the spinner bound in onCreateView.
     */
    override fun retrieveProgressBar(): ProgressBar {
        return progressBar
    }

    /**
     * WebView calls this off the UI thread, so removal of the bridge is posted to the view. Any
     * plain-http request removes the bridge from the main WebView, and only
     * reloadSigningEventInterface adds it back. The request itself is still served by the base
     * class.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request != null && request.url.scheme == "http") {
            webView.post { webView.removeJavascriptInterface(DS_SIGNING_EVENT_INTERFACE) }
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning false lets the WebView load the URL itself, and returning true stops the load. A
     * detached fragment, with no context, returns false.
     */
    override fun shouldOverrideUrlLoading(view: WebView, urlString: String): Boolean {
        DSMLog.d(TAG, "url: $urlString")

        val whiteListUrl = DSMCore.getInstance().networkConfig.restBaseUrl

        @Suppress("LocalVariableName")
        val _url = Uri.parse(urlString)
        val context = context ?: return false
        // With third-party URLs disabled, a link whose host is not the host of the REST base URL
        // or of either fixed URL is blocked by returning true early. Such a link never reaches
        // event handling or the external-app hand-off.
        if (DSISharedPreferences(context).isThirdPartyUrlsDisabled()) {
            // A URL with no host, such as "about:blank", returns false and loads in the WebView
            // without any event handling. Host comparisons ignore case.
            val host = _url.host ?: return false
            if (!Uri.parse(whiteListUrl).host.equals(host, true) &&
                !Uri.parse("https://docucdn-a.akamaihd.net/").host.equals(host, true) &&
                !Uri.parse("https://a.dalvoza.com/").host.equals(host, true)
            ) {
                return true
            }
        }

        return didHandleUrlEvent(urlString)
    }

    // Print Interface

    class PrintInterface(private val onlineSigningFragment: OnlineSigningFragment) {

        /**
         * Page scripts call this on a WebView background thread, so the work is posted to the UI
         * thread. "print" prints the popup's page, "close" hides the popup, and any other data is
         * ignored. The print branch does nothing when the print service or popup is missing.
         */
        @Suppress("unused")
        @JavascriptInterface
        fun receiveMessage(data: String) {
            DSMLog.i(TAG + " .receiveMessage", "data: " + data)
            val mainActivity = onlineSigningFragment.activity
            mainActivity?.runOnUiThread {
                if (data == "print") {
                    (onlineSigningFragment.activity?.getSystemService(Context.PRINT_SERVICE) as? PrintManager)
                        ?.also { printManager ->
                            onlineSigningFragment.webView2?.also { webview ->
                                val tempUrl = webview.url?.split("ti=")
                                // The job name uses the text after the last "ti=" in the popup
                                // URL. For example, "…?ti=abc" becomes "Document abc". A URL
                                // without "ti=" splits into one element, so the whole URL follows
                                // "Document ".
                                val jobName =
                                    "Document ${tempUrl?.let { if (it.isNotEmpty()) it[it.size - 1] else "" } ?: ""}"

                                // Get a print adapter instance
                                val printAdapter = webview.createPrintDocumentAdapter(
                                    jobName
                                )

                                // Create a print job with name and adapter instance
                                val builder = PrintAttributes.Builder()
                                // Prints with default attributes, so the system print dialog
                                // supplies paper size and other options.
                                printManager.print(
                                    jobName,
                                    printAdapter,
                                    builder.build()
                                )
                            }
                        }
                } else if (data == "close") {
                    // Clears the popup only while it is visible, and hides the spinner that
                    // opening the popup showed.
                    onlineSigningFragment.webView2Layout.let {
                        if (it.visibility == View.VISIBLE) {
                            onlineSigningFragment.toggleProgressBar(false)
                            it.removeAllViews()
                            it.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    // Web Chrome Client

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // Opens a page-requested window in a new WebView that replaces any earlier popup inside
        // webView2Layout. The spinner stays up until the popup's first page finishes. The popup
        // gets the signing bridge plus a print bridge, blocks file and content access, and cannot
        // open further windows on its own.
        webView2Layout.visibility = View.VISIBLE
        webView2Layout.removeAllViews()
        toggleProgressBar(true)
        webView2 = WebView(requireContext())
        webView2?.run {
            addJavascriptInterface(signingEventInterface, DS_SIGNING_EVENT_INTERFACE)
            // remove the default accessibility javascript interfaces
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")

            // A new PrintInterface is made for every popup, so printing always targets the current
            // webView2.
            printInterface = PrintInterface(this@OnlineSigningFragment)
            addJavascriptInterface(printInterface!!, DS_PRINT_INTERFACE)
            with(settings) {
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                allowFileAccess = false
                allowContentAccess = false
                javaScriptCanOpenWindowsAutomatically = false
                domStorageEnabled = DSISharedPreferences(this@run.context).isDomStorageEnabled()
            }
            // allow the Chrome DevTools to debug the webview content in debug builds
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
            // Download-snippet URLs connect the print interface, load in the popup and attach the
            // download listener. URLs on the signing URL's host load in the popup. All other URLs
            // open in an external app. Every branch except the same-host one returns true.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // The host of the signing URL passed in arguments. When no URL was passed, it
                    // is null, so the same-host branch is never taken.
                    val host =
                        if (webViewUrl != null)
                            Uri.parse(webViewUrl).host
                        else
                            null
                    if (
                        url.lowercase(Locale.getDefault()).contains(DOWNLOAD_ENVELOPE_URL_SNIPPET) ||
                        url.lowercase(Locale.getDefault()).contains(DOWNLOAD_ENVELOPE_DOCS_URL_SNIPPET) ||
                        url.lowercase(Locale.getDefault()).contains(ENVELOPE_ESIGN_URL_SNIPPET) ||
                        url.lowercase(Locale.getDefault()).contains(ENVELOPE_PAPER_DOWNLOAD_URL_SNIPPET)
                    ) {
                        viewModel.connectPrintInterface(webView2!!)
                        view.loadUrl(url)
                        webView2?.setDownloadListener(downloadListener)
                    } else if (host != null && Uri.parse(url).host.equals(host, true)) {
                        return false
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }
                    // Return true to let the webview know we do not want to handle the redirect.
                    return true
                }
                // Hides the spinner shown by onCreateWindow once the popup's page has loaded.
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    toggleProgressBar(false)
                }
            }
        }

        webView2?.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        webView2Layout.addView(webView2)

        // The WebView supplies a WebViewTransport in the message. Setting its webView and then
        // sending the message is what attaches the new window to the popup view.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = webView2

        resultMsg.sendToTarget()
        return true
    }

    /**
     * Permission results are forwarded to the download view model, which requested them before
     * downloading.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        downloadFileViewModel.onRequestPermissionsResult(requireContext(), requestCode, permissions, grantResults)
    }

    /**
     * Runs for every page the main WebView finishes. It connects the signing event interface
     * through the view model, caches a render-time telemetry event, and hides the spinner.
     */
    override fun onPageFinished(view: WebView, url: String) {
        viewModel.connectSigningEventInterface()
        getInterface()?.cacheSigningRenderTelemetryEvent(System.currentTimeMillis())
        toggleProgressBar(false)
    }

    /**
     * Description matching uses Locale.ENGLISH upper-casing, so the result does not change with
     * the device language. For example, "net::err_connection_reset" becomes
     * "NET::ERR_CONNECTION_RESET" and opens a dialog tagged with that code. Its positive button
     * clears cookies and restarts, while negative or back clears cookies and cancels. Other errors
     * go to the base class.
     */
    @Deprecated("")
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        DSMLog.e(TAG, "onReceivedError called for request: $failingUrl errorCode: $errorCode errorDesc: $description")
        cacheSigningErrorTelemetryEvent("$errorCode: $description")
        val desc = description.uppercase(Locale.ENGLISH)
        if (desc.contains(SIGNING_ERR_CONNECTION_RESET_EXCEPTION)) {
            logAndShowErrorDialog(view, envelopeId, description, SIGNING_ERR_CONNECTION_RESET_EXCEPTION)
            return
        }

        if (desc.contains(SIGNING_ERR_EMPTY_RESPONSE_EXCEPTION)) {
            logAndShowErrorDialog(view, envelopeId, description, SIGNING_ERR_EMPTY_RESPONSE_EXCEPTION)
            return
        }
        DSMLog.e(TAG, "onReceivedError called for request: $failingUrl errorCode: $errorCode errorDesc: $description")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * Builds a description that embeds the URL, the code and the WebView's own error text, then
     * delegates to the older overload. The substring checks there still see the error text.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        val requestUrl = request.url.toString()
        val errorCode = error.errorCode
        val errorDesc = error.description?.toString()
        cacheSigningErrorTelemetryEvent("$errorCode: $errorDesc")
        val errString = "onReceivedError called for request: $requestUrl errorCode: $errorCode errorDesc: $errorDesc"
        onReceivedError(view, errorCode, errString, requestUrl)
    }

    /**
     * Cancelling the handler aborts the load. The user then sees a finish-with-error dialog if the
     * fragment is still attached.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
        DSMLog.e(TAG, "onReceivedSslError")
        if (activity == null || !isAdded || context == null) return
        showErrorAndFinish(getString(R.string.ds_error_signing_envelope))
    }

    /**
     * Authentication challenges are refused, and the session ends through the same
     * finish-with-error dialog.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        handler?.cancel()
        DSMLog.e(TAG, "onReceivedHttpAuthRequest")
        if (activity == null || !isAdded || context == null) return
        showErrorAndFinish(getString(R.string.ds_error_signing_envelope))
    }

    /**
     * Login requests get no handler to cancel, but they end in the same finish-with-error dialog.
     */
    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        DSMLog.e(TAG, "onReceivedLoginRequest")
        if (activity == null || !isAdded || context == null) return
        showErrorAndFinish(getString(R.string.ds_error_signing_envelope))
    }

    // File Upload

    override fun onFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Acts only inside CaptiveSigningActivity. With camera permission, the chooser opens at
        // once with request code 1001. Without it, camera access is requested first. Whatever
        // permission state applies, the web callback and photoUri are registered with the activity
        // after this branch.
        if (activity is CaptiveSigningActivity) {
            val captiveSigningActivity = activity as CaptiveSigningActivity

            val cameraPermission = captiveSigningActivity.isCameraPermissionAlreadyGranted()

            if (!cameraPermission) {
                captiveSigningActivity.requestCameraAccess(object : DSIActivity.ICameraAccess {

                    override fun onCameraAccessGranted(granted: Boolean) {
                        if (granted) {
                            // Once access is granted, the chooser includes the camera, and the
                            // callback is registered again with the photoUri that
                            // getPickImageIntent has just set.
                            context?.let { getPickImageIntent(it, granted) }?.let { startActivityForResult(it, 1001) }
                            (activity as? CaptiveSigningActivity)?.fileCallback(filePathCallback, photoUri)
                        } else {
                            // On denial, an explanatory dialog replaces any tracked dialog, and
                            // only while the fragment is attached and its child manager is alive.
                            if (context != null) {
                                if (isAdded && childFragmentManager != null && !childFragmentManager.isDestroyed) {
                                    currentDialog?.let {
                                        it.dismissAllowingStateLoss()
                                        currentDialog = null
                                    }
                                    currentDialog = displayDialog(
                                        childFragmentManager,
                                        DIALOG_SHOW_CAMERA_DENIED_ERROR_OK,
                                        null,
                                        getString(R.string.ds_camera_access_denied_permission_how_to_turn_on_permission),
                                        getString(android.R.string.ok),
                                        null
                                    )
                                }
                            }
                            // Delivering null to the activity's callback ends the page's pending
                            // file request without a file.
                            if (activity is CaptiveSigningActivity) {
                                (activity as CaptiveSigningActivity).fileCallback?.onReceiveValue(null)
                            }
                        }
                    }
                })
            } else {
                context?.let { getPickImageIntent(it, cameraPermission) }?.let { startActivityForResult(it, 1001) }
            }
        }

        if (activity is CaptiveSigningActivity) {
            (activity as CaptiveSigningActivity).fileCallback(filePathCallback, photoUri)
        }
    }

    /**
     * Builds the error telemetry attributes, skipping null ids and null reasons.
     * is_captive_signing_with_url is added only when neither signer name nor type was passed. For
     * example, a captive session with no signer details sends both flags as "true".
     */
    private fun cacheSigningErrorTelemetryEvent(errorReason: String?) {
        val attributes = HashMap<String, String>()
        envelopeId?.let { attributes["envelopeID"] = it }
        recipientId?.let { attributes["recipientID"] = it.toString() }
        errorReason?.let { attributes["error_reason"] = it }
        attributes["is_captive_signing"] = isCaptiveSigning.toString()
        if (currentSignerName == null && currentSignerType == null) {
            attributes["is_captive_signing_with_url"] = isCaptiveSigning.toString()
        }
        DSMCore.getInstance().telemetryDelegate.cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_ERROR.category,
            TelemetryEventCategory.ONLINE_SIGNING_ERROR.event,
            attributes
        )
    }

    /**
     * signing_type is added only when a signer type was passed, and brandId and
     * has_supplemental_docs only when they are non-null.
     */
    private fun cacheStartSigningTelemetryEvent(
        envelopeId: String?,
        recipientId: String?,
        launchDuration: Long?
    ) {
        val attributes = HashMap<String, String>()
        val signerType = currentSignerType
        if (signerType != null) {
            attributes["signing_type"] = RecipientUtils.getSignerType(signerType).type
        }
        envelopeId?.let { attributes["envelopeID"] = it }
        recipientId?.let { attributes["recipientID"] = it.toString() }
        launchDuration?.let {
            // A negative duration, as when the clock moves backwards, is left out instead of being
            // reported.
            if (it >= 0) attributes["launch_duration"] = it.toString()
        }
        attributes["is_captive_signing"] = isCaptiveSigning.toString()
        brandId?.let { attributes["brandId"] = it }
        hasSupplementalDocs?.let { attributes["has_supplemental_docs"] = it.toString() }
        if (currentSignerName == null && currentSignerType == null) {
            attributes["is_captive_signing_with_url"] = isCaptiveSigning.toString()
        }
        DSMCore.getInstance().telemetryDelegate.cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_START_SIGNING.category,
            TelemetryEventCategory.ONLINE_SIGNING_START_SIGNING.event,
            attributes
        )
    }

    // Signing Event Interface

    class SigningEventInterface(private val onlineSigningFragment: OnlineSigningFragment) {

        /**
         * Called by page scripts on a WebView background thread. The message is posted to the UI
         * thread, where handleMessage interprets messageId and its JSON data.
         */
        @Suppress("unused")
        @JavascriptInterface
        fun receiveMessage(messageId: String, data: String) {
            DSMLog.i(TAG + " .receiveMessage", "messageId: $messageId data: $data")
            val mainActivity = onlineSigningFragment.activity
            mainActivity?.runOnUiThread { onlineSigningFragment.handleMessage(messageId, data) }
        }
    }

    /**
     * Null whenever the host activity does not implement the callback interface. Event handlers
     * then return early or skip their host notifications.
     */
    private fun getInterface(): OnlineSigningApiFragment.IOnlineSigningApiFragment? {
        return activity as? OnlineSigningApiFragment.IOnlineSigningApiFragment
    }

    /**
     * Shows a spinner with a message on a white background and asks the view model to finish. The
     * callback ignores its value, so the spinner stays up until a later event, message or error
     * hides it.
     */
    private fun handleFinishSigning() {
        if (activity == null || !isAdded || context == null) return
        toggleProgressBar(true, getString(R.string.ds_signing_finishing_signing))
        viewModel.finishSigning(object : OnlineSigningFragmentViewModel.SigningValueCallback<Boolean> {

            override fun onReceiveValue(value: Boolean) {
            }
        })
    }

    // shouldOverrideUrlLoading

    private fun didHandleUrlEvent(url: String): Boolean {
        // A detached fragment returns false, so the WebView handles the URL itself.
        if (activity == null || !isAdded || context == null || childFragmentManager == null ||
            childFragmentManager.isDestroyed
        ) return false

        try {
            val uri = Uri.parse(url)
            val event = uri.getQueryParameter("event")
            // ZIP downloads take precedence over events. For example, "…/Download/ZIP?x" matches
            // ignoring case, loads in the main view and attaches the download listener.
            val isDownloadEnvelopeUrl = url.contains(ZIP_FILE_DOWNLOAD_URL_SNIPPET, true)
            if (isDownloadEnvelopeUrl) {
                webView.loadUrl(url)
                webView.setDownloadListener(downloadListener)
                return true
            } else if (event != null) {
                // Without a host interface, the event is not consumed and the WebView loads the
                // URL.
                if (getInterface() == null) return false
                viewModel.isInteractable = false
                toggleProgressBar(false)

                when (event) {
                    "cancel" -> {
                        getInterface()?.signingCanceled()
                        return true
                    }

                    "decline" -> {
                        getInterface()?.signingDeclined()
                        return true
                    }

                    "viewing_complete" -> {
                        getInterface()?.signingFinished()
                        return true
                    }

                    "signing_complete" -> {
                        getInterface()?.signingFinished()
                        return true
                    }

                    "session_timeout", "ttl_expired" -> {
                        // Both the session_timeout and ttl_expired events end signing with the
                        // same expiry message.
                        getInterface()?.finishSigningWithError("Signing session is expired")
                        return true
                    }

                    "exception" -> {
                        // The exception dialog's Try Again restarts signing. The negative handler
                        // has no case for this tag, so Cancel does nothing further there.
                        cacheSigningErrorTelemetryEvent(getString(R.string.ds_signing_document_error_occurred))
                        currentDialog?.let {
                            it.dismissAllowingStateLoss()
                            currentDialog = null
                        }
                        currentDialog = displayDialog(
                            childFragmentManager,
                            DIALOG_SIGNING_EXCEPTION,
                            getString(R.string.ds_signing_document_error_occurred),
                            getString(R.string.ds_signing_generic_exception),
                            getString(R.string.ds_try_again),
                            getString(android.R.string.cancel)
                        )
                        return true
                    }

                    "access_code_failed" -> {
                        // A single-button dialog; its positive action reports the failed access
                        // code to the host.
                        cacheSigningErrorTelemetryEvent(getString(R.string.ds_signing_access_code_failed))
                        currentDialog?.let {
                            it.dismissAllowingStateLoss()
                            currentDialog = null
                        }
                        currentDialog = displayDialog(
                            childFragmentManager,
                            DIALOG_ACCESS_CODE_FAILED,
                            getString(R.string.ds_signing_access_code_failed),
                            getString(R.string.ds_signing_wrong_cccess_code),
                            getString(android.R.string.yes),
                            null,
                            null,
                            false
                        )
                        return true
                    }

                    "id_check_failed" -> {
                        // The dialog's positive action cancels signing through the host.
                        cacheSigningErrorTelemetryEvent(getString(R.string.ds_signing_id_check_failed_title))
                        currentDialog?.let {
                            it.dismissAllowingStateLoss()
                            currentDialog = null
                        }
                        currentDialog = displayDialog(
                            childFragmentManager,
                            DIALOG_ID_CHECK_FAILED,
                            getString(R.string.ds_signing_id_check_failed_title),
                            getString(R.string.ds_signing_id_check_failed_message),
                            getString(android.R.string.yes),
                            null,
                            null,
                            false
                        )
                        return true
                    }

                    "fax_pending" -> {
                        // The flag makes onResume reload the page when the user returns from the
                        // external viewer.
                        viewModel.faxPending = true
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        return true
                    }

                    else -> {
                        // Unknown events are handed to whichever app handles the URL, and the URL
                        // is treated as consumed.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        return true
                    }
                }
            }
        } catch (e: UnsupportedOperationException) {
            // If we cannot parse the URL, then let the WebView handle it
            DSMLog.d(TAG, "Error parsing URI $url error: ${e.message}")
            // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
            // such as "mailto:" links. Those are logged and returned as false, so the WebView
            // handles them.
            cacheSigningErrorTelemetryEvent(e.message)
        }
        return false
    }

    /**
     * A message gives the overlay a white background, and no message keeps it transparent. For
     * example, handleFinishSigning shows a white overlay with text, while page loads show only the
     * spinner. The overlay is brought above the web views. The Next/Finish button is disabled
     * while busy and enabled otherwise.
     */
    private fun toggleProgressBar(isBusy: Boolean, message: String? = null) {
        val bgColor = when (message != null) {
            true -> R.color.ds_white
            false -> android.R.color.transparent
        }
        if (context == null) return
        progressBarContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                bgColor
            )
        )
        progressBarText.text = message
        progressBarContainer.visibility = when (isBusy) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        progressBarContainer.bringToFront()

        nextButton.isEnabled = isBusy.not()
        DSMCore.getInstance().appearance.run {
            BrandingUtils.applyToolBarButtonStyle(this, nextButton, bottomToolbarContainer)
        }
    }

    /**
     * Shows the error dialog keyed by errorTag.
     */
    private fun logAndShowErrorDialog(view: WebView, envelopeId: String?, errorDesc: String, errorTag: String) {
        showErrorDialog(errorTag)
    }

    /**
     * The dialog tag is the error code itself, so the SIGNING_ERR_* cases in the dialog callbacks
     * match it. The positive button, labelled Finish, clears cookies and restarts signing.
     */
    private fun showErrorDialog(errorTag: String) {
        if (activity == null || !isAdded || context == null || childFragmentManager == null ||
            childFragmentManager.isDestroyed
        ) return
        currentDialog?.let {
            it.dismissAllowingStateLoss()
            currentDialog = null
        }
        currentDialog = displayDialog(
            childFragmentManager,
            errorTag,
            getString(R.string.ds_signing_signing_error),
            getString(R.string.ds_signing_unable_to_load_document),
            getString(R.string.ds_finish),
            null,
            null
        )
    }

    // IEvent Handler

    @Suppress("ComplexMethod", "NestedBlockDepth")
    private fun handleMessage(messageId: String, data: String?) {
        // Every message is logged, then dropped if the fragment is detached or has no host
        // interface. The first message accepted also performs the readiness steps, and the same
        // message is then dispatched by its id below.
        DSMLog.i("$TAG.handleMessage", "messageId: $messageId data: $data")
        if (activity == null || !isAdded || context == null || childFragmentManager == null ||
            childFragmentManager.isDestroyed
        ) return
        if (getInterface() == null) return

        // the first event means signing is ready
        if (awaitingFirstEvent) {
            // Readiness enables interaction and hides the spinner. It then runs the freeform check
            // in signingIsReady, sends start telemetry with the load duration, and fetches decline
            // options so canDecline is current.
            awaitingFirstEvent = false
            viewModel.isInteractable = true
            toggleProgressBar(false)
            signingIsReady()
            val launchDuration = (System.currentTimeMillis() - startLoadTime)
            cacheStartSigningTelemetryEvent(
                envelopeId,
                recipientId,
                launchDuration
            )
            getDeclineOptions(object :
                OnlineSigningFragmentViewModel.SigningValueCallback<SigningApiDeclineOptions?> {

                override fun onReceiveValue(value: SigningApiDeclineOptions?) {
                    // canDecline is already updated by getDeclineOptions
                }
            })
        }

        // handle other events
        when (messageId) {
            "geoLocationRequested" -> {
                // The last known location is pushed through onLocationUpdate, which drops it while
                // isInteractable is false. A null location is only logged.
                if (activity != null) {
                    val location = LocationUpdatesManager.lastKnownLocation(DSMCore.getInstance().context)
                    if (location != null) {
                        onLocationUpdate(location)
                    } else {
                        DSMLog.w(TAG, "lastKnownLocation is null")
                    }
                }
            }

            "sessionAboutToEnd" -> {
                // Continue keeps the session alive. Cancel or back press finishes signing with an
                // expiry error.
                currentDialog?.let {
                    it.dismissAllowingStateLoss()
                    currentDialog = null
                }
                currentDialog = displayDialog(
                    childFragmentManager,
                    DIALOG_SESSION_ABOUT_TO_EXPIRE,
                    getString(R.string.ds_signing_session_about_to_expire_title),
                    getString(R.string.ds_signing_session_about_to_expire_message),
                    getString(R.string.ds_continue),
                    getString(android.R.string.cancel)
                )
            }

            "acceptConsumerDisclosureRequested" -> {
                // Consumer disclosure is fetched and passed to the host only in native mode;
                // captive or native-disabled sessions ignore the request.
                if (!isCaptiveSigning && !isNativeComponentsInOnlineSigningDisabled) {
                    viewModel.getConsumerDisclosure(object :
                        OnlineSigningFragmentViewModel.SigningValueCallback<SigningApiConsumerDisclosure?> {

                        override fun onReceiveValue(value: SigningApiConsumerDisclosure?) {
                            getInterface()?.signingConsumerDisclosureConsentRequested(this@OnlineSigningFragment, value)
                        }
                    })
                }
            }

            "adoptSignatureRequested" -> viewModel.getCurrentSignatureTabDetails(object :
                OnlineSigningFragmentViewModel.SigningValueCallback<SigningApiAdoptSignatureTabDetails?> {

                // Passes the current signature tab details, possibly null, to the host so it can
                // collect a signature or initials.
                override fun onReceiveValue(value: SigningApiAdoptSignatureTabDetails?) {
                    getInterface()?.signingAdoptSignatureOrInitials(this@OnlineSigningFragment, value)
                }
            })

            "adoptFinished" -> getInterface()?.signingSignatureOrInitialsAdopted()

            "declineRequested" -> {
                // The options parsed from the message data are passed straight to the host.
                val declineOptions = UIUtils.parseJsonResponse(data, SigningApiDeclineOptions::class.java)
                getInterface()?.signingDeclineRequested(declineOptions)
            }

            "applyFormFieldsRequested" -> getInterface()?.signingFoundFormFields(this)

            "inPersonSignerEmailRequested" -> getInterface()?.signingInPersonSignerEmailRequested(this)

            "error" -> {
                // Only an error that parses and has a value leads to the finish dialog; other
                // error messages are ignored.
                UIUtils.parseJsonResponse(data, SigningApiError::class.java)?.value?.let {
                    showErrorAndFinish(it)
                }
            }

            "progressFinished" -> toggleProgressBar(false)

            "fullScreenActivityStarted" -> {
                // The native container is hidden during full-screen page activities and, when they
                // end, restored with a recomputed button. Neither happens in captive or
                // native-disabled sessions.
                if (!isCaptiveSigning && !isNativeComponentsInOnlineSigningDisabled) bottomToolbarContainer.visibility = View.GONE
            }

            "fullScreenActivityEnded" -> {
                if (!isCaptiveSigning && !isNativeComponentsInOnlineSigningDisabled) {
                    bottomToolbarContainer.visibility = View.VISIBLE
                    updateFinishButton()
                }
            }

            "canFinishChanged" -> {
                // Missing or unparseable data counts as false. The stored value changes the label
                // on the next updateFinishButton call, which comes from a menu rebuild or the end
                // of a full-screen activity.
                val canFinishEvent = UIUtils.parseJsonResponse(data, SigningApiCanFinishChanged::class.java)
                canFinish = canFinishEvent?.canFinish ?: false
                getInterface()?.updateMenuOptions()
            }

            "signingErrorOccurred" -> {
                DSMLog.d(TAG, "Signing Error called")
                // Further signing errors are ignored while a plain error dialog is showing.
                if (isSigningErrorDialogDisplayed) return
                toggleProgressBar(false)
                // A parsed error gets a dialog chosen by its fields. Unparseable data falls back
                // to the generic finish-with-error dialog.
                val error = UIUtils.parseJsonResponse(data, SigningApiSigningError::class.java)
                if (error != null)
                    showSigningErrorFragment(error)
                else
                    showErrorAndFinish(getString(R.string.ds_signing_signing_error))
            }
        }
    }

    /**
     * This method and the ones below delegate page actions to the view model, which runs them
     * against the WebView.
     */
    fun getUiVersion(apiVersionCallback: OnlineSigningFragmentViewModel.SigningValueCallback<Int>) {
        viewModel.getUiVersion(apiVersionCallback)
    }

    fun adoptSignature(signatureImageId: String) {
        viewModel.adoptSignature(signatureImageId)
    }

    fun adoptInitials(initialsImageId: String) {
        viewModel.adoptInitials(initialsImageId)
    }

    /**
     * Shows a white spinner with the declining message before asking the view model to decline. A
     * detached fragment does nothing.
     */
    fun declineSigning(reason: String?, withdrawConsent: Boolean) {
        if (activity == null || !isAdded || context == null) return
        toggleProgressBar(true, getString(R.string.ds_signing_declining_signing))
        viewModel.declineSigning(reason, withdrawConsent)
    }

    fun adoptSignatureOrInitials(base64Image: String, isSignatureDrawn: Boolean) {
        viewModel.adoptSignatureOrInitials(base64Image, isSignatureDrawn)
    }

    fun cancelAdoptSignatureOrInitials() {
        viewModel.cancelAdoptSignatureOrInitials()
    }

    fun acceptConsumerDisclosure() {
        viewModel.acceptConsumerDisclosure()
    }

    fun setInPersonSignerEmail(inPersonSignerEmail: String?) {
        viewModel.setInPersonSignerEmail(inPersonSignerEmail)
    }

    /**
     * Tells the view model and then notifies the host right away, without waiting for a result.
     */
    fun cancelSigning() {
        viewModel.cancelSigning()
        getInterface()?.signingCanceled()
    }

    // IDSMSigningApiFragment Invocations

    fun getDeclineOptions(declineOptionsCallback: OnlineSigningFragmentViewModel.SigningValueCallback<SigningApiDeclineOptions?>) {
        // Evaluates the page's getDeclineOptions(). A result longer than two characters counts as
        // usable, so "{}" (length 2) means no options, while a seven-character object counts as
        // usable. The host hears about canDecline only when its value changes. Usable results are
        // parsed with a Gson that serializes nulls, and all other results yield null.
        viewModel.evaluateSigningApiMethod("getDeclineOptions()") {
            if (getInterface() == null) return@evaluateSigningApiMethod
            val isValidJson = it != null && it.length > 2

            if (canDecline != isValidJson) {
                canDecline = isValidJson
                getInterface()?.signingCanDeclineChanged(canDecline)
            }

            val result = when (canDecline && it != null) {
                true -> {
                    val gson = GsonBuilder().serializeNulls().create()
                    UIUtils.parseJsonResponse(gson, it, SigningApiDeclineOptions::class.java)
                }

                else -> null
            }
            declineOptionsCallback.onReceiveValue(result)
        }
    }

    // region - showErrorAndFinish
    private fun showErrorAndFinish(errorMessage: String) {
        // Replaces any tracked dialog with an untitled, single-OK dialog tagged
        // DIALOG_SHOW_ERROR_FINISH. Its positive button or back press finishes signing with an
        // error.
        if (activity == null || !isAdded || context == null || childFragmentManager == null ||
            childFragmentManager.isDestroyed
        ) return

        currentDialog?.let {
            it.dismissAllowingStateLoss()
            currentDialog = null
        }
        currentDialog = displayDialog(
            childFragmentManager,
            DIALOG_SHOW_ERROR_FINISH,
            null,
            errorMessage,
            getString(android.R.string.ok),
            null
        )
    }

    /**
     * A timeout message produces timeout strings and the cancel-signing tag. A reload flag
     * produces Continue and the reload tag. A redirect URL produces the cancel-signing tag. Any
     * other error produces OK, the finish tag and the displayed flag. HTML line breaks become
     * newlines, for example "A<br />B" becomes "A\nB".
     */
    private fun showSigningErrorFragment(signingError: SigningApiSigningError) {
        if (activity == null || !isAdded || context == null || childFragmentManager == null ||
            childFragmentManager.isDestroyed
        ) return
        currentDialog?.let {
            it.dismissAllowingStateLoss()
            currentDialog = null
        }
        val isTimeoutException = DSMUtils.isTimeOutException(Exception(signingError.errorMessage))
        // The default tag remains in effect for the timeout and redirect-URL branches.
        var dialogTag = DIALOG_SIGNING_ERROR_CANCEL_SIGNING
        val title: String?
        val message: String?
        val positiveButton: String
        if (isTimeoutException) {
            title = getString(R.string.ds_signing_timeout_error)
            message = getString(R.string.ds_signing_session_timed_out)
            positiveButton = getString(R.string.ds_ok)
        } else {
            title = signingError.title ?: getString(R.string.ds_signing_error_title)
            message = signingError.errorMessage?.replace("<br />", "\n")
            when {
                signingError.reload -> {
                    positiveButton = getString(R.string.ds_continue)
                    dialogTag = DIALOG_SIGNING_ERROR_RELOAD
                }
                signingError.redirectUrl != null -> positiveButton = getString(R.string.ds_signing_cancel_signing)
                else -> {
                    positiveButton = getString(android.R.string.ok)
                    isSigningErrorDialogDisplayed = true
                    dialogTag = DIALOG_SHOW_ERROR_FINISH
                }
            }
        }
        // The Next/Finish button is disabled while the error is shown and is enabled again by a
        // later toggleProgressBar(false) or updateFinishButton.
        nextButton.isEnabled = false
        BrandingUtils.applyToolBarButtonStyle(DSMCore.getInstance().appearance, nextButton, bottomToolbarContainer)
        cacheSigningErrorTelemetryEvent(message)
        currentDialog?.let {
            it.dismissAllowingStateLoss()
            currentDialog = null
        }
        currentDialog = displayDialog(
            childFragmentManager,
            dialogTag,
            title,
            message,
            positiveButton,
            null
        )
    }

    // IGenericConfirmationDialogInterface

    override fun genericConfirmationPositiveAction(tag: String?) {
        // Returns early when detached or for a null tag. Otherwise it runs the action for the tag
        // and then dismisses the tracked dialog. Tags without a case only lead to the dismissal.
        if (activity == null || !isAdded || context == null || childFragmentManager == null ||
            childFragmentManager.isDestroyed || tag == null
        ) return
        when (tag) {
            DIALOG_SIGNING_ERROR_TRY_AGAIN,
            DIALOG_SIGNING_EXCEPTION -> getInterface()?.restartSigning(this)
            DIALOG_SIGNING_ERROR_RELOAD -> getInterface()?.restartSigning(this)
            DIALOG_SESSION_ABOUT_TO_EXPIRE -> viewModel.keepSessionAlive()
            DIALOG_SIGNING_DISCARD -> cancelSigning()
            DIALOG_SIGNING_APPLY_FORM_FIELDS -> viewModel.applyFormFields(true)
            DIALOG_ACCESS_CODE_FAILED -> getInterface()?.signingFailedAccessCode()
            DIALOG_SIGNING_ERROR_CANCEL_SIGNING -> getInterface()?.finishSigningWithError("Error while Signing the envelope")
            DIALOG_SIGNING_ERROR_CORRECT_TRY_AGAIN -> getInterface()?.finishSigningWithError("The sender is currently correcting this document. Please try accessing it again later.")
            DIALOG_ID_CHECK_FAILED -> getInterface()?.signingCanceled()
            // Cookies are cleared first, and signing restarts only if the fragment is still
            // attached.
            SIGNING_ERR_CONNECTION_RESET_EXCEPTION, SIGNING_ERR_EMPTY_RESPONSE_EXCEPTION -> {
                DSMUtils.clearWebViewCookies()
                if (activity != null && context != null && isAdded && childFragmentManager != null &&
                    !childFragmentManager.isDestroyed
                ) {
                    getInterface()?.restartSigning(this)
                }
            }
            // Clears the flag so later signingErrorOccurred messages are handled again.
            DIALOG_SHOW_ERROR_FINISH -> {
                isSigningErrorDialogDisplayed = false
                getInterface()?.finishSigningWithError("Error while Signing the envelope")
            }
        }
        currentDialog?.let {
            it.dismissAllowingStateLoss()
            currentDialog = null
        }
    }

    /**
     * Negative buttons act only for these tags. Form fields are declined, an expiring session ends
     * with an error, and connection errors clear cookies and cancel.
     */
    override fun genericConfirmationNegativeAction(tag: String?) {
        if (tag == null) return
        when (tag) {
            DIALOG_SIGNING_APPLY_FORM_FIELDS -> viewModel.applyFormFields(false)
            DIALOG_SESSION_ABOUT_TO_EXPIRE -> getInterface()?.finishSigningWithError("Signing session is expired")
            SIGNING_ERR_CONNECTION_RESET_EXCEPTION, SIGNING_ERR_EMPTY_RESPONSE_EXCEPTION -> {
                DSMUtils.clearWebViewCookies()
                getInterface()?.signingCanceled()
            }
        }
    }

    /**
     * Neutral buttons have no action for any tag.
     */
    override fun genericConfirmationNeutralAction(tag: String?) {
        // Nothing to do here
    }

    /**
     * Back presses on the expiry and finish-error dialogs end with an error, and those on
     * connection-error dialogs clear cookies and cancel.
     */
    override fun genericConfirmationBackPressed(tag: String?) {
        if (tag == null) return
        when (tag) {
            DIALOG_SESSION_ABOUT_TO_EXPIRE -> getInterface()?.finishSigningWithError("Signing session is expired")
            SIGNING_ERR_CONNECTION_RESET_EXCEPTION, SIGNING_ERR_EMPTY_RESPONSE_EXCEPTION -> {
                DSMUtils.clearWebViewCookies()
                getInterface()?.signingCanceled()
            }
            DIALOG_SHOW_ERROR_FINISH -> getInterface()?.finishSigningWithError("Error while Signing the envelope")
            DIALOG_SIGNING_ERROR_RELOAD -> {
                // Back on the reload dialog re-registers the bridge and then cancels signing.
                reloadSigningEventInterface()
                cancelSigning()
            }
        }
    }

    /**
     * An open popup is closed, and nothing else happens. Otherwise a discard confirmation opens in
     * the activity's fragment manager, and its positive button, tagged DIALOG_SIGNING_DISCARD,
     * cancels signing.
     */
    fun onBackPressed() {
        if (activity == null || !isAdded || context == null) return
        toggleProgressBar(false)
        if (webView2Layout.visibility == View.VISIBLE) {
            webView2Layout.removeAllViews()
            webView2Layout.visibility = View.GONE
            return
        }
        val bundle = Bundle()
        bundle.putString(DSMGenericConfirmationDialogFragment.PARAM_SPECIFIC_TAG, DIALOG_SIGNING_DISCARD)
        bundle.putString(DSMGenericConfirmationDialogFragment.PARAM_TITLE, getString(R.string.ds_signing_discard_agreement))
        bundle.putString(DSMGenericConfirmationDialogFragment.PARAM_MESSAGE, getString(R.string.ds_signing_discard_agreement_message))
        bundle.putString(DSMGenericConfirmationDialogFragment.PARAM_POSITIVE_CTA, getString(R.string.ds_signing_discard))
        bundle.putString(DSMGenericConfirmationDialogFragment.PARAM_NEGATIVE_CTA, getString(R.string.ds_common_cancel))
        activity?.let {
            currentDialog?.dismissAllowingStateLoss()
            var dialog: DSMGenericConfirmationDialogFragment? = DSMGenericConfirmationDialogFragment.newInstance(bundle)
            currentDialog = dialog
            if (dialog != null) {
                dialog.show(it.supportFragmentManager)
            }
        }
    }

    // Location Update Callback

    override fun onLocationAccessGranted(granted: Boolean) {
        // Updates start only when permission was granted; a denial is only logged.
        if (!granted) {
            DSMLog.d(TAG, "Location permission not granted")
            return
        }
        DSMLog.d(TAG, "Location permission granted")
        LocationUpdatesManager.requestLocationUpdates(DSMCore.getInstance().context)
    }

    override fun onLocationUpdate(location: Location) {
        // Fixes are dropped until signing is interactable. Accepted fixes are wrapped and sent to
        // the page by the view model.
        if (!viewModel.isInteractable || location == null) return
        val geoLocation = SigningApiGeoLocation(location)
        viewModel.setGeoLocation(geoLocation)
    }

    /**
     * True from the first page message until a URL event clears interactivity.
     */
    fun isSigningReady(): Boolean {
        return viewModel.isInteractable
    }

    fun canDecline(): Boolean {
        return canDecline
    }

    fun isDeclineToSignOnlineSigningOptionVisible(): Boolean {
        return viewModel.isDeclineToSignOnlineSigningOptionVisible()
    }

    /**
     * addJavascriptInterface takes effect on the next page load, so removing and re-adding
     * restores the bridge after an http request removed it.
     */
    private fun reloadSigningEventInterface() {
        webView.removeJavascriptInterface(DS_SIGNING_EVENT_INTERFACE)
        webView.addJavascriptInterface(signingEventInterface, DS_SIGNING_EVENT_INTERFACE)
    }

    /**
     * Asks the view model whether the envelope is freeform. A null answer does nothing. True shows
     * the no-tabs finish dialog, and any non-null answer refreshes the host menu on the UI thread.
     */
    private fun signingIsReady() {
        if (activity == null || !isAdded || context == null) return
        viewModel.isFreeform(object : OnlineSigningFragmentViewModel.SigningValueCallback<Boolean?> {

            override fun onReceiveValue(value: Boolean?) {
                if (value == null) return
                activity?.runOnUiThread {
                    if (value) showErrorAndFinish(this@OnlineSigningFragment.getString(R.string.ds_signing_no_tabs))
                    getInterface()?.updateMenuOptions()
                }
            }
        })
    }

    companion object {

        val TAG: String = OnlineSigningFragment::class.java.simpleName
        /**
         * The suffixes are appended to the WebView's default user agent, chosen in createWebView.
         */
        private const val USER_AGENT_ONLINE_SIGNING = " - DROIDSDK Signing"
        private const val USER_AGENT_CAPTIVE_SIGNING_URL = " - DROIDSDK URL Signing"
        private const val USER_AGENT_CAPTIVE_SIGNING = " - DROIDSDK Captive Signing"
        /**
         * URLs are matched against these snippets after lower-casing or with case ignored.
         */
        private const val DOWNLOAD_ENVELOPE_URL_SNIPPET = "envelopepdf.aspx"
        private const val DOWNLOAD_ENVELOPE_DOCS_URL_SNIPPET = "printableversiondocumentpdf.aspx"
        private const val ENVELOPE_ESIGN_URL_SNIPPET = "envelopeesign.aspx"
        private const val ZIP_FILE_DOWNLOAD_URL_SNIPPET = "download/zip"
        private const val ENVELOPE_PAPER_DOWNLOAD_URL_SNIPPET = "signonpaper/download"
        /**
         * These are matched against upper-cased error descriptions and also serve as dialog tags.
         */
        private const val SIGNING_ERR_CONNECTION_RESET_EXCEPTION = "ERR_CONNECTION_RESET"
        private const val SIGNING_ERR_EMPTY_RESPONSE_EXCEPTION = "ERR_EMPTY_RESPONSE"

        // Parameters

        const val EXTRA_ENVELOPE_ID = "EnvelopeId"
        /**
         * The argument keys are shared by newInstance and onViewCreated, so renaming one side
         * breaks argument loading.
         */
        const val EXTRA_RECIPIENT_ID = "RecipientId"
        const val EXTRA_ENVELOPE_NAME = "envelopeName"
        const val EXTRA_CURRENT_SIGNER_NAME = "currentSignerName"
        const val EXTRA_CURRENT_SIGNER_TYPE = "currentSignerType"
        const val EXTRA_SIGNER_ALSO_SENDER = "isSignerAlsoSender"
        const val EXTRA_WEB_URL = "webUrl"
        const val EXTRA_IS_CAPTIVE_SIGNING = "isCaptiveSigning"
        const val EXTRA_BRAND_ID = "brandId"
        const val EXTRA_HAS_SUPPLEMENTAL_DOCS = "hasSupplementalDocs"

        // JavaScript Interfaces

        private const val DS_SIGNING_EVENT_INTERFACE = "DSSigningApplication"
        /**
         * These names become global script objects in the WebViews. The print name is registered
         * only on popup windows.
         */
        private const val DS_PRINT_INTERFACE = "DSSigningApplicationPrint"

        // Dialogs Tags

        const val DIALOG_SIGNING_DISCARD = "DialogSigningDiscard"
        /**
         * Dialog tags route the dialog button callbacks, so each value must stay distinct.
         */
        const val DIALOG_SIGNING_ERROR_CORRECT_TRY_AGAIN = "DialogSigningErrorCorrectTryAgain"
        private const val DIALOG_SIGNING_ERROR_TRY_AGAIN = "DialogSigningErrorTryAgain"
        private const val DIALOG_SIGNING_ERROR_CANCEL_SIGNING = "DialogSigningErrorCancelSigning"
        private const val DIALOG_SHOW_ERROR_FINISH = "DialogShowErrorAndFinish"
        private const val DIALOG_SIGNING_ERROR_RELOAD = "DialogSigningErrorReload"
        private const val DIALOG_SIGNING_EXCEPTION = "DialogSigningException"
        private const val DIALOG_SHOW_CAMERA_DENIED_ERROR_OK = "DialogShowCameraDeniedErrorOK"
        const val DIALOG_SIGNING_APPLY_FORM_FIELDS = "DialogSigningApplyFormFields"
        private const val DIALOG_SESSION_ABOUT_TO_EXPIRE = "DialogSessionAboutToExpire"
        private const val DIALOG_ID_CHECK_FAILED = "DialogIDCheckFailed"
        private const val DIALOG_ACCESS_CODE_FAILED = "DialogAcessCodeFailed"

        // Web View

        private const val WEB_VIEW_BLANK_PAGE = "about:blank"
        /**
         * Held in the companion object, so all instances share it. It is set by getPickImageIntent
         * when camera permission is present.
         */
        private var photoUri: Uri? = null

        /**
         * Null optional values are left out of the bundle and read back in onViewCreated as null
         * or false. For example, a null hasSupplementalDocs is read as false, so telemetry reports
         * "false" instead of leaving the attribute out.
         */
        fun newInstance(
            envelopeId: String,
            recipientId: String?,
            envelopeName: String?,
            signerName: String?,
            signerType: DSRecipientType?,
            isSignerAlsoSender: Boolean,
            webUrl: String,
            isCaptiveSigning: Boolean,
            brandId: String?,
            hasSupplementalDocs: Boolean?
        ): OnlineSigningFragment {
            val args = Bundle()
            args.putString(EXTRA_ENVELOPE_ID, envelopeId)
            recipientId?.let { args.putString(EXTRA_RECIPIENT_ID, recipientId) }
            envelopeName?.let { args.putString(EXTRA_ENVELOPE_NAME, envelopeName) }
            signerName?.let { args.putString(EXTRA_CURRENT_SIGNER_NAME, signerName) }
            signerType?.let { args.putSerializable(EXTRA_CURRENT_SIGNER_TYPE, signerType) }
            args.putBoolean(EXTRA_SIGNER_ALSO_SENDER, isSignerAlsoSender)
            args.putString(EXTRA_WEB_URL, webUrl)
            args.putBoolean(EXTRA_IS_CAPTIVE_SIGNING, isCaptiveSigning)
            brandId?.let { args.putString(EXTRA_BRAND_ID, brandId) }
            hasSupplementalDocs?.let { args.putBoolean(EXTRA_HAS_SUPPLEMENTAL_DOCS, hasSupplementalDocs) }
            val fragment = OnlineSigningFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
