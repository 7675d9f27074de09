/*
 * Starts the SDK's signing flows: drawing a signature or initials, offline signing of a cached
 * envelope (with or without photo capture), online signing of a server envelope (optionally after
 * creating it from a local envelope), and captive signing. Each entry point first stores its
 * listener in a property whose setter mirrors it into the DSMDomain singleton, and it clears the
 * competing listener of the same kind. The envelope is then loaded through an RxJava Single on the
 * io scheduler, and the result is handled on the Android main thread. Checks run in a fixed order,
 * and the first one that fails reports through the listener, often also recording a
 * START_SIGNING_CEREMONY telemetry event through cacheStartSigningCeremony. A flow that passes
 * every check ends by starting an activity or by handing off to the offline signing delegate,
 * bracketed by the monitoring agent's preProcess/postProcess calls keyed by a performance id.
 */
package com.dalvoza.androidsdk.delegates

import android.content.Context
import android.text.TextUtils
import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.dto.BaseEnvelopeDto
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.models.EnvelopeFilter
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeCreateResponse
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSCaptiveSigningListener
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningWithPhotoListener
import com.dalvoza.androidsdk.listeners.DSOnlineSigningListener
import com.dalvoza.androidsdk.ui.DSMUI
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.CaptiveSigningActivity
import com.dalvoza.androidsdk.ui.activities.OnlineSigningActivity
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.SyncStatus
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale

/**
 * Implements IDisposableHandler by delegating to a CompositeDisposableHandler instance, which
 * provides the addDisposableToCompositeDisposable/removeDisposableFromCompositeDisposable calls
 * used by signOnline to track its envelope fetch.
 */
class DSSigningDelegate : DSBaseDelegate(), IDisposableHandler by CompositeDisposableHandler() {
    companion object {
        /**
         * Log tag for DSMLog calls; it resolves to the simple class name, "DSSigningDelegate".
         */
        internal val TAG = DSSigningDelegate::class.java.simpleName
    }

    //Listeners
    var drawListener: DSDrawListener? = null
        /**
         * The setter is private, so only drawSignature and drawInitials change this listener; each
         * assignment is also copied into DSMDomain.
         */
        private set(value) {
            field = value
            DSMDomain.getInstance().drawListener = field
        }

    /**
     * Assigning here also writes the same value into DSMDomain, so setting null (as
     * signOfflineWithPhoto does) clears it in both places.
     */
    var offlineSigningListener: DSOfflineSigningListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance().offlineSigningListener = field
        }

    /**
     * Mirrored into DSMDomain like the other listeners; signOffline sets it to null so that only
     * one offline listener is registered at a time.
     */
    var offlineSigningWithPhotoListener: DSOfflineSigningWithPhotoListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance()
                    .offlineSigningWithPhotoListener = field
        }

    /**
     * Mirrored into DSMDomain; the online and captive flows each null the other's listener, so at
     * most one of these two is set after any entry point runs.
     */
    var onlineSigningListener: DSOnlineSigningListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance()
                    .onlineSigningListener = field
        }

    /**
     * Mirrored into DSMDomain; the launchCaptiveSigning overloads set it, and signOnline and
     * createEnvelopeAndLaunchOnlineSigning clear it.
     */
    var captiveSigningListener: DSCaptiveSigningListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance().captiveSigningListener = field
        }

    /**
     * Records the listener (forwarding it to DSMDomain through the private setter) and then lets
     * DSMUI run the signature drawing with the same listener.
     */
    fun drawSignature(context: Context, drawListener: DSDrawListener) {
        // Each `object{}` creates an anonymous class inside this method, so its enclosingClass is
        // DSSigningDelegate and its enclosingMethod is drawSignature; these names label the
        // monitoring span, whose id goes to postProcess below.
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)
        this.drawListener = drawListener
        DSMUI.getInstance().drawSignature(context, drawListener)
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * Same as drawSignature, but DSMUI is asked for initials; both methods share the drawListener
     * property, so the later call replaces the earlier listener.
     */
    fun drawInitials(context: Context, drawListener: DSDrawListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)
        this.drawListener = drawListener
        DSMUI.getInstance().drawInitials(context, drawListener)
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * Gates offline signing of a locally cached envelope: the account settings in
     * DSISharedPreferences, the envelope's download and sync state, the photo-capture mode, and
     * the recipient list are checked in that order before the offline signing delegate is
     * launched.
     */
    fun signOffline(context: Context, envelopeId: String, listener: DSOfflineSigningListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)
        // Registering the plain offline listener and nulling the photo one keeps exactly one
        // offline callback active in DSMDomain.
        this.offlineSigningListener = listener
        this.offlineSigningWithPhotoListener = null
        // Resets the stored "PhotoCaptured" flag to false at the start of every plain offline
        // attempt.
        DSISharedPreferences(context).putBoolean("PhotoCaptured", false)
        // Taken before the envelope is loaded and passed to
        // launchOfflineSigningFromSigningDelegate, so the interval that starts here includes the
        // cache lookup and all checks below.
        val startTime = System.currentTimeMillis()
        val cachedEnvelopeSignle = EnvelopeRepository().getCachedEnvelopeSingle(envelopeId)
        // A null Single means the repository could not even set up the lookup; this is reported
        // synchronously, before any threading, with its own telemetry event.
        if (cachedEnvelopeSignle == null){
            cacheStartSigningCeremony(context, envelopeId, "Unable to load envelope")
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            listener.onError(DSSigningException("Unable to load envelope"))
            return
        }
        // Work runs on the io scheduler and results are observed on the main thread, so every
        // listener callback and the launch below happen on the main thread.
        cachedEnvelopeSignle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dsEnvelope ->
                    //Check if user in offline is allowed.
                    // If in session, check the envelope is available.
                    // If not in session, check the account allows offline signing
                    val sharedPreferenceUtils = DSISharedPreferences(context)

                    // hasServerAssignedId is compared with true, so a null value is treated like
                    // false and the envelope follows the local-envelope branch below.
                    if (dsEnvelope.hasServerAssignedId == true) {
                            // For a server-assigned envelope the account must have
                            // inSessionEnabled; in that case the account-level offline flags
                            // checked in the else branch are not consulted.
                            if (!sharedPreferenceUtils.inSessionEnabled) {
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                listener.onError(
                                        DSSigningException("User Account In Session is not enabled for Offline Signing"))
                                return@subscribe
                            } else {
                                // Only a fully DOWNLOADED server envelope can be signed offline;
                                // any other download status stops here.
                                if (dsEnvelope.downloadStatus != DownloadStatus.DOWNLOADED) {
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    cacheStartSigningCeremony(context, envelopeId,
                                            "Envelope is not cached for Offline Signing")
                                    listener.onError(
                                            DSSigningException("Envelope is not cached for Offline Signing"))
                                    return@subscribe
                                }
                                // Any sync status other than DEFAULT blocks signing; the status
                                // name is appended to the message, and a null status yields the
                                // text "null".
                                if (dsEnvelope.syncStatus != SyncStatus.DEFAULT) {
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    cacheStartSigningCeremony(context, envelopeId,
                                            "Cannot Sign envelope with status " + dsEnvelope.syncStatus?.name)
                                    listener.onError(
                                            DSSigningException("Cannot Sign envelope with status " + dsEnvelope.syncStatus?.name))
                                    return@subscribe
                                }
                            }
                    } else {
                        // Local envelopes (no server id) require three account settings, checked
                        // in this order: offline usage allowed, recipients allowed to sign
                        // offline, and mobile signing permitted.
                        if (!sharedPreferenceUtils.allowOfflineSigning) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "User Account does not allow offline usage.")
                            listener.onError(DSSigningException(
                                    "User Account does not allow offline usage."))
                            return@subscribe
                        }

                        if (!sharedPreferenceUtils.recipientsCanSignOffline) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "Recipient Offline Signing is disabled")
                            listener.onError(
                                    DSSigningException("Recipient Offline Signing is disabled"))
                            return@subscribe
                        }

                        if (!sharedPreferenceUtils.canSignOnMobile()) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "Mobile signing disabled.")
                            listener.onError(
                                    DSSigningException("Mobile signing disabled."))
                            return@subscribe
                        }
                    }

                    // When both photo settings are on, this API refuses and points to
                    // signOfflineWithPhoto; signOfflineWithPhoto refuses unless both are on, so
                    // each combination of the two flags admits exactly one of the two APIs.
                    if (sharedPreferenceUtils.enableSignWithPhotoOfflineSigning
                            && sharedPreferenceUtils.handleSignWithPhotoCapture) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        cacheStartSigningCeremony(context, envelopeId,
                                "Sign with Photo Capture implementation is enabled. Use signOfflineWithPhoto API to start Envelope Offline Signing")
                        listener.onError(DSSigningException(
                                "Sign with Photo Capture implementation is enabled. Use signOfflineWithPhoto API to start Envelope Offline Signing"))
                        return@subscribe
                    }
                    val recipients: List<DSEnvelopeRecipient>? = dsEnvelope.recipients
                    // A null or empty recipient list is rejected, whichever branch was taken
                    // above.
                    if (recipients == null || recipients.isEmpty()) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        cacheStartSigningCeremony(context, envelopeId,
                                "Envelope contains no recipients")
                        listener.onError(
                                DSSigningException("Envelope contains no recipients"))
                        return@subscribe
                    } else if (dsEnvelope.hasServerAssignedId != true
                            || dsEnvelope.downloadStatus != DownloadStatus.DOWNLOADED) {
                        // Check if any recipients are repeated
                        val notRepeatedRecipients = mutableSetOf<String>()
                        // Builds a key from the lowercased email, two spaces, the lowercased name,
                        // a space and the routing order; for example email "Ab", name "Lee" and
                        // order 1 give "ab  lee 1", so a second "AB"/"LEE" at order 1 is rejected
                        // while the same person at order 2 is allowed.
                        for (recipient in recipients){
                            // Missing names and emails become empty strings, so two recipients
                            // that both lack an email and a name at the same routing order count
                            // as repeated.
                            val name = recipient.signerName ?: ""
                            val email =  recipient.email ?: ""
                            if (notRepeatedRecipients.contains(email.lowercase(
                                            Locale.ENGLISH) + "  " + name.lowercase(
                                            Locale.ENGLISH) + " " + recipient.routingOrder)){
                                cacheStartSigningCeremony(context, envelopeId,
                                        "You cannot repeat a signer in offline.")
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                listener.onError(
                                        DSSigningException("You cannot repeat a signer in offline."))
                                return@subscribe
                            } else {
                                notRepeatedRecipients.add(email.lowercase(
                                        Locale.ENGLISH) + "  " + name.lowercase(
                                        Locale.ENGLISH) + " " + recipient.routingOrder)
                            }
                        }
                    }
                    // Hands off to the offline signing delegate with the start time captured
                    // above; a DSException from the launch is rewrapped as DSSigningException with
                    // the same message.
                    try {
                        DocuSign.getInstance().getOfflineSigningDelegate()
                                .launchOfflineSigningFromSigningDelegate(context, envelopeId, startTime)
                    } catch (e: DSException) {
                        listener.onError(DSSigningException(e.message))
                    }
                    // Reached after a launch or after a caught DSException; the early returns
                    // above call postProcess themselves before reporting.
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                }, { throwable: Throwable ->
                    cacheStartSigningCeremony(context, envelopeId, "No envelope found")
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    listener.onError(DSSigningException(
                            " No envelope found ${throwable.message}"))
                })
    }

    /**
     * Creates a server envelope from a locally stored one, deletes the local copy once the server
     * returns an id, and then runs online signing on the new server envelope.
     */
    fun createEnvelopeAndLaunchOnlineSigning(context: Context, localEnvelopeId: String,
                                             listener: DSOnlineSigningListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)
        // Registering the online listener clears the captive listener, matching signOnline, which
        // this flow ends in.
        this.onlineSigningListener = listener
        this.captiveSigningListener = null
        // includeDocuments = true loads the cached envelope together with its documents before the
        // creation request.
        val cachedEnvelopeSignle = EnvelopeRepository()
                .getCachedEnvelopeSingle(localEnvelopeId, includeDocuments = true)
        if (cachedEnvelopeSignle == null) {
            listener.onError(localEnvelopeId, DSSigningException(
                    "Unable to load envelope"))
            return
        }
        cachedEnvelopeSignle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dsEnvelope: DSEnvelope ->
                    val recipients: List<DSEnvelopeRecipient>? = dsEnvelope.recipients
                    // An envelope without recipients is refused before anything is sent to the
                    // server.
                    if (recipients == null || recipients.isEmpty()) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        listener.onError(localEnvelopeId, DSSigningException(
                                "Envelope contains no recipients"))
                        return@subscribe
                    }
                    // Stores in preferences whether this envelope contains anchor tags,
                    // overwriting the value left by any earlier envelope.
                    if (EnvelopeUtils.containsAnchorTags(dsEnvelope)) {
                        DSISharedPreferences(context).enableAnchorStringsDuringSync(true)
                    } else{
                        DSISharedPreferences(context).enableAnchorStringsDuringSync(false)
                    }
                    // Captured by the flatMap lambda below and read later in the success callback;
                    // it stays null unless the creation response carried an envelope id.
                    var createdEnvelopeId: String? = null
                    val envelopeRepository = EnvelopeRepository()
                    val createdEnvelopeSignle = envelopeRepository
                            .createEnvelopeFromLocalEnvelopeSingle(dsEnvelope)
                    // Chains the creation request into deleting the cached local envelope, so the
                    // local copy is removed only after the server has returned an id for the new
                    // envelope.
                    createdEnvelopeSignle.flatMap { dsCreateEnvelopeResponse: EnvelopeCreateResponse ->
                        createdEnvelopeId = dsCreateEnvelopeResponse.envelopeId
                        if (dsCreateEnvelopeResponse.envelopeId != null) {
                            return@flatMap EnvelopeRepository()
                                    .deleteCachedEnvelopeSingle(dsEnvelope)
                        }
                        return@flatMap null
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Without a server id there is nothing to sign online, so the
                                // listener gets "Unable to create envelope" keyed by the local id.
                                if (createdEnvelopeId == null) {
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    listener.onError(localEnvelopeId,
                                            DSSigningException(
                                                    "Unable to create envelope"))
                                } else {
                                    // Passing createdEnvelopeFromTemplate = true lets signOnline
                                    // report a SENT envelope that the user cannot sign as a
                                    // success rather than an error.
                                    createdEnvelopeId?.let { it ->
                                        signOnline(context, it, listener, true)
                                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    }
                                }
                            }, { throwable ->
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                // Failures of either creation or deletion arrive here and are
                                // reported against the local envelope id with the throwable's
                                // message.
                                listener.onError(localEnvelopeId,
                                        DSSigningException(throwable.message))
                            })
                }, {
                    // The error path of the initial cache load; the throwable's own message is not
                    // passed on.
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    listener.onError(localEnvelopeId,
                            DSSigningException("No envelope found"))
                })
    }

    /**
     * Public entry for an envelope that already exists on the server; it always runs the internal
     * overload with createdEnvelopeFromTemplate = false.
     */
    fun signOnline(context: Context, serverEnvelopeId: String, listener: DSOnlineSigningListener) {
        signOnline(context, serverEnvelopeId, listener, false)
    }

    /**
     * Fetches the server envelope, loads per-recipient tabs when anchor tags require it, checks
     * eligibility for the logged-in user, and then caches the envelope and opens
     * OnlineSigningActivity through cacheEnvelopeFromApiAndLaunchOnlineSigning.
     */
    internal fun signOnline(context: Context, serverEnvelopeId: String,
                            listener: DSOnlineSigningListener, createdEnvelopeFromTemplate: Boolean = false) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)

        this.onlineSigningListener = listener
        this.captiveSigningListener = null
        val filter = EnvelopeFilter(true,true,true,true)
        val service = EnvelopeService()
        val authUser: DSUser
        // Any exception while obtaining the authenticated user is reported with its message, and
        // no request is made.
        try {
            authUser = AuthUtils.getAuthUser().user
        } catch (ex: Exception) {
            listener.onError(serverEnvelopeId, DSSigningException(ex.message))
            return
        }
        // The account id of the authenticated user scopes the request; the subscriber is an
        // explicit SingleObserver so the subscription's Disposable can be tracked.
        service.getEnvelope(authUser.accountId, serverEnvelopeId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<com.dalvoza.esign.model.Envelope> {

                    // Kept so that onSuccess and onError can remove this subscription from the
                    // composite once the fetch has completed.
                    var envelopeDisposable: Disposable? = null

                    override fun onSubscribe(disposable: Disposable) {
                        this.envelopeDisposable = disposable
                        // Registering the fetch with the delegated composite handler ties this
                        // request to the handler's disposable set until one of the callbacks
                        // removes it.
                        addDisposableToCompositeDisposable(disposable)
                    }

                    override fun onSuccess(envelope: com.dalvoza.esign.model.Envelope) {
                        DSMLog.d(TAG, "Fetched envelope")
                        val user = DocuSign.getInstance()
                                .getAuthenticationDelegate()
                                .getLoggedInUser(context = context)
                        try {
                            // buildEnvelopeFomApi converts the API model into the SDK envelope; a
                            // DSEnvelopeException thrown here is caught by the outer catch below.
                            val dsEnvelope = EnvelopeDto().buildEnvelopeFomApi(envelope)
                            // Envelopes with anchor tags get the tabs of each recipient loaded separately
                            val isSupplementalAllowed = EnvelopeUtils.hasSupplementalDoc(dsEnvelope.documents)

                            // The tab requests use blockingGet, so this callable is moved onto the
                            // io scheduler to keep the blocking calls off the main thread.
                            Single.fromCallable {
                                if (EnvelopeUtils.containsAnchorTags(envelope, isSupplementalAllowed)) {
                                    // One request per recipient, made one after another; each
                                    // response replaces that recipient's tabs, built with the
                                    // recipient's status and the supplemental-document flag.
                                    dsEnvelope.recipients?.forEach{
                                        val tabResponse = service.getRecipientTabs(authUser.accountId,
                                                serverEnvelopeId, it.recipientId).blockingGet()
                                        it.tabs = BaseEnvelopeDto().buildTabsFromApi(tabResponse, it.status?.recipientStatus, isSupplementalAllowed)
                                    }
                                }
                                // Returns the same envelope object that the loop mutated; the
                                // subscriber below ignores the emitted value and uses the captured
                                // dsEnvelope directly.
                                dsEnvelope
                            }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ _ ->
                                        try {
                                            // first tells whether the logged-in user may sign
                                            // online now, and second carries the exception to
                                            // report when not.
                                            val pair = EnvelopeUtils.isEligibleForOnlineSigning(user, dsEnvelope)
                                            if (pair.first) {
                                                // Eligible envelopes are cached locally and
                                                // OnlineSigningActivity is started with the cached
                                                // id; postProcess runs right after this call is
                                                // issued.
                                                cacheEnvelopeFromApiAndLaunchOnlineSigning(context, dsEnvelope,
                                                        listener)
                                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                            } else {
                                                pair.second?.let {
                                                    // A blocked attempt is recorded as
                                                    // ONLINE_SIGNING_BLOCK_SIGNING telemetry with the
                                                    // exception's message as the reason.
                                                    cacheBlockSigningTelemetryEvent(dsEnvelope.envelopeId, it.message)
                                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                                    // A just-created envelope in SENT status reports
                                                    // onSuccess with the server id; every other blocked
                                                    // case passes the returned exception to onError.
                                                    if (createdEnvelopeFromTemplate && dsEnvelope.status == EnvelopeStatus.SENT) {
                                                        listener.onSuccess(serverEnvelopeId)
                                                    } else {
                                                        listener.onError(serverEnvelopeId, it)
                                                    }
                                                }
                                            }
                                        } catch (esdkApiException: DSEnvelopeException) {
                                            // Eligibility errors are logged in full, but the
                                            // listener gets only the generic "Cannot Sign with the
                                            // recipients" message.
                                            DSMLog.e(TAG, esdkApiException)
                                            listener.onError(serverEnvelopeId,
                                                    DSSigningException("Cannot Sign with the recipients"))
                                        }
                                    }, { throwable ->
                                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                        // A failure while loading tabs is reported with the same
                                        // generic text if it is a DSEnvelopeException, and with
                                        // its own message otherwise.
                                        listener.onError(serverEnvelopeId, DSSigningException(
                                                if (throwable is DSEnvelopeException) "Cannot Sign with the recipients" else throwable.message))
                                    })
                        } catch (esdkApiException: DSEnvelopeException) {
                            // Catches conversion failures raised synchronously in onSuccess,
                            // before the tab-loading Single was subscribed.
                            DSMLog.e(TAG, esdkApiException)
                            val dsSigningException =
                                    DSSigningException("Cannot Sign with the recipients")
                            listener.onError(serverEnvelopeId, dsSigningException)
                        }
                        // The fetch has completed by the time onSuccess runs, so its disposable is
                        // removed whatever the outcome of the follow-up work started above.
                        if (envelopeDisposable != null) {
                            removeDisposableFromCompositeDisposable(envelopeDisposable!!)
                        }
                    }

                    // A failed fetch is reported against the server id with the error's message,
                    // and the finished subscription is removed from the composite.
                    override fun onError(exception: Throwable) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        listener.onError(serverEnvelopeId,
                                DSSigningException(exception.message))
                        if (envelopeDisposable != null) {
                            removeDisposableFromCompositeDisposable(envelopeDisposable!!)
                        }
                    }
                })
    }

    /**
     * Records why online or captive signing was blocked. A null envelope id is left out, and so
     * is block_reason when there is no message.
     */
    private fun cacheBlockSigningTelemetryEvent(envelopeId: String?, error: String?,
                                                isCaptiveSigning: Boolean = false) {
        val properties: HashMap<String, String> = HashMap()
        envelopeId?.let { properties["envelopeID"] = it }
        if (error != null) {
            properties["block_reason"] = error
        }
        // Stored as the string "true" or "false"; signOnline leaves the default false, and captive
        // signing passes true.
        properties["is_captive_signing"] = isCaptiveSigning.toString()
        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
                TelemetryEventCategory.ONLINE_SIGNING_BLOCK_SIGNING.category,
                TelemetryEventCategory.ONLINE_SIGNING_BLOCK_SIGNING.event, properties)
    }

    /**
     * Records a START_SIGNING_CEREMONY telemetry event; callers in this class pass only an error
     * reason, so the three optional metrics are added only when another caller supplies positive
     * values.
     */
    fun cacheStartSigningCeremony(context: Context, envelopeId: String, error: String?, startTime: Long? = null,
                                  launchDuration: Long? = null, docsSize: Double? = null) {

        val properties: HashMap<String, String> = HashMap()
        properties["envelopeID"] = envelopeId
        // The account id comes from DSMCore at call time, not from the envelope.
        properties["accountID"] = DSMCore.getInstance().getAccountId()

        // Null, zero and negative start times are left out; a positive value is treated as epoch
        // milliseconds and formatted by DSMDateUtils.
        if (startTime != null && startTime > 0) {
            properties["signing_start_time"] = DSMDateUtils.format(Date(startTime))
        }

        if (launchDuration != null && launchDuration > 0) {
            properties["launch_duration"] = launchDuration.toString()
        }

        // Formatted to three decimals with the default locale, so 1.23456 becomes "1.235" (or
        // "1,235" in a locale that uses a decimal comma); null, zero and negative sizes are
        // omitted.
        if (docsSize != null && docsSize > 0.0) {
            properties["documents_size"] = String.format("%.3f", docsSize)
        }

        // The device RAM pair fills two entries: first goes to device_memory and second to
        // device_low_memory.
        val mem = DSMUtils.getDeviceRAMInfo(context)
        properties["device_memory"] = mem.first
        properties["device_low_memory"] = mem.second

        // The reason is added only when one is given; a call with a null error records the event
        // without error_reason.
        if (error != null) {
            properties["error_reason"] = error
        }

        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
                TelemetryEventCategory.START_SIGNING_CEREMONY.category,
                TelemetryEventCategory.START_SIGNING_CEREMONY.event, properties)
    }

    /**
     * Stores an already-fetched server envelope in the local cache and then opens
     * OnlineSigningActivity on the cached id, so online signing always works from a cached copy.
     */
    internal fun cacheEnvelopeFromApiAndLaunchOnlineSigning(context: Context,
                                                            envelope: Envelope,
                                                            listener: DSOnlineSigningListener) {
        val cacheEnvelopeFromApiSignle = EnvelopeRepository().cacheEnvelopeFromApiSingle(envelope)
        // A null Single means caching could not be started; the failure is reported against the
        // envelope's own id.
        if (cacheEnvelopeFromApiSignle == null) {
            listener.onError(envelope.envelopeId, DSSigningException(
                    "Unable to cache envelope"))
            return
        }
        cacheEnvelopeFromApiSignle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cachedEnvelopeId: String? ->
                    cacheStartOnlineSigningCeremony(cachedEnvelopeId)
                    // The activity is started with the id returned by the cache and a true flag;
                    // the start-ceremony telemetry is recorded just before it.
                    context.startActivity(OnlineSigningActivity.getIntent(context, cachedEnvelopeId!!, true))
                }, {
                    // Any caching error is reduced to the fixed "Unable to cache envelope"
                    // message.
                    listener.onError(envelope.envelopeId, DSSigningException(
                            "Unable to cache envelope"))
                })
    }


    /**
     * Records an ONLINE_SIGNING_START_CEREMONY event; the envelope id is left out when null, while
     * the account id and the captive flag are always included.
     */
    private fun cacheStartOnlineSigningCeremony(envelopeId: String?, isCaptiveSigning: Boolean = false) {
        val properties: HashMap<String, String> = HashMap()
        if (envelopeId != null) {
            properties["envelopeID"] = envelopeId
        }
        properties["accountID"] = DSMCore.getInstance().getAccountId()
        properties["is_captive_signing"] = isCaptiveSigning.toString()

        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
                TelemetryEventCategory.ONLINE_SIGNING_START_CEREMONY.category,
                TelemetryEventCategory.ONLINE_SIGNING_START_CEREMONY.event, properties)
    }

    /**
     * Gates offline signing with photo capture; it runs the same account, download, sync,
     * recipient and duplicate-signer checks as signOffline, but requires both photo settings to be
     * enabled.
     */
    fun signOfflineWithPhoto(context: Context, envelopeId: String,
                             listener: DSOfflineSigningWithPhotoListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)

        // Registering the photo listener clears the plain offline listener, the reverse of
        // signOffline.
        this.offlineSigningWithPhotoListener = listener
        this.offlineSigningListener = null
        // Taken before the envelope load and passed to the offline signing delegate, as in
        // signOffline.
        val startTime = System.currentTimeMillis()
        val cachedEnvelopeSignle = EnvelopeRepository()
                .getCachedEnvelopeSingle(envelopeId)
        if (cachedEnvelopeSignle == null) {
            cacheStartSigningCeremony(context, envelopeId, "Unable to load envelope")
            listener.onError(DSSigningException("Unable to load envelope"))
            return
        }
        cachedEnvelopeSignle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dsEnvelope ->

                    // Check if user in offline is allowed.
                    // If in session, check the envelope is available.
                    // If not in session, check the account allows offline signing
                    val sharedPreferenceUtils = DSISharedPreferences(context)

                    // As in signOffline, a null hasServerAssignedId is treated as a local
                    // envelope.
                    if (dsEnvelope.hasServerAssignedId == true) {
                        if (!sharedPreferenceUtils.inSessionEnabled) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            listener.onError(
                                    DSSigningException("User Account In Session is not enabled for Offline Signing"))
                            return@subscribe
                        } else {
                            if (dsEnvelope.downloadStatus != DownloadStatus.DOWNLOADED) {
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                cacheStartSigningCeremony(context, envelopeId,
                                        "Envelope is not cached for Offline Signing")
                                listener.onError(
                                        DSSigningException("Envelope is not cached for Offline Signing"))
                                return@subscribe
                            }
                            // Same rule as signOffline (only DEFAULT sync status may be signed),
                            // but with a fixed message instead of the status name.
                            if (dsEnvelope.syncStatus != SyncStatus.DEFAULT) {
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                cacheStartSigningCeremony(context, envelopeId,
                                        "Envelope is signed Offline and waiting for syncing")
                                listener.onError(
                                        DSSigningException("Envelope is signed Offline and waiting for syncing"))
                                return@subscribe
                            }
                        }
                    } else {
                        if (!sharedPreferenceUtils.allowOfflineSigning) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "User Account does not allow offline usage.")
                            listener.onError(DSSigningException(
                                    "User Account does not allow offline usage."))
                            return@subscribe
                        }

                        if (!sharedPreferenceUtils.recipientsCanSignOffline) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "Recipient Offline Signing is disabled")
                            listener.onError(
                                    DSSigningException("Recipient Offline Signing is disabled"))
                            return@subscribe
                        }

                        if (!sharedPreferenceUtils.canSignOnMobile()) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "Mobile signing disabled.")
                            listener.onError(
                                    DSSigningException("Mobile signing disabled."))
                            return@subscribe
                        }
                    }
                    // The photo setting must be on; if it is off, the caller is pointed back to
                    // signOffline.
                    if (!sharedPreferenceUtils.enableSignWithPhotoOfflineSigning) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        cacheStartSigningCeremony(context, envelopeId,
                                "Sign with Photo setting is not enabled. Use signOffline API to start Envelope Offline Signing")
                        listener.onError(DSSigningException(
                                "Sign with Photo setting is not enabled. Use signOffline API to start Envelope Offline Signing"))
                        return@subscribe
                    } else {
                        // With the photo setting on, the app must also handle photo capture
                        // itself; otherwise the caller is again pointed to signOffline.
                        if (sharedPreferenceUtils.enableSignWithPhotoOfflineSigning
                                && !sharedPreferenceUtils.handleSignWithPhotoCapture) {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            cacheStartSigningCeremony(context, envelopeId,
                                    "Sign with Photo Capture implementation is not enabled. Use signOffline API to start Envelope Offline Signing")
                            listener.onError(DSSigningException(
                                    "Sign with Photo Capture implementation is not enabled. Use signOffline API to start Envelope Offline Signing"))
                            return@subscribe
                        }
                    }

                    val recipients: List<DSEnvelopeRecipient>? = dsEnvelope.recipients
                    if (recipients == null || recipients.isEmpty()) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        cacheStartSigningCeremony(context, envelopeId,
                                "Envelope contains no recipients")
                        listener.onError(
                                DSSigningException("Envelope contains no recipients"))
                        return@subscribe
                    } else if (dsEnvelope.hasServerAssignedId != true
                            || dsEnvelope.downloadStatus != DownloadStatus.DOWNLOADED) {
                        // Check if any recipients are repeated
                        val notRepeatedRecipients = mutableSetOf<String>()
                        for (recipient in recipients){
                            val name = recipient.signerName ?: ""
                            val email =  recipient.email ?: ""
                            if (notRepeatedRecipients.contains(email.lowercase(
                                            Locale.ENGLISH) + "  " + name.lowercase(
                                            Locale.ENGLISH) + " " + recipient.routingOrder)){
                                cacheStartSigningCeremony(context, envelopeId,
                                        "You cannot repeat a signer in offline.")
                                listener.onError(
                                        DSSigningException("You cannot repeat a signer in offline."))
                                return@subscribe
                            } else {
                                notRepeatedRecipients.add(email.lowercase(
                                        Locale.ENGLISH) + "  " + name.lowercase(
                                        Locale.ENGLISH) + " " + recipient.routingOrder)
                            }
                        }
                    }
                    // On success and on a caught DSException, postProcess is called before
                    // returning; a DSException is rewrapped with its message.
                    try {
                        DocuSign.getInstance().getOfflineSigningDelegate()
                                .launchOfflineSigningFromSigningDelegate(context, envelopeId, startTime)
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    } catch (e: DSException) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        listener.onError(DSSigningException(e.message))
                    }
                }, {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    cacheStartSigningCeremony(context, envelopeId, "No envelope found")
                    listener.onError(DSSigningException(
                            "No envelope found"))
                })
    }

    /**
     * Opens CaptiveSigningActivity for a signing URL that the caller already has; no envelope is
     * fetched or validated, and envelopeId and recipientId may be null.
     */
    fun launchCaptiveSigning(context: Context, signingURL: String, envelopeId: String?,
                             recipientId: String?, listener: DSCaptiveSigningListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)

        // Captive and online listeners replace each other, so a later online flow clears this
        // listener.
        captiveSigningListener = listener
        onlineSigningListener = null

        // Writes isAuthNeeded = false to preferences before the activity starts.
        DSISharedPreferences(context).isAuthNeeded = false

        // The start-ceremony telemetry is marked captive, and the envelope id is omitted when
        // null.
        cacheStartOnlineSigningCeremony(envelopeId, true)
        context.startActivity(CaptiveSigningActivity.getIntent(context, envelopeId, null,
                recipientId, signingURL))
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * Captive signing for a recipient chosen by clientUserId: both ids are validated, the envelope
     * is fetched and checked for captive eligibility, the matching recipient's email and name are
     * validated, and the envelope is cached before CaptiveSigningActivity starts.
     */
    fun launchCaptiveSigning(context: Context, envelopeId: String,
                             recipientClientUserId: String, listener: DSCaptiveSigningListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(
                object{}.javaClass.enclosingClass?.simpleName,
                object{}.javaClass.enclosingMethod?.name)

        captiveSigningListener = listener
        onlineSigningListener = null

        // TextUtils.isEmpty is true for null or zero-length text, so a blank id is rejected with a
        // localized message before any request is made.
        if (TextUtils.isEmpty(envelopeId)) {
            DSMLog.e(TAG, "EnvelopeId is empty")
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            listener.onError(envelopeId, DSSigningException(
                    context.resources.getString(R.string.ds_error_envelope_id_empty)))
            return
        }
        if (TextUtils.isEmpty(recipientClientUserId)) {
            DSMLog.e(TAG, "RecipientClientUserId is empty")
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            listener.onError(envelopeId, DSSigningException(
                    context.resources.getString(R.string.ds_error_recipient_client_user_id_empty)))
            return
        }

        // Fetch Envelope
        val filter = EnvelopeFilter(false,true,true,false)
        // Fetched through the repository with a different filter from signOnline, and without the
        // per-recipient tab loading that signOnline does.
        EnvelopeRepository()
                .fetchEnvelopeSingle(envelopeId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelope: com.dalvoza.esign.model.Envelope ->
                    DSMLog.d(TAG, "Fetched envelope")
                    val user = DocuSign.getInstance()
                            .getAuthenticationDelegate()
                            .getLoggedInUser(context = context)
                    try {
                        val dsEnvelope = EnvelopeDto().buildEnvelopeFomApi(envelope)
                        // The third argument true asks isEligibleForOnlineSigning to apply its
                        // captive-signing rules.
                        val pair =
                                EnvelopeUtils.isEligibleForOnlineSigning(user, dsEnvelope, true)
                        if (pair.first) {
                            // Keeps only recipients whose clientUserId equals the requested one; a
                            // null recipient list gives null, and both null and empty are reported
                            // as no captive recipients.
                            val filterRecipients  = dsEnvelope.recipients?.filter {
                                it.clientUserId == recipientClientUserId
                            }

                            if (filterRecipients == null || filterRecipients.isEmpty()) {
                                DSMLog.e(TAG, "No captive signing recipients")
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                listener.onError(envelopeId, DSSigningException(
                                        context.resources.getString(
                                                R.string.ds_error_no_captive_signing_recipients)))
                            } else {
                                // When several recipients share the clientUserId, the first in
                                // list order is used.
                                val dsRecipient = filterRecipients.first()
                                // This value equals recipientClientUserId because of the filter
                                // above, so it is non-null, which the `!!` passed to the activity
                                // relies on.
                                val clientUserId: String? = dsRecipient.clientUserId
                                val recipientEmail = dsRecipient.email
                                val recipientName = dsRecipient.signerName
                                if (TextUtils.isEmpty(recipientClientUserId)) {
                                    DSMLog.e(TAG, "RecipientClientUserId is empty")
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    listener.onError(envelopeId,
                                            DSSigningException(context.resources.getString(
                                                    R.string.ds_error_recipient_client_user_id_empty)))
                                    return@subscribe
                                } else if (recipientClientUserId.length > 100) {
                                    DSMLog.e(TAG, "RecipientClientUserId length cannot be more than 100")
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    listener.onError(envelopeId,
                                            DSSigningException(context.resources.getString(
                                                    R.string.ds_error_recipient_client_user_id_max_length)))
                                    return@subscribe
                                }
                                // The matched recipient must have a non-empty email that
                                // DSMUtils.isEmailValid accepts; each failure has its own
                                // localized message.
                                if (TextUtils.isEmpty(recipientEmail)) {
                                    DSMLog.e(TAG, "Recipient Email is empty")
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    listener.onError(envelopeId,
                                            DSSigningException(
                                                    context.resources.getString(R.string.ds_error_recipient_email_empty)))
                                    return@subscribe
                                } else if (!DSMUtils.isEmailValid(recipientEmail)) {
                                    DSMLog.e(TAG, "Recipient Email is not valid")
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    listener.onError(envelopeId,
                                            DSSigningException(
                                                    context.resources.getString(R.string.ds_error_recipient_email_invalid)))
                                    return@subscribe
                                }
                                // A recipient without a signer name is refused as well; all checks
                                // on the recipient happen before any caching.
                                if (TextUtils.isEmpty(recipientName)) {
                                    DSMLog.e(TAG, "Recipient name is empty")
                                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                    listener.onError(envelopeId,
                                            DSSigningException(
                                                    context.resources.getString(R.string.ds_error_recipient_name_empty)))
                                    return@subscribe
                                }
                                // Only an envelope that passed every check is written to the local
                                // cache; a null Single is reported against the envelope's own id.
                                val cacheEnvelopeFromApiSignle = EnvelopeRepository()
                                        .cacheEnvelopeFromApiSingle(dsEnvelope)
                                if (cacheEnvelopeFromApiSignle == null) {
                                    listener.onError(dsEnvelope.envelopeId, DSSigningException(
                                            "Unable to cache envelope"))
                                    return@subscribe
                                }
                                cacheEnvelopeFromApiSignle
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ cachedEnvelopeId: String? ->
                                            cacheStartOnlineSigningCeremony(cachedEnvelopeId, true)
                                            // The activity receives the cached envelope id and the
                                            // recipient's clientUserId; the telemetry before it is
                                            // marked captive.
                                            context.startActivity(CaptiveSigningActivity.getIntent(context,
                                                    cachedEnvelopeId,
                                                    clientUserId!!))
                                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                        }, {exception ->
                                            DSMLog.e(TAG, exception)
                                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                            // Caching errors are logged and passed on with their
                                            // own message.
                                            listener.onError(envelopeId, DSSigningException(exception.message))
                                        })
                            }
                        } else {
                            // A blocked captive attempt records ONLINE_SIGNING_BLOCK_SIGNING
                            // telemetry with is_captive_signing = true and passes the returned
                            // exception to the listener unchanged.
                            pair.second?.let {
                                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                                cacheBlockSigningTelemetryEvent(dsEnvelope.envelopeId, it.message, true)
                                listener.onError(envelopeId, it)
                            }
                        }
                    } catch (esdkApiException: DSEnvelopeException) {
                        // Unlike signOnline, a DSEnvelopeException from conversion or eligibility
                        // is passed on with its own message, not a generic one.
                        listener.onError(envelopeId, DSSigningException(esdkApiException.message))
                    }
                }, { exception ->
                    DSMLog.e(TAG, exception)
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    // Fetch errors are logged and reported against the requested envelope id with
                    // the error's message.
                    listener.onError(envelopeId, DSSigningException(exception.message))
                })
    }
}
