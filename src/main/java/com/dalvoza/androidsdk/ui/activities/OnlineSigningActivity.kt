/*
 * Runs an embedded signing session for one envelope, using either a signing URL passed at launch
 * or an envelope loaded for the authenticated user. On the loading path, EnvelopeViewModel posts
 * the envelope, startSigning and checkForOtherSigners pick the eligible recipients, and
 * OnlineSigningActivityViewModel fetches a signing URL that opens an OnlineSigningFragment. The
 * fragment reports back through the IOnlineSigningApiFragment callbacks when a recipient finishes,
 * declines, cancels or fails. After a recipient finishes, the envelope is cached and
 * postSigningFinished moves to the next recipient, opens PostSigningActivity, or reports success
 * and closes. Outcomes go to a DSOnlineSigningListener and to telemetry cached through DSMCore,
 * and fragments are looked up by tag in the support fragment manager.
 */
package com.dalvoza.androidsdk.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.telemetry.models.SignAdoptionMethod
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.models.PrivateMessage
import com.dalvoza.androidsdk.domain.models.SigningApiAdoptSignatureTabDetails
import com.dalvoza.androidsdk.domain.models.SigningApiConsumerDisclosure
import com.dalvoza.androidsdk.domain.models.SigningApiDeclineOptions
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.listeners.DSOnlineSigningListener
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.fragments.ConfirmSignerDialogFragment
import com.dalvoza.androidsdk.ui.fragments.DeclineToSignDialogFragment
import com.dalvoza.androidsdk.ui.fragments.DrawSignatureFragment
import com.dalvoza.androidsdk.ui.fragments.OnlineSigningApiFragment
import com.dalvoza.androidsdk.ui.fragments.OnlineSigningFragment
import com.dalvoza.androidsdk.ui.fragments.PrivateMessageDialogFragment
import com.dalvoza.androidsdk.ui.fragments.SignersListFragment
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.viewmodels.EnvelopeViewModel
import com.dalvoza.androidsdk.ui.viewmodels.OnlineSigningActivityViewModel
import com.dalvoza.androidsdk.ui.viewmodels.OnlineSigningFragmentViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.esign.model.UserSignature

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

/**
 * Activity to perform embedded signing ceremony using online eSign API.
 */
internal open class OnlineSigningActivity : DSIActivity(),
    OnlineSigningApiFragment.IOnlineSigningApiFragment,
    SignersListFragment.ISignersListFragment,
    DeclineToSignDialogFragment.IDeclineToSignInterface,
    DSMGenericConfirmationDialogFragment.IDSMGenericConfirmationDialogInterface,
    IDisposableHandler {

    /**
     * Collects the Disposables from all three Rx subscriptions made in this class (private message
     * Read More, Begin Signing and signer selection), so clearAllDisposables can release them
     * together.
     */
    private val compositeDisposableHandler = CompositeDisposableHandler()

    /**
     * Activity-scoped view model that holds the envelope, current signer, canDecline flag, loading
     * start time and signing URL LiveData. It is assigned in onCreate before either the direct-URL
     * path or the envelope-loading path reads it.
     */
    lateinit var viewModel: OnlineSigningActivityViewModel
    /**
     * Assigned only on the envelope-loading path, after authentication succeeds. The direct-URL
     * path returns before this point, so restartSigning checks isInitialized before using it.
     */
    lateinit var envelopeViewModel: EnvelopeViewModel
    /**
     * Authenticated user. It stays null on the direct-URL path and when authentication fails, so
     * every user?.let or user?.run step below does nothing in those cases.
     */
    private var user: DSUser? = null
    /**
     * Holds an empty string when the launch intent has no "EnvelopeId" extra. On the loading path
     * onCreate treats that as an error, reports it and finishes.
     */
    lateinit var envelopeId: String
    /**
     * Read from the "ClientUserId" extra, which getIntent below does not set.
     */
    internal var recipientClientUserId: String? = null
    /**
     * When set from the "SigningURL" extra, onCreate skips authentication and envelope loading and
     * opens the signing fragment with this URL. Each telemetry method adds
     * is_captive_signing_with_url only when this is non-null.
     */
    private var signingURL: String? = null
    /**
     * When true, an envelope with no eligible recipients on the first pass is reported as success
     * rather than error in checkForOtherSigners.
     */
    private var fromTemplate = false

    /**
     * Receives session and per-recipient callbacks. It is copied from signingListener in onCreate,
     * and every notification uses a safe call, so a null listener simply drops them.
     */
    var onlineSigningListener: DSOnlineSigningListener? = null
    /**
     * Remembers the flag from the last checkForOtherSigners call, so that a re-fetched envelope in
     * the fetchEnvelopeLiveDataWrapper observer restarts signing with the same first-signer
     * behaviour.
     */
    private var isFirstSigner = false

    private lateinit var progressBar: ProgressBar
    private lateinit var toolbarTitleTv: TextView
    private lateinit var toolbarSubTitleTv: TextView

    /**
     * Mirrors a shared-preferences flag. When true, the action bar is hidden, the signer list is
     * never shown (the first eligible recipient is used), and postSigningFinished ends or
     * continues without PostSigningActivity.
     */
    private var isNativeComponentsInOnlineSigningDisabled = false
    /**
     * State passed on to PostSigningActivity. It is read from the launch intent and replaced with
     * IPS_FINISHED once an in-person signer completes.
     */
    private var currState: PostSigningActivity.CurrentState? = null
    /**
     * Recipient ID from the intent. launchOnlineSigningFragment uses it only when no current
     * signer is known, which is the case on the direct-URL path.
     */
    private var recipientId: String? = null

    /**
     * Open so subclasses can supply another listener. The default reads it from the DSMDomain
     * singleton on each access and is declared to throw DSMException.
     */
    open val signingListener: DSOnlineSigningListener?
        @Throws(DSMException::class)
        get() = DSMDomain.getInstance().onlineSigningListener

    /**
     * Extract data from launch intent
     */
    private fun extractIntent() {
        // The elvis fallback keeps envelopeId non-null, so the lateinit is always assigned once
        // this method runs.
        envelopeId = intent?.getStringExtra("EnvelopeId") ?: ""
        fromTemplate = intent?.getBooleanExtra(EXTRA_FROM_TEMPLATE, false) ?: false
        // API 33 (TIRAMISU) adds the typed getSerializableExtra overload. Older levels use the
        // untyped call with a safe cast, which yields null when the extra is missing or of another
        // type.
        currState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    "CurrentState",
                    PostSigningActivity.CurrentState::class.java
                )
            } else {
                intent?.getSerializableExtra("CurrentState") as? PostSigningActivity.CurrentState
            }
        // getIntent in this class does not add these three extras; they are present only when the
        // launching intent carries them.
        recipientClientUserId = intent?.getStringExtra("ClientUserId")
        recipientId = intent?.getStringExtra("RecipientId")
        signingURL = intent?.getStringExtra("SigningURL")
    }

    /**
     * Sets up the toolbar and branding, then takes one of three paths. With a signing URL it opens
     * the fragment and returns early. If authentication fails it reports the error and returns
     * without calling finish(). Otherwise it loads the envelope. The signing URL observer at the
     * end is registered only on the loading path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_online_signing_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertions throw at once if the layout lacks these views, so later title
        // and subtitle updates can use the lateinit fields freely.
        toolbarTitleTv = findViewById<TextView>(R.id.toolbar_title)!!
        toolbarSubTitleTv = findViewById<TextView>(R.id.toolbar_sub_title)!!
        toolbarTitleTv.text = resources.getString(R.string.ds_signing_title)

        // Applies the DSMCore appearance to the window, toolbar, logo and both title views before
        // any fragment changes the title text.
        BrandingUtils.applyCustomAppearance(
            DSMCore.getInstance().appearance,
            window,
            toolbar,
            findViewById(R.id.toolbar_logo),
            toolbarTitleTv,
            toolbarSubTitleTv
        )

        // Assigned before extractIntent and before any error branch, because the authentication
        // and envelope ID failures below notify this listener.
        onlineSigningListener = signingListener
        progressBar = findViewById<ProgressBar>(R.id.ds_signing_progress_bar)!!
        // Must run before the signingURL check and the envelope load, because both read fields
        // this call fills.
        extractIntent()
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so the envelope, current signer and canDecline survive recreation.
        viewModel = ViewModelProvider(
            this, ViewModelFactory()
        ).get(OnlineSigningActivityViewModel::class.java)
        // Copies the overridable captive flag into the view model so the view model can read it
        // without calling back into the activity.
        viewModel.isCaptiveSigning = isCaptiveSigning()

        isNativeComponentsInOnlineSigningDisabled = run {
            // Normal behaviour in online signing is to display native recipient list when more
            // than 1 eligible recipient is present. If `isNativeComponentsInOnlineSigningDisabled`
            // is `true`, then the SDK will not display the native recipient list, hence the
            // received signing URL is now usable.
            DSISharedPreferences(applicationContext)
                .disableNativeComponentsInOnlineSigning
        }
        // Both captive signing and disabled native components run without the action bar, so the
        // close and decline menu items are not shown in the toolbar.
        if (isCaptiveSigning() || isNativeComponentsInOnlineSigningDisabled) {
            supportActionBar?.hide()
        }

        // Launch signing directly with the provided signing URL
        signingURL?.run {
            // Passing null as the signer makes launchOnlineSigningFragment fall back to the
            // intent's recipientId and a false signer-is-sender flag. The return skips
            // authentication, envelope loading and the URL observer.
            launchOnlineSigningFragment(null, this)
            return
        }

        // A DSAuthenticationException from AuthUtils is logged to telemetry, wrapped in a
        // DSSigningException for the listener, and ends onCreate with user still null and
        // envelopeViewModel uninitialized.
        try {
            user = AuthUtils.getAuthUser().user
        } catch (e: DSAuthenticationException) {
            cacheSigningErrorTelemetryEvent(e.message)
            onlineSigningListener?.onError(envelopeId, DSSigningException(e.message))
            return
        }

        envelopeViewModel = ViewModelProvider(
            this,
            ViewModelFactory()
        ).get(EnvelopeViewModel::class.java)

        // Observers are attached first and then getEnvelope starts the load. A SUCCESS result
        // continues in startSigning with isFirstSigner set to true.
        if (!TextUtils.isEmpty(envelopeId)) {
            initLiveDataObservers()
            envelopeViewModel.getEnvelope(
                envelopeId,
                true
            )
        } else {
            // An empty ID cannot be loaded, so this branch logs, caches an error event, notifies
            // the listener and closes the activity.
            DSMLog.e(TAG, "Envelope ID null when signing online")
            cacheSigningErrorTelemetryEvent("Envelope ID is null")
            onlineSigningListener?.onError(
                envelopeId,
                DSSigningException("Envelope ID is null")
            )
            finish()
        }
        // Receives the result of every fetchSigningUrl call. SUCCESS opens the signing fragment
        // only when both a current signer and a URL are present; otherwise the constant message is
        // logged.
        viewModel.onlineSigningLiveDataWrapper.observe(this) { dsmLiveDataWrapper ->
            when (dsmLiveDataWrapper.status) {
                ResourceStatus.SUCCESS -> {
                    // The labelled return leaves only this lambda invocation, so the log line
                    // below runs only when the signer or the URL data is missing.
                    viewModel.currentSigner?.let { currentSigner ->
                        dsmLiveDataWrapper.data?.let {
                            launchOnlineSigningFragment(currentSigner, it)
                            return@observe
                        }
                    }
                    DSMLog.e(TAG, ERROR_LIVEDATA_SUCCESS_NO_DATA)
                }
                // LOADING is ignored here; the progress bar is toggled only by the getEnvelope
                // observer.
                ResourceStatus.LOADING -> {
                }

                // A missing exception is replaced by a DSSigningException built from
                // ERROR_LIVEDATA_ERROR. Unlike the envelope load errors, this branch does not call
                // finish().
                ResourceStatus.ERROR -> {
                    if (dsmLiveDataWrapper.exception != null) {
                        cacheSigningErrorTelemetryEvent(
                            dsmLiveDataWrapper.exception?.message,
                            viewModel.currentSigner
                        )
                        onlineSigningListener?.onError(
                            envelopeId,
                            dsmLiveDataWrapper.exception
                        )
                    } else {
                        cacheSigningErrorTelemetryEvent(
                            ERROR_LIVEDATA_ERROR,
                            viewModel.currentSigner
                        )
                        onlineSigningListener?.onError(
                            envelopeId,
                            DSSigningException(ERROR_LIVEDATA_ERROR)
                        )
                    }
                }
            }
        }
    }

    /**
     * Defaults to false and is open for subclasses. The value is read in onCreate, passed to the
     * signing fragment, and written into every telemetry event.
     */
    open fun isCaptiveSigning() = false

    /**
     * The three IDisposableHandler methods delegate unchanged to compositeDisposableHandler.
     */
    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        compositeDisposableHandler.addDisposableToCompositeDisposable(disposable)
    }

    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean {
        return compositeDisposableHandler.removeDisposableFromCompositeDisposable(disposable)
    }

    override fun clearAllDisposables() {
        compositeDisposableHandler.clearAllDisposables()
    }

    /**
     * Inflates the decline and placeholder items, sets their visibility, and shows a close icon as
     * the home indicator. onOptionsItemSelected treats that icon as back.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.onlinesigning, menu)
        displayOptionsMenu(menu)

        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_close_white)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The decline item is visible only when all of these hold: the fragment is ready and allows
     * decline, the user has not completed, the signer is a SIGNER or IN_PERSON_SIGNER (not
     * CERTIFIED_DELIVERY), the user is not also the sender, and the fragment exposes the decline
     * option. Each `?.let {...} == true` turns a null into false. With no signing fragment, the
     * item keeps the visibility from the menu resource.
     */
    internal fun displayOptionsMenu(menu: Menu?) {
        val fragment = supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)
        menu?.findItem(R.id.signing_decline)?.let {
            fragment?.run {
                // This cast is unchecked, unlike the `as?` lookups elsewhere in the class, so it
                // throws if the tag belongs to another fragment type.
                val signingFragment = this as OnlineSigningFragment
                it.isVisible = (signingFragment.isSigningReady() && signingFragment.canDecline() &&
                        viewModel.envelope?.let { envelope ->
                            !RecipientUtils.isUserCompletedRecipient(envelope)
                        } == true && viewModel.currentSigner?.let { signer ->
                    signer.type != DSRecipientType.CERTIFIED_DELIVERY
                } == true && viewModel.currentSigner?.let { signer ->
                    signer.type == DSRecipientType.IN_PERSON_SIGNER ||
                            signer.type == DSRecipientType.SIGNER
                } == true && user?.let { authUser ->
                    viewModel.envelope?.let { envelope ->
                        viewModel.currentSigner?.let { signer ->
                            !EnvelopeUtils.isSignerAlsoSender(
                                authUser, envelope, signer.userId
                            )
                        }
                    } == true
                } == true && signingFragment.isDeclineToSignOnlineSigningOptionVisible())
            }
            // The placeholder item mirrors the decline item's visibility. The same value
            // overwrites viewModel.canDecline, which launchConfirmSignerFragment later passes to
            // the confirm dialog.
            menu.findItem(R.id.empty).isVisible = it.isVisible
            viewModel.canDecline = it.isVisible
        }
    }

    /**
     * Decline fetches options asynchronously through handleDecline, and the home icon acts as
     * back. Both cases still fall through to the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.signing_decline) {
            handleDecline()
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Nothing is shown when no signing fragment is attached or when the options callback delivers
     * null.
     */
    internal fun handleDecline() {
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            val onlineSigningFragment = this as OnlineSigningFragment
            onlineSigningFragment.getDeclineOptions(object :
                    OnlineSigningFragmentViewModel.SigningValueCallback<SigningApiDeclineOptions?> {
                    override fun onReceiveValue(value: SigningApiDeclineOptions?) {
                        value?.run {
                            showDeclineToSignDialog(this)
                        }
                    }
                })
        }
    }

    /**
     * Back is handled in this order. An open private message dialog is dismissed first. Otherwise
     * the signing fragment handles back. With neither present, signingCanceled reports the cancel
     * and finishes. The superclass handler is never called.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)
        val privateMessageDialog = supportFragmentManager
            .findFragmentByTag(PrivateMessageDialogFragment.TAG)
        when (privateMessageDialog) {
            null -> {
                if (fragment == null) {
                    signingCanceled()
                } else {
                    (fragment as? OnlineSigningFragment)?.onBackPressed()
                }
            }

            else -> {
                (privateMessageDialog as? PrivateMessageDialogFragment)?.run {
                    dismissAllowingStateLoss()
                }
                return
            }
        }
    }

    /**
     * Toggle progress bar visibility
     *
     * @param show boolean value to indicate whether the progress bar is to be displayed or hidden
     */
    private fun toggleProgressBar(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows dialog to decline to sign the envelope
     *
     * @param declineOptions Decline options presented to user
     */
    private fun showDeclineToSignDialog(declineOptions: SigningApiDeclineOptions) {
        // Passes this activity, which implements IDeclineToSignInterface, so the dialog's choice
        // returns through declineToSignDeclined or declineToSignCanceled.
        DeclineToSignDialogFragment.newInstance(this, declineOptions)
            .show(supportFragmentManager, DeclineToSignDialogFragment.TAG)
    }

    /**
     * Adds the signer list only when no fragment with its tag exists. If one is already attached,
     * only a new subscription to its callback event is made.
     */
    private fun launchSelectSignersFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(SignersListFragment.TAG)
        if (fragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val signersListFragment = SignersListFragment.newInstance(envelopeId, null, false)
            // The subscription is registered before the transaction is committed, and a selection
            // continues in addSignerCallbackObserver.
            addSignerCallbackObserver(signersListFragment.getCallbackEvent())
            transaction.add(R.id.online_container, signersListFragment, SignersListFragment.TAG)
            transaction.commitAllowingStateLoss()
        } else {
            (fragment as? SignersListFragment)?.run {
                addSignerCallbackObserver(getCallbackEvent())
            }
        }
    }

    /**
     * Builds the signing fragment from the current signer, or from intent values when the signer
     * is null. The signer-is-sender flag is computed only when both a signer and a user exist,
     * otherwise it is false. In that computation viewModel.envelope is asserted non-null.
     */
    private fun launchOnlineSigningFragment(
        currentSigner: DSEnvelopeRecipient?,
        signingUrl: String
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        val signingFragment = OnlineSigningFragment.newInstance(
            envelopeId,
            currentSigner?.recipientId ?: recipientId,
            viewModel.envelope?.envelopeName,
            currentSigner?.signerName,
            currentSigner?.type,
            currentSigner?.let {
                user?.let { authUser ->
                    EnvelopeUtils.isSignerAlsoSender(
                        authUser, viewModel.envelope!!, it.userId
                    )
                }
            } ?: false, signingUrl,
            isCaptiveSigning(),
            viewModel.envelope?.brandId,
            EnvelopeUtils.hasSupplementalDoc(viewModel.envelope?.documents)
        )
        // Uses add rather than replace. signingFinished removes the fragment by the same tag
        // before the next recipient's fragment is added.
        transaction.add(R.id.online_container, signingFragment, OnlineSigningFragment.TAG)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Launch signer name confirmation dialog fragment
     *
     * @param signingFragment Current signing fragment
     * @param currentSigner Current recipient in signing process
     * @param companyName Company name
     */
    private fun launchConfirmSignerFragment(
        signingFragment: OnlineSigningFragment,
        currentSigner: DSEnvelopeRecipient,
        companyName: String?,
        esignAgreement: String?
    ) {
        // The tag check keeps a repeated consent request from stacking a second confirm dialog
        // while one is already showing.
        if (supportFragmentManager.findFragmentByTag("ConfirmSignerDialogFragment") == null) {
            val confirmSignerDialogFragment = ConfirmSignerDialogFragment.newInstance(
                envelopeId,
                currentSigner.recipientId,
                companyName,
                esignAgreement,
                false,
                user?.let {
                    // When user is null this flag defaults to true, whereas the same check in
                    // launchOnlineSigningFragment defaults to false.
                    EnvelopeUtils.isSignerAlsoSender(
                        it, viewModel.envelope!!, currentSigner.userId
                    )
                } ?: true,
                viewModel.envelope?.senderName,
                viewModel.canDecline
            )
            // The title falls back to an empty string when no envelope is loaded. The subtitle
            // embeds the signer's name through a format string resource.
            confirmSignerDialogFragment.title = viewModel.envelope?.envelopeName ?: ""
            confirmSignerDialogFragment.subTitle =
                resources.getString(
                    R.string.ds_signing_actionbar_now_signing,
                    currentSigner.signerName
                )

            // TextUtils.isEmpty also covers null. The inner safe call yields a non-null note for
            // setPrivateMessage, and the Read More observer is wired only when a message exists.
            if (!TextUtils.isEmpty(currentSigner.note)) {
                currentSigner.note?.run {
                    confirmSignerDialogFragment.setPrivateMessage(this)
                    addPrivateMessageReadMoreClickObserver(
                        signingFragment, confirmSignerDialogFragment.getPrivateMessageReadMoreClickObservable()
                    )
                }
            }
            // The Begin Signing subscription is made each time a new confirm dialog is created.
            // Each one is added to the composite handler.
            addBeginSigningClickObserver(
                signingFragment, confirmSignerDialogFragment.getBeginSigningClickObservable()
            )
            confirmSignerDialogFragment.show(
                supportFragmentManager,
                "ConfirmSignerDialogFragment"
            )
        }
    }

    /**
     * Display Private Message dialog fragment when clicked on Read More button in Confirm Signer
     * dialog fragment
     *
     * @param signingFragment The current Signing Fragment
     * @param clickEvent Click event from Read More button
     */
    private fun addPrivateMessageReadMoreClickObserver(
        signingFragment: OnlineSigningFragment, clickEvent: Observable<PrivateMessage>
    ) {
        // observeOn(mainThread) keeps fragment manager access on the UI thread, whatever thread
        // the dialog emits on. Errors and completion are ignored, and the disposable goes into the
        // composite handler.
        val disposable = clickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<PrivateMessage>() {
                override fun onNext(privateMessage: PrivateMessage) {
                    // The elvis branch runs only when no dialog with that tag exists, so repeated
                    // Read More taps open a single private message dialog.
                    supportFragmentManager.findFragmentByTag(PrivateMessageDialogFragment.TAG)
                        ?: run {
                            val privateMessageDialogFragment =
                                PrivateMessageDialogFragment.newInstance(
                                    privateMessage.senderName,
                                    privateMessage.companyName,
                                    privateMessage.message
                                )
                            privateMessageDialogFragment.show(
                                supportFragmentManager,
                                PrivateMessageDialogFragment.TAG
                            )
                        }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}

            })
        addDisposableToCompositeDisposable(disposable)
    }

    /**
     * Dismiss Confirm Signer dialog fragment when clicked on Begin Signing button in Confirm
     * Signer dialog fragment
     *
     * @param signingFragment The current Signing Fragment
     * @param clickEvent Click event from Begin Signing button
     */
    private fun addBeginSigningClickObserver(
        signingFragment: OnlineSigningFragment,
        clickEvent: Observable<DSEnvelopeRecipient>
    ) {
        // Same threading as the Read More observer. Errors and completion are ignored, and the
        // disposable is kept in the composite handler.
        val disposable = clickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<DSEnvelopeRecipient>() {
                // Hides the keyboard, stores the email for an in-person signer, accepts the
                // consumer disclosure in the signing fragment, and then dismisses the confirm
                // dialog.
                override fun onNext(recipient: DSEnvelopeRecipient) {
                    currentFocus?.run {
                        DSMUtils.hideKeyboard(applicationContext, this)
                    }
                    if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
                        // The unchecked cast expects the emitted recipient to be a DSRecipient;
                        // any other subtype throws here.
                        viewModel.updateCurrentSignerEmail(recipient as DSRecipient)
                    }
                    signingFragment.acceptConsumerDisclosure()
                    supportFragmentManager.findFragmentByTag("ConfirmSignerDialogFragment")
                        ?.run {
                            (this as? ConfirmSignerDialogFragment)?.run {
                                // dismissAllowingStateLoss avoids the IllegalStateException that
                                // dismiss throws after the activity's state has been saved.
                                dismissAllowingStateLoss()
                            }
                        }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        addDisposableToCompositeDisposable(disposable)
    }

    /**
     * Add Select Signers list RX event callback observer subscription
     *
     * @param callbackEvent Select Signers RX event callback
     */
    private fun addSignerCallbackObserver(callbackEvent: Observable<DSEnvelopeRecipient>) {
        // Unlike the other two subscriptions, this one uses a plain Observer and registers the
        // Disposable in onSubscribe. That way it is in the composite handler before any selection
        // arrives.
        callbackEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DSEnvelopeRecipient> {
                override fun onSubscribe(disposable: Disposable) {
                    addDisposableToCompositeDisposable(disposable)
                }

                // A selected signer starts the render timer, requests a signing URL (the result
                // arrives in the onCreate URL observer), and removes the signer list fragment.
                override fun onNext(recipient: DSEnvelopeRecipient) {
                    // cacheSigningRenderTelemetryEvent later subtracts this start time from the
                    // loaded time and then resets it to null.
                    viewModel.loadingTimeStart = System.currentTimeMillis()
                    user?.let {
                        viewModel.fetchSigningUrl(it, envelopeId, recipient)
                    }
                    val fragment: Fragment? =
                        supportFragmentManager.findFragmentByTag(SignersListFragment.TAG)
                    fragment?.run {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.remove(this)
                        transaction.commitAllowingStateLoss()
                    }
                }

                // A failed selection stream ends the session. A fixed message replaces an
                // exception without a message, so the listener and telemetry always get some text.
                override fun onError(exception: Throwable) {
                    val error = exception.message ?: "Error while Signing the envelope"
                    cacheSigningErrorTelemetryEvent(error)
                    onlineSigningListener?.onError(
                        envelopeId,
                        DSSigningException(error)
                    )
                    finish()
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Called by fragments to replace the toolbar title set in onCreate.
     */
    override fun setTitle(title: String) {
        toolbarTitleTv.text = title
    }

    override fun setSubTitle(subTitle: String) {
        // An empty subtitle hides the view entirely instead of leaving a blank line. Any non-empty
        // text is shown and made visible again.
        if (TextUtils.isEmpty(subTitle)) {
            toolbarSubTitleTv.visibility = View.GONE
            return
        }
        toolbarSubTitleTv.text = subTitle
        toolbarSubTitleTv.visibility = View.VISIBLE
    }

    /**
     * Attach observers to the envelope view model LiveData
     */
    private fun initLiveDataObservers() {
        // LiveData Observer for GetEnvelope Calls
        envelopeViewModel.getEnvelopeLiveDataWrapper.observe(this) { dsmLiveDataWrapper ->
            when (dsmLiveDataWrapper.status) {
                // The envelope is stored in the view model before startSigning, because recipient
                // selection, fragment arguments and telemetry all read viewModel.envelope.
                ResourceStatus.SUCCESS -> {
                    toggleProgressBar(false)
                    dsmLiveDataWrapper.data?.let {
                        viewModel.envelope = it
                        user?.let { authUser ->
                            startSigning(authUser, it, true)
                        }
                    }
                }

                ResourceStatus.LOADING -> {
                    toggleProgressBar(true)
                }

                // A failed envelope load hides the progress bar, reports the exception message
                // (which may be null) and closes the activity.
                ResourceStatus.ERROR -> {
                    toggleProgressBar(false)
                    DSMLog.e(
                        TAG,
                        "Error in signing: " + dsmLiveDataWrapper.exception?.message
                    )
                    cacheSigningErrorTelemetryEvent(dsmLiveDataWrapper.exception?.message)
                    onlineSigningListener?.onError(
                        envelopeId, DSSigningException(dsmLiveDataWrapper.exception?.message)
                    )
                    finish()
                }
            }
        }

        // LiveData Observer when posting back signing results and delete cached envelope
        envelopeViewModel.deleteCachedEnvelopeLiveDataWrapper
            .observe(this) { dsmLiveDataWrapper ->
                when (dsmLiveDataWrapper.status) {
                    // Both outcomes end the session as a success. The error branch logs a
                    // DSEnvelopeException and reports envelopeId instead of the returned data.
                    ResourceStatus.SUCCESS -> {
                        dsmLiveDataWrapper.data?.let {
                            cacheFinishSigningCeremonyTelemetryEvent(it, null)
                            onlineSigningListener?.onSuccess(it)
                            finish()
                        }
                    }

                    ResourceStatus.ERROR -> {
                        DSMLog.e(
                            TAG,
                            DSEnvelopeException(
                                "23",
                                "Error in accessing DB"
                            )
                        )
                        cacheFinishSigningCeremonyTelemetryEvent(envelopeId, null)
                        onlineSigningListener?.onSuccess(envelopeId)
                        finish()
                    }

                    else -> {}
                }
            }

        // LiveData Observer when posting back signing results and caching the updated envelope
        envelopeViewModel.cacheEnvelopeLiveDataWrapper
            .observe(this) { dsmLiveDataWrapper ->
                when (dsmLiveDataWrapper.status) {
                    // Reached after signingFinished caches the envelope. Both outcomes continue in
                    // postSigningFinished: success uses the returned ID, and error falls back to
                    // envelopeId.
                    ResourceStatus.SUCCESS -> {
                        dsmLiveDataWrapper.data?.let {
                            DSMLog.d(TAG, "Updated envelope with recipient status")
                            postSigningFinished(it)
                        }
                    }

                    ResourceStatus.ERROR -> {
                        DSMLog.e(
                            TAG, "Failed to update envelope with recipient status" +
                                    dsmLiveDataWrapper.exception?.message
                        )
                        postSigningFinished(envelopeId)
                    }

                    else -> {}
                }
            }

        // Carries the result of fetchEnvelope, which restartSigning calls.
        envelopeViewModel.fetchEnvelopeLiveDataWrapper
            .observe(this) { dsmLiveDataWrapper ->
                when (dsmLiveDataWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        dsmLiveDataWrapper.data?.let {
                            DSMLog.d(TAG, "Fetched envelope")
                            // A fetched envelope whose status equals EnvelopeStatus.CORRECT gets a
                            // dialog from the signing fragment instead of a restart. In every
                            // other case signing restarts from viewModel.envelope, with the
                            // isFirstSigner flag saved earlier.
                            if (it.status == EnvelopeStatus.CORRECT.status) {
                                supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)
                                    ?.run {
                                        (this as OnlineSigningFragment).displayDialog(
                                            supportFragmentManager,
                                            "DialogSigningErrorCorrectTryAgain",
                                            this@OnlineSigningActivity.getString(R.string.ds_signing_correct_document_not_available),
                                            this@OnlineSigningActivity.getString(R.string.ds_signing_correct_document_not_available_message),
                                            this@OnlineSigningActivity.getString(R.string.ds_ok),
                                            null,
                                            null
                                        )
                                    }
                            } else {
                                user?.run {
                                    this@OnlineSigningActivity.startSigning(
                                        this, viewModel.envelope, isFirstSigner
                                    )
                                }
                            }
                        }
                    }

                    // A failed re-fetch ends the session with an error and closes the activity.
                    ResourceStatus.ERROR -> {
                        cacheSigningErrorTelemetryEvent(dsmLiveDataWrapper.exception?.message)
                        onlineSigningListener?.onError(
                            envelopeId,
                            DSSigningException(dsmLiveDataWrapper.exception?.message)
                        )
                        finish()
                    }

                    else -> {}
                }
            }

        // Step two of the REST adoption chain. Once the drawn signature is stored, its image IDs
        // are requested. Errors are only logged, and the signing fragment is not told.
        envelopeViewModel.setRecipientSignatureLiveDataWrapper
            .observe(this) { dsmLiveDataWrapper ->
                when (dsmLiveDataWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)
                            ?.run {
                                getRecipientSignature(
                                    this as OnlineSigningFragment, DSSignatureType.SIGNATURE
                                )
                            }
                    }

                    ResourceStatus.ERROR -> {
                        DSMLog.e(
                            TAG,
                            "Error while retrieving recipient signature: "
                                    + dsmLiveDataWrapper.exception
                        )
                    }

                    else -> {}
                }
            }

        // Same as the signature observer, but it requests the initials image IDs.
        envelopeViewModel.setRecipientInitialsLiveDataWrapper
            .observe(this) { dsmLiveDataWrapper ->
                when (dsmLiveDataWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)
                            ?.run {
                                getRecipientSignature(
                                    this as OnlineSigningFragment,
                                    DSSignatureType.INITIALS
                                )
                            }
                    }

                    ResourceStatus.ERROR -> {
                        DSMLog.e(
                            TAG,
                            "Error while retrieving recipient initials: "
                                    + dsmLiveDataWrapper.exception.toString()
                        )
                    }

                    else -> {}
                }
            }

        // Final REST step. The pair's first element is the signature type and the second is the
        // UserSignature, matching the argument order of adoptFinished.
        envelopeViewModel.getRecipientDSSignatureLiveDataWrapper
            .observe(this) { dsmLiveDataWrapper ->
                when (dsmLiveDataWrapper.status) {
                    ResourceStatus.SUCCESS -> {
                        dsmLiveDataWrapper.data?.let {
                            supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)
                                ?.run {
                                    adoptFinished(
                                        this as OnlineSigningFragment, it.second, it.first
                                    )
                                }
                        }
                    }

                    ResourceStatus.ERROR -> {
                        DSMLog.e(
                            TAG, "Error while retrieving recipient signature: "
                                    + dsmLiveDataWrapper.exception.toString()
                        )
                    }

                    else -> {}
                }
            }
    }


    /**
     * If current recipient is from continuous signing call, check if
     * other signers exist in envelope
     *
     * @param recipients Eligible recipients
     */
    private fun checkForOtherSigners(
        recipients: List<DSEnvelopeRecipient>,
        isFirstSigner: Boolean
    ) {
        // Saved so the fetchEnvelope observer can restart with the same flag.
        this.isFirstSigner = isFirstSigner
        // Dispatch by the number of eligible recipients. Zero on the first pass is an error (or
        // success when fromTemplate), and zero later means every recipient is done. One fetches
        // that recipient's URL directly. Two or more open the signer list, or use the first
        // recipient when native components are disabled.
        when (recipients.size) {
            0 -> {
                if (isFirstSigner) {
                    DSMLog.e(TAG, "Envelope has no active recipients")
                    // A template-created envelope with no active recipients is reported as a
                    // success, without the error or finish telemetry cached in the other branch.
                    if (fromTemplate) {
                        onlineSigningListener?.onSuccess(envelopeId)
                    } else {
                        cacheSigningErrorTelemetryEvent("Envelope has no active recipients")
                        cacheFinishSigningTelemetryEvent(
                            envelopeId,
                            viewModel.currentSigner,
                            "Envelope has no active recipients"
                        )
                        onlineSigningListener?.onError(
                            envelopeId,
                            DSSigningException("Envelope has no active recipients")
                        )
                    }
                } else {
                    // Zero recipients after an earlier signer means every eligible recipient has
                    // signed, so the whole ceremony is reported as a success.
                    cacheFinishSigningCeremonyTelemetryEvent(envelopeId, null)
                    onlineSigningListener?.onSuccess(envelopeId)
                }
                // All zero-recipient outcomes close the activity.
                finish()
            }

            1 -> {
                if (isFirstSigner) {
                    // onStart is sent only on the first pass, so a later recipient in the same
                    // session does not start it again.
                    onlineSigningListener?.onStart(envelopeId)
                }
                viewModel.loadingTimeStart = System.currentTimeMillis()
                user?.let {
                    // The URL result arrives in the onlineSigningLiveDataWrapper observer
                    // registered in onCreate.
                    viewModel.fetchSigningUrl(it, envelopeId, recipients[0])
                }
            }

            else -> {
                if (isFirstSigner) {
                    onlineSigningListener?.onStart(envelopeId)
                }
                if (!isNativeComponentsInOnlineSigningDisabled) {
                    // Normal behaviour in online signing is to display native recipient list when
                    // more than 1 eligible recipient is present. If `isNativeComponentsInOnlineSigningDisabled`
                    // is `true`, then the SDK will not display the native recipient list, hence the
                    // received signing URL is now usable.
                    launchSelectSignersFragment()
                } else {
                    // Without the native list, recipients[0] is used: the first entry in the order
                    // returned by getEligibleRecipientsForOnlineSigning.
                    viewModel.loadingTimeStart = System.currentTimeMillis()
                    user?.run {
                        viewModel.fetchSigningUrl(this, envelopeId, recipients[0])
                    }
                }
            }
        }
    }

    /**
     * Sends the per-recipient error first (with an empty recipient ID when no signer is known),
     * then the session error, then closes the activity.
     */
    private fun sendErrorAndFinish(exception: DSSigningException) {
        onlineSigningListener?.run {
            onRecipientSigningError(
                envelopeId,
                viewModel.currentSigner?.recipientId?.toString()
                    ?: "", exception
            )
        }
        onlineSigningListener?.onError(envelopeId, exception)
        finish()
    }

    /**
     * Records success telemetry, marks the signer COMPLETED, notifies the listener, removes the
     * signing fragment, and updates and caches the envelope. The cache result continues in
     * postSigningFinished.
     */
    override fun signingFinished() {
        cacheFinishSigningTelemetryEvent(envelopeId, viewModel.currentSigner, null)
        viewModel.currentSigner?.status = RecipientStatus.COMPLETED
        onlineSigningListener?.run {
            onRecipientSigningSuccess(
                envelopeId, viewModel.currentSigner?.recipientId?.toString() ?: ""
            )
        }

        // Inside apply, `this` is the transaction, so the labelled this@run is needed to remove
        // the fragment found by tag.
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            supportFragmentManager.beginTransaction().apply {
                remove(this@run)
                commitAllowingStateLoss()
            }
        }
        viewModel.updateEnvelopeWithCurrentSignerStatus()

        // Cache the updated envelope locally
        viewModel.envelope?.run {
            // On the direct-URL path viewModel.envelope was never set, so the elvis branch goes
            // straight to postSigningFinished without caching.
            envelopeViewModel.cacheEnvelope(this)
        } ?: run {
            postSigningFinished(envelopeId)
        }
    }

    /**
     * Caches cancel telemetry, sends onCancel with an empty recipient ID when no signer is known,
     * and closes the activity.
     */
    override fun signingCanceled() {
        cacheCancelSigningTelemetryEvent(envelopeId, viewModel.currentSigner)
        onlineSigningListener?.run {
            onCancel(
                envelopeId, viewModel.currentSigner?.recipientId?.toString() ?: ""
            )
        }
        finish()
    }

    /**
     * Marks the in-memory envelope AUTHFAILED before the error telemetry and sendErrorAndFinish
     * run.
     */
    override fun signingFailedAccessCode() {
        viewModel.envelope?.run {
            status = EnvelopeStatus.AUTHFAILED
        }
        cacheSigningErrorTelemetryEvent(
            "Signer has entered wrong access code.",
            viewModel.currentSigner
        )
        sendErrorAndFinish(DSSigningException("Signer has entered wrong access code."))
    }

    override fun signingDeclined() {
        cacheFinishSigningTelemetryEvent(
            envelopeId,
            viewModel.currentSigner,
            "Signing session is declined"
        )
        sendErrorAndFinish(DSSigningException("Signing session is declined"))
    }

    /**
     * runOnUiThread moves the menu rebuild to the UI thread. The rebuild reruns
     * displayOptionsMenu, which overwrites canDecline again with the decline item's computed
     * visibility.
     */
    override fun signingCanDeclineChanged(canDecline: Boolean) {
        viewModel.canDecline = canDecline
        runOnUiThread {
            invalidateOptionsMenu()
        }
    }

    /**
     * The confirm dialog opens only when a current signer is known; otherwise the request is
     * ignored.
     */
    override fun signingConsumerDisclosureConsentRequested(
        signingFragment: OnlineSigningFragment,
        consumerDisclosure: SigningApiConsumerDisclosure?
    ) {
        viewModel.currentSigner?.run {
            launchConfirmSignerFragment(
                signingFragment,
                this,
                consumerDisclosure?.senderCompany,
                consumerDisclosure?.esignAgreement
            )
        }
    }

    override fun signingDeclineRequested(declineOptions: SigningApiDeclineOptions?) {
        declineOptions?.run {
            showDeclineToSignDialog(this)
        }
    }

    /**
     * Passes the current signer's email, which may be null when no signer is known.
     */
    override fun signingInPersonSignerEmailRequested(signingFragment: OnlineSigningFragment) {
        signingFragment.setInPersonSignerEmail(viewModel.currentSigner?.email)
    }

    /**
     * Does nothing on the direct-URL path, where envelopeViewModel is never initialized. Otherwise
     * the result is handled by the fetchEnvelopeLiveDataWrapper observer.
     */
    override fun restartSigning(signingFragment: OnlineSigningFragment) {
        if (this::envelopeViewModel.isInitialized) {
            envelopeViewModel.fetchEnvelope(envelopeId)
        }
    }

    /**
     * Caches the signature telemetry first, then routes by the fragment's UI version. A value
     * below DS_SIGNING_V2 (for example 1) uploads through REST, and 2 or higher sends a base64
     * image through the signing API.
     */
    private fun adoptSignatureOrInitials(
        signingFragment: OnlineSigningFragment,
        image: Bitmap,
        typeDS: DSSignatureType,
        isSignatureDrawn: Boolean
    ) {
        cacheSignatureTelemetryEvent(envelopeId, viewModel.currentSigner, typeDS)
        signingFragment.getUiVersion(object :
            OnlineSigningFragmentViewModel.SigningValueCallback<Int> {
            override fun onReceiveValue(value: Int) {
                value?.let {
                    if (it < DS_SIGNING_V2) {
                        adoptSignatureREST(signingFragment, image, typeDS)
                    } else {
                        adoptSignatureSigningApi(
                            signingFragment,
                            image, isSignatureDrawn
                        )
                    }
                }
            }
        })
    }

    override fun signingAdoptSignatureOrInitials(
        signingFragment: OnlineSigningFragment,
        signatureOrInitialsTab: SigningApiAdoptSignatureTabDetails?
    ) {
        // Only these four tab type strings open a drawing dialog; any other type, or a null tab,
        // is ignored. Both branches pass true as isSignatureDrawn.
        signatureOrInitialsTab?.run {
            when (this.type) {
                "SignHere", "SignHereOptional" -> {
                    drawSignature(object : DSDrawListener {
                        override fun onFinishedDrawing(image: Bitmap?, typeDS: DSSignatureType) {
                            image?.let {
                                adoptSignatureOrInitials(
                                    signingFragment,
                                    image,
                                    typeDS, true
                                )
                            }
                        }

                        override fun onDrawCanceled() {
                            // A canceled drawing tells the fragment to cancel adoption. A drawing
                            // error is only recorded in telemetry.
                            signingFragment.cancelAdoptSignatureOrInitials()
                        }

                        override fun onError(error: String?) {
                            cacheSigningErrorTelemetryEvent(error)
                        }
                    })
                }

                "InitialHere", "InitialHereOptional" -> {
                    drawInitials(object : DSDrawListener {
                        override fun onFinishedDrawing(image: Bitmap?, typeDS: DSSignatureType) {
                            image?.let {
                                adoptSignatureOrInitials(
                                    signingFragment,
                                    image,
                                    typeDS, true
                                )
                            }
                        }

                        override fun onDrawCanceled() {
                            signingFragment.cancelAdoptSignatureOrInitials()
                        }

                        override fun onError(error: String?) {
                            cacheSigningErrorTelemetryEvent(error)
                        }
                    })
                }
            }
        }
    }

    /**
     * Launches DrawSignatureFragment to draw signature by user
     *
     * @param drawListener Callback listener to notify the client on completion of drawing the
     * signature
     */
    fun drawSignature(drawListener: DSDrawListener) {
        // The listener is stored on the DSMDomain singleton rather than handed to the dialog, so
        // each draw call replaces the previously stored listener.
        DSMDomain.getInstance().drawListener = drawListener
        DrawSignatureFragment.newInstance(DSSignatureType.SIGNATURE)
            .show(supportFragmentManager, DrawSignatureFragment.TAG)
    }

    /**
     * Launches DrawSignatureFragment to draw initials by user
     *
     * @param drawListener Callback listener to notify the client on completion of drawing the
     * initials
     */
    fun drawInitials(drawListener: DSDrawListener) {
        // Same as drawSignature, but the dialog is opened in INITIALS mode.
        DSMDomain.getInstance().drawListener = drawListener
        DrawSignatureFragment.newInstance(DSSignatureType.INITIALS)
            .show(supportFragmentManager, DrawSignatureFragment.TAG)
    }

    /**
     * Uploads the bitmap through EnvelopeViewModel. Completion is picked up by the
     * setRecipientSignature or setRecipientInitials observer, which continues the chain to
     * adoptFinished. Types other than SIGNATURE and INITIALS upload nothing.
     */
    private fun adoptSignatureREST(
        signingFragment: OnlineSigningFragment,
        image: Bitmap,
        typeDS: DSSignatureType
    ) {
        if (typeDS == DSSignatureType.SIGNATURE) {
            envelopeViewModel.setRecipientSignature(
                envelopeId, viewModel.currentSigner?.recipientId.toString(), image
            )
        } else if (typeDS == DSSignatureType.INITIALS) {
            envelopeViewModel.setRecipientInitials(
                envelopeId, viewModel.currentSigner?.recipientId.toString(), image
            )
        }
    }

    /**
     * Picks the 150 image ID that matches the type and hands it to the fragment as a string. Other
     * types are ignored.
     */
    private fun adoptFinished(
        signingFragment: OnlineSigningFragment,
        signature: UserSignature,
        typeDS: DSSignatureType
    ) {
        if (typeDS == DSSignatureType.SIGNATURE) {
            val signatureId = signature.signature150ImageId
            signingFragment.adoptSignature(signatureId.toString())
        } else if (typeDS == DSSignatureType.INITIALS) {
            val initialsId = signature.initials150ImageId
            signingFragment.adoptInitials(initialsId.toString())
        }
    }

    private fun adoptSignatureSigningApi(
        signingFragment: OnlineSigningFragment,
        image: Bitmap,
        isSignatureDrawn: Boolean
    ) {
        // As Signing API expects base64 format of an image, we pass the image as base64 encoded
        // string
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 is ignored by Bitmap.compress.
        image.compress(
            Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream
        )
        // Base64.DEFAULT inserts line breaks, so they are stripped to keep the data URI on one
        // line after the image/png prefix.
        val base64String =
            "data:image/png;base64," + Base64.encodeToString(
                byteArrayOutputStream.toByteArray(),
                Base64.DEFAULT
            )
                .replace("\n", "")
        signingFragment.adoptSignatureOrInitials(base64String, isSignatureDrawn)
    }

    /**
     * Requests the stored signature or initials for the current signer. The result arrives in
     * getRecipientDSSignatureLiveDataWrapper.
     */
    private fun getRecipientSignature(
        signingFragment: OnlineSigningFragment,
        typeDS: DSSignatureType
    ) {
        envelopeViewModel.getRecipientSignature(
            envelopeId, viewModel.currentSigner?.recipientId.toString(), typeDS
        )
    }

    override fun signingSignatureOrInitialsAdopted() {
        DSMLog.d(TAG, "signature / initials successfully adopted")
    }

    /**
     * The dialog's button presses return through the genericConfirmation methods below, which
     * forward the tag to the signing fragment.
     */
    override fun signingFoundFormFields(signingFragment: OnlineSigningFragment) {
        signingFragment.displayDialog(
            supportFragmentManager,
            "DialogSigningApplyFormFields",
            getString(R.string.ds_signing_apply_form_fields),
            getString(R.string.ds_signing_apply_form_fields_confirm),
            getString(R.string.ds_ok),
            getString(R.string.ds_common_cancel),
            null,
            false
        )
    }

    override fun finishSigningWithError(errorMessage: String) {
        cacheSigningErrorTelemetryEvent(errorMessage, viewModel.currentSigner)
        sendErrorAndFinish(DSSigningException(errorMessage))
    }

    /**
     * Rebuilds the menu on the UI thread without first changing canDecline, unlike
     * signingCanDeclineChanged.
     */
    override fun updateMenuOptions() {
        runOnUiThread {
            invalidateOptionsMenu()
        }
    }

    /**
     * Render time equals the loaded time minus loadingTimeStart; for example, a start of 1000 and
     * a load of 3500 give "2500". When no start time was recorded, the duration key is left out.
     */
    override fun cacheSigningRenderTelemetryEvent(retrieveLoadedTime: Long) {
        val info: HashMap<String, String> = hashMapOf()
        info["envelopeID"] = envelopeId
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        viewModel.currentSigner?.let {
            info["recipientID"] = "${it.recipientId}"
            // The unchecked cast expects the current signer to be a DSRecipient so RecipientUtils
            // can derive the signing type. The same cast appears in every telemetry method that
            // has a recipient.
            info["signing_type"] =
                RecipientUtils.getSignerType(it as DSRecipient).type
            it.clientUserId?.let { cUserId ->
                info["clientUserId"] = cUserId
            }
        }
        viewModel.loadingTimeStart?.let {
            info["signingSessionRenderTime"] =
                "${retrieveLoadedTime - it}"
        }
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_RENDER_TIME.category,
            TelemetryEventCategory.ONLINE_SIGNING_RENDER_TIME.event,
            info
        )
        // The reset means a later render event without a new fetchSigningUrl reports no duration.
        viewModel.loadingTimeStart = null
    }

    /**
     * Closes the decline dialog, then passes the reason and the consent-withdrawn flag to the
     * attached signing fragment, if there is one.
     */
    override fun declineToSignDeclined(
        declineFragment: DeclineToSignDialogFragment,
        reason: String?, consentWithdrawn: Boolean
    ) {
        declineFragment?.run {
            dismiss()
        }
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            (this as? OnlineSigningFragment)?.run {
                declineSigning(reason, consentWithdrawn)
            }
        }
    }

    override fun declineToSignCanceled(declineFragment: DeclineToSignDialogFragment) {
        declineFragment?.run {
            dismiss()
        }
    }

    /**
     * Handles only REQUEST_POST_SIGNING. RESULT_OK and every code other than 1 end the ceremony as
     * a success. Result code 1 restarts recipient selection with isFirstSigner false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_POST_SIGNING) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    cacheFinishSigningCeremonyTelemetryEvent(envelopeId, null)
                    onlineSigningListener?.onSuccess(envelopeId)
                    finish()
                }

                1 -> {
                    user?.let {
                        this.startSigning(it, viewModel.envelope, false)
                    }
                }

                else -> {
                    cacheFinishSigningCeremonyTelemetryEvent(envelopeId, null)
                    onlineSigningListener?.onSuccess(envelopeId)
                    finish()
                }
            }
        }
    }

    /**
     * Error event with optional recipient fields. Callers that leave out the recipient record only
     * the envelope, captive flags and error reason.
     */
    fun cacheSigningErrorTelemetryEvent(
        error: String?,
        recipient: DSEnvelopeRecipient? = null
    ) {
        val info: HashMap<String, String> = hashMapOf()
        info["envelopeID"] = envelopeId
        error?.run {
            info["error_reason"] = error
        }
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        recipient?.let {
            info["recipientID"] = "${it.recipientId}"
            info["signing_type"] =
                RecipientUtils.getSignerType(recipient as DSRecipient).type
            recipient.clientUserId?.let { cUserId ->
                info["clientUserId"] = cUserId
            }
        }
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_ERROR.category,
            TelemetryEventCategory.ONLINE_SIGNING_ERROR.event,
            info
        )
    }

    /**
     * Unlike the other telemetry methods, this one requires a non-null recipient and always writes
     * its recipient ID and signing type.
     */
    @Throws(DSMCoreException::class)
    private fun cacheStartSigningTelemetryEvent(
        envelopeId: String,
        recipient: DSEnvelopeRecipient
    ) {
        val info: HashMap<String, String> = hashMapOf()
        info["signing_type"] =
            RecipientUtils.getSignerType(recipient as DSRecipient).type
        info["envelopeID"] = envelopeId
        info["recipientID"] = "${recipient.recipientId}"
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        recipient.clientUserId?.let {
            info["clientUserId"] = it
        }
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_START_SIGNING.category,
            TelemetryEventCategory.ONLINE_SIGNING_START_SIGNING.event,
            info
        )
    }

    /**
     * With an error, the event records error_reason and a NO sign_success value; without one it
     * records YES. Envelope ID stamping and anchor tag fields are added only when the envelope is
     * loaded.
     */
    private fun cacheFinishSigningTelemetryEvent(
        envelopeId: String,
        recipient: DSEnvelopeRecipient?,
        error: String?
    ) {
        val info: HashMap<String, String> = hashMapOf()
        info["envelopeID"] = envelopeId
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        viewModel.envelope?.run {
            envelopeIdStamping?.let {
                info["envelopeIdStamping"] = it.toString()
            }
            run {
                info["anchor_tags"] =
                    "${EnvelopeUtils.containsAnchorTags(this)}"
            }
        }
        recipient?.let {
            info["recipientID"] = "${it.recipientId}"
            info["signing_type"] =
                RecipientUtils.getSignerType(recipient as DSRecipient).type
            recipient.clientUserId?.let {
                info["clientUserId"] = it
            }
        }
        error?.run {
            info["error_reason"] = this
            info["sign_success"] =
                Status.NO.state
        } ?: run {
            info["sign_success"] = Status.YES.state
        }
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_FINISH_SIGNING.category,
            TelemetryEventCategory.ONLINE_SIGNING_FINISH_SIGNING.event,
            info
        )
    }

    /**
     * The category is chosen by type: INITIALS maps to the initials event, and any other type maps
     * to the signature event. The adoption method is always recorded as DRAW.
     */
    private fun cacheSignatureTelemetryEvent(
        envelopeId: String,
        recipient: DSEnvelopeRecipient?,
        typeDS: DSSignatureType
    ) {
        val eventType =
            if (typeDS == DSSignatureType.INITIALS) {
                TelemetryEventCategory.ONLINE_SIGNING_INITIALS
            } else {
                TelemetryEventCategory.ONLINE_SIGNING_SIGNATURE
            }
        val info: HashMap<String, String> = hashMapOf()
        info["envelopeID"] = envelopeId
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        recipient?.let {
            info["recipientID"] = "${it.recipientId}"
            info["signing_type"] =
                RecipientUtils.getSignerType(recipient as DSRecipient).type
            recipient.clientUserId?.let {
                info["clientUserId"] = it
            }
        }
        info["adoption_method"] = SignAdoptionMethod.DRAW.method
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            eventType.category, eventType.event,
            info
        )
    }

    /**
     * Records a cancel event with the envelope, captive flags and, when known, the recipient
     * fields.
     */
    private fun cacheCancelSigningTelemetryEvent(
        envelopeId: String,
        recipient: DSEnvelopeRecipient?
    ) {
        val info: HashMap<String, String> = hashMapOf()
        info["envelopeID"] = envelopeId
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        recipient?.let {
            info["recipientID"] = "${it.recipientId}"
            info["signing_type"] =
                RecipientUtils.getSignerType(recipient as DSRecipient).type
            recipient.clientUserId?.let {
                info["clientUserId"] = it
            }
        }
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_CANCEL_SIGNING.category,
            TelemetryEventCategory.ONLINE_SIGNING_CANCEL_SIGNING.event,
            info
        )
    }

    /**
     * Ceremony-level event. It carries no recipient fields, and it adds an error reason only when
     * one is given.
     */
    fun cacheFinishSigningCeremonyTelemetryEvent(
        envelopeId: String,
        error: String?
    ) {
        val info: HashMap<String, String> = hashMapOf()
        info["envelopeID"] = envelopeId
        error?.run {
            info["error_reason"] = this
        }
        info["is_captive_signing"] = "${isCaptiveSigning()}"
        signingURL?.run {
            info["is_captive_signing_with_url"] =
                "${isCaptiveSigning()}"
        }
        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.ONLINE_SIGNING_FINISH_SIGNING_CEREMONY.category,
            TelemetryEventCategory.ONLINE_SIGNING_FINISH_SIGNING_CEREMONY.event,
            info
        )
    }

    /**
     * The four generic confirmation callbacks forward the dialog tag to the attached signing
     * fragment. A missing fragment or another fragment type under that tag is ignored.
     */
    override fun genericConfirmationPositiveAction(tag: String?) {
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            (this as? OnlineSigningFragment)?.run {
                this.genericConfirmationPositiveAction(tag)
            }
        }
    }

    override fun genericConfirmationNeutralAction(tag: String?) {
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            (this as? OnlineSigningFragment)?.run {
                this.genericConfirmationNeutralAction(tag)
            }
        }
    }

    override fun genericConfirmationNegativeAction(tag: String?) {
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            (this as? OnlineSigningFragment)?.run {
                this.genericConfirmationNegativeAction(tag)
            }
        }
    }

    override fun genericConfirmationBackPressed(tag: String?) {
        supportFragmentManager.findFragmentByTag(OnlineSigningFragment.TAG)?.run {
            (this as? OnlineSigningFragment)?.run {
                this.genericConfirmationBackPressed(tag)
            }
        }
    }

    /**
     * Open for subclasses. Eligible recipients are computed from the user, the envelope's
     * recipients (null when no envelope) and the current signer's ID, and the result is then
     * dispatched by count.
     */
    open fun startSigning(user: DSUser, envelope: DSEnvelope?, isFirstSigner: Boolean) {
        checkForOtherSigners(
            EnvelopeUtils.getEligibleRecipientsForOnlineSigning(
                user,
                envelope?.recipients,
                viewModel.currentSigner?.recipientId
            ),
            isFirstSigner
        )
    }

    /**
     * Chooses the next step after a recipient finishes. With native components, an in-person
     * signer leads to PostSigningActivity, a SIGNER continues with the next recipient, and other
     * types only log. Without native components, the ceremony ends once no recipients remain,
     * otherwise signing continues.
     */
    open fun postSigningFinished(envelopeId: String) {
        if (!isNativeComponentsInOnlineSigningDisabled) {
            when (viewModel.currentSigner?.type) {
                DSRecipientType.IN_PERSON_SIGNER -> {
                    // The IPS_FINISHED state is passed in the PostSigningActivity intent on both
                    // launch paths below.
                    currState = PostSigningActivity.CurrentState.IPS_FINISHED
                    if (!isCaptiveSigning() && !isNativeComponentsInOnlineSigningDisabled &&
                        DSISharedPreferences(applicationContext).disableSigningCompleteScreen) {
                        // Reached only when not captive and the complete screen is disabled in
                        // preferences. With eligible recipients left, PostSigningActivity opens.
                        // With none left, checkForOtherSigners reports success and finishes.
                        // Without a user, the code falls through to the launch below.
                        user?.let {
                            val eligibleRecipients =
                                EnvelopeUtils.getEligibleRecipientsForOnlineSigning(
                                    it,
                                    viewModel.envelope?.recipients,
                                    viewModel.currentSigner?.recipientId
                                )
                            if (eligibleRecipients.isNotEmpty()) {
                                startActivityForResult(
                                    PostSigningActivity.getIntent(
                                        this,
                                        envelopeId,
                                        viewModel.currentSigner?.recipientId,
                                        false,
                                        currState
                                    ),
                                    REQUEST_POST_SIGNING
                                )
                            } else {
                                checkForOtherSigners(eligibleRecipients, false)
                            }
                            // Returns so PostSigningActivity is not launched a second time by the
                            // unconditional call below.
                            return
                        }
                    }
                    startActivityForResult(
                        PostSigningActivity.getIntent(
                            this,
                            envelopeId,
                            viewModel.currentSigner?.recipientId,
                            false,
                            currState
                        ),
                        REQUEST_POST_SIGNING
                    )
                }

                DSRecipientType.SIGNER -> {
                    user?.run {
                        // A remote SIGNER moves straight on to the next eligible recipient with
                        // isFirstSigner false.
                        startSigning(this, viewModel.envelope, false)
                    }
                }
                else -> {
                    DSMLog.e(
                        TAG,
                        "Next Recipient is of type is " + viewModel.currentSigner?.type
                    )
                    // No further step starts here, and the signing fragment was already removed in
                    // signingFinished.
                    return
                }
            }
        } else {
            // Native components are disabled: finish when no current recipients remain,
            // otherwise continue signing with the next recipient.

            val nonCurrentRecipients = RecipientUtils.getSortedRecipientsForUser(
                AuthUtils.getAuthUser().user, viewModel.envelope?.recipients,
                viewModel.currentSigner?.recipientId,
                false, false
            )[RecipientSection.CURRENT]

            // A null or empty CURRENT section ends the ceremony with success telemetry, onSuccess
            // and finish.
            if (nonCurrentRecipients?.size == null || nonCurrentRecipients.isEmpty()) {
                cacheFinishSigningCeremonyTelemetryEvent(envelopeId, null)
                onlineSigningListener?.onSuccess(envelopeId)
                finish()
                return
            }

            // Otherwise recipient selection runs again for the next signer.
            user?.run {
                startSigning(this, viewModel.envelope, false)
            }
        }
    }

    companion object {
        /**
         * UI versions below this value use REST adoption in adoptSignatureOrInitials.
         */
        private const val DS_SIGNING_V2 = 2
        private const val EXTRA_FROM_TEMPLATE = "fromTemplate"
        private val TAG = OnlineSigningActivity::class.java.simpleName

        /**
         * Get launcher intent for the activity with given required parameters
         *
         * @param context Calling context
         * @param envelopeId Envelope ID
         * @param fromTemplate is Envelope created from a Template
         * @return Prepared intent with passed parameters
         */
        fun getIntent(
            context: Context,
            envelopeId: String,
            fromTemplate: Boolean,
            currState: PostSigningActivity.CurrentState?=null
        ): Intent {
            // The intent carries only the envelope ID, the template flag and the state. A null
            // state makes extractIntent read null, and the URL and recipient extras stay absent.
            val intent = Intent(context, OnlineSigningActivity::class.java)
            intent.putExtra("EnvelopeId", envelopeId)
            intent.putExtra(EXTRA_FROM_TEMPLATE, fromTemplate)
            intent.putExtra("CurrentState", currState)

            return intent
        }

        /**
         * Used by the signing URL observer in onCreate when an ERROR result carries no exception.
         */
        const val ERROR_LIVEDATA_ERROR = "Error loading exception from LiveData"
        /**
         * Logged by the signing URL observer when SUCCESS arrives without a URL or a current
         * signer.
         */
        const val ERROR_LIVEDATA_SUCCESS_NO_DATA = "LiveData status success, but error loading data"

        /**
         * Request code for PostSigningActivity, matched in onActivityResult.
         */
        const val REQUEST_POST_SIGNING = 100
    }
}
