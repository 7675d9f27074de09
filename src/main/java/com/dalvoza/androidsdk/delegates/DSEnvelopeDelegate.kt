package com.dalvoza.androidsdk.delegates

import android.content.Context
import android.net.Uri
import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.connector.DSMSDKConnector
import com.dalvoza.androidsdk.connector.offline.DSMOfflineEvent
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMRestException
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMNetworkUtils
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.dto.BaseEnvelopeDto
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeFromEnvelopeDefaultsListener
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeFromTemplateListener
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeListener
import com.dalvoza.androidsdk.domain.listeners.ReplaceCachedEnvelopeListener
import com.dalvoza.androidsdk.domain.listeners.UpdateDSEnvelopeListener
import com.dalvoza.androidsdk.domain.listeners.UpdateEnvelopeRecipientListener
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.models.EnvelopeFilter
import com.dalvoza.androidsdk.domain.rest.service.AccountService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSPage
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.exceptions.DocuSignNotInitializedException
import com.dalvoza.androidsdk.listeners.DSCacheEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSComposeAndSendEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSDeleteCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSDownloadCompletedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSGetCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSGetEnvelopeIdsListener
import com.dalvoza.androidsdk.listeners.DSGetEnvelopeListListener
import com.dalvoza.androidsdk.listeners.DSGetEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSSyncAllEnvelopesListener
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import com.dalvoza.androidsdk.pdf.domain.utils.FileUtils
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.util.DSListFilter
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.SyncStatus
import com.dalvoza.esign.model.AccountSettingsInformation
import io.reactivex.CompletableObserver
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URI
import java.util.HashMap
import java.util.UUID

/**
 * Disposable handling is delegated to a CompositeDisposableHandler. Only the subscriptions made
 * with observer objects (envelope upload, recipient sync, account settings update and remote
 * caching) register their Disposable through addDisposableToCompositeDisposable; the lambda-based
 * subscriptions do not.
 */
class DSEnvelopeDelegate : DSBaseDelegate(), IDisposableHandler by CompositeDisposableHandler() {

    companion object {
        internal const val TAG = "DSEnvelopeDelegate"
        /**
         * The flag lives in the companion, so it is shared by every delegate instance in the
         * process. syncAllEnvelopes sets it, and each terminal path of the sync-all flow clears
         * it. syncEnvelope also reads it, so an IN_PROGRESS envelope may be synced again only
         * while a sync-all run is active.
         */
        private var syncAllStarted = false
        /**
         * The rail count used when parallel syncing is enabled in preferences; when it is
         * disabled, one rail is used, so envelopes sync one after another.
         */
        private const val ENVELOPES_TO_SYNC_IN_BATCH = 5
    }

    /**
     * The three collaborators below can be replaced through the internal setters; a Single that is
     * already subscribed keeps the instance it was built from.
     */
    private var envelopeRepository: EnvelopeRepository = EnvelopeRepository()
    private var envelopeService = EnvelopeService()
    internal var accountService = AccountService()
        private set

    internal fun setEnvelopeRepository(envelopeRepository: EnvelopeRepository) {
        this.envelopeRepository = envelopeRepository
    }

    internal fun setEnvelopeService(envelopeService: EnvelopeService) {
        this.envelopeService = envelopeService
    }

    internal fun setAccountService(accountService: AccountService) {
        this.accountService = accountService
    }

    /**
     * A null template is rejected synchronously with code 2, before any background work starts. A
     * repository error that is already a DSEnvelopeException reaches the listener unchanged; any
     * other error is replaced by code 1 and its message is lost.
     */
    internal fun cacheEnvelopeFromTemplate(
            template: DSTemplateDefinition?,
            pdfToAddUri: URI?,
            insertPdfAtPosition: DSDocumentInsertAtPosition?,
            cacheEnvelopeListener: CacheEnvelopeFromTemplateListener
    ) {
        template ?: run {
            cacheEnvelopeListener.onError(DSEnvelopeException("2", "Null template - cannot convert"))
            return
        }
        // The repository work runs on the io scheduler and the listener is called on the main
        // thread; most methods below use the same pairing.
        envelopeRepository.getCacheTemplateSingle(template, pdfToAddUri, insertPdfAtPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelope ->
                    cacheEnvelopeListener.onComplete(envelope)
                }, { error ->
                    if (error is DSEnvelopeException) {
                        cacheEnvelopeListener.onError(error)
                    } else {
                        cacheEnvelopeListener.onError(DSEnvelopeException("1", "Failed to convert template to envelope"))
                    }
                })
    }

    /**
     * Every repository failure is wrapped as code 200 and keeps only the original message.
     */
    internal fun cacheEnvelopeFromEnvelopeDefaults(
            template: DSTemplateDefinition,
            envelopeDefaults: DSEnvelopeDefaults,
            pdfToAddUri: URI?,
            insertPdfAtPosition: DSDocumentInsertAtPosition?,
            cacheEnvelopeListener: CacheEnvelopeFromEnvelopeDefaultsListener
    ) {
        envelopeRepository.getCacheEnvelopeSingle(template, envelopeDefaults, pdfToAddUri, insertPdfAtPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelope ->
                    cacheEnvelopeListener.onComplete(envelope)
                }, { error ->
                    cacheEnvelopeListener.onError(DSEnvelopeException("200", error.message))
                })
    }

    /**
     * On failure the listener always receives code 17 with a fixed message, and the underlying
     * cause is not passed on. postProcess runs on both outcomes, so the monitoring interval spans
     * the database write.
     */
    fun cacheEnvelope(envelope: DSEnvelope, cacheEnvelopeListener: CacheEnvelopeListener) {
        // The class and method names are read through the enclosing class and enclosing method of
        // an anonymous object. The id is null when the core is not initialised, and the later
        // postProcess calls then do nothing.
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        envelopeRepository.getCacheEnvelopeSingle(envelope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dsEnvelope ->
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    cacheEnvelopeListener.onComplete(dsEnvelope)
                }, {
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    cacheEnvelopeListener.onError(DSEnvelopeException("17", "Failed to cache envelope"))
                })
    }

    /**
     * Every step is a safe call, so if the repository returns no Single, nothing is subscribed and
     * the listener is never called. Failures become code 15 with the original message.
     */
    fun getCachedEnvelopeList(listFilter: DSListFilter, syncStatusList: List<SyncStatus>, listener: DSGetEnvelopeListListener) {
        envelopeRepository.getEnvelopeListSingle(listFilter, syncStatusList)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ envelopeList ->
                    listener.onSuccess(envelopeList)
                }, {
                    listener.onError(DSEnvelopeException("15", it.message))
                })
    }

    fun getCachedEnvelope(envelopeId: String, includeDocuments: Boolean = false, cachedEnvelopeListener: DSGetCachedEnvelopeListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        // A null Single from the repository is reported synchronously as code 15, "No cached
        // envelope found", and the method returns without subscribing. Query failures arrive later
        // as code 16, with the cause's message appended.
        val envelopeSingle = envelopeRepository?.getCachedEnvelopeSingle(envelopeId, includeDocuments = includeDocuments)
                ?: run {
            return cachedEnvelopeListener.onError(DSEnvelopeException("15", "No cached envelope found"))
        }

                envelopeSingle?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ envelope ->
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    cachedEnvelopeListener.onComplete(envelope)
                }, {
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    cachedEnvelopeListener.onError(DSEnvelopeException("16", "Error occurred while fetching the envelope from DB ${it.message}"))
                })
        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
        return
    }

    /**
     * A lighter lookup with the same codes, 15 for no Single and 16 for a query failure, and no
     * monitoring. It is called only by downloadCompletedEnvelopeDocument, to learn whether the
     * envelope is cached.
     */
    private fun getCachedEnvelopeLite(envelopeId: String, cachedEnvelopeListener: DSGetCachedEnvelopeListener) {
        val envelopeSingle = envelopeRepository?.getCachedEnvelopeLiteSingle(envelopeId)
                ?: run {
            return cachedEnvelopeListener.onError(DSEnvelopeException("15", "No cached envelope found"))
        }

        envelopeSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelope ->
                    cachedEnvelopeListener.onComplete(envelope)
                }, {
                    cachedEnvelopeListener.onError(DSEnvelopeException("16", "Error occurred while fetching the envelope from DB ${it.message}"))
                })
    }

    /**
     * Persists the envelope's current fields and hands back the id the repository emits. Any
     * failure becomes code 21. The sync flow uses it twice: to store IN_PROGRESS before uploading,
     * and to store COMPLETED or FAILED afterwards.
     */
    internal fun updateDSEnvelope(envelope: DSEnvelope, updateDSEnvelopeListener: UpdateDSEnvelopeListener) {
        envelopeRepository.updateDSEnvelopeSingle(envelope).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelopeId ->
                    updateDSEnvelopeListener.onComplete(envelopeId)
                }, {
                    updateDSEnvelopeListener.onError(DSEnvelopeException("21", "Failed to update envelope"))
                })
    }

    /**
     * On success the listener receives the recipient and id that were passed in, not the
     * repository's result, which is ignored. Any failure becomes code 20.
     */
    internal fun updateEnvelopeRecipient(envelopeRecipient: DSEnvelopeRecipient, envelopeId: String, updateEnvelopeRecipientListener: UpdateEnvelopeRecipientListener) {
        envelopeRepository.updateEnvelopeRecipientSingle(envelopeRecipient, envelopeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    updateEnvelopeRecipientListener.onComplete(envelopeRecipient, envelopeId)
                }, {
                    updateEnvelopeRecipientListener.onError(DSEnvelopeException("20", "Failed to update recipient"))
                })
    }

    fun composeAndSendEnvelope(envelope: DSEnvelope, listener: DSComposeAndSendEnvelopeListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)

        // When the subject is missing, it becomes the localized default subject, a space and the
        // envelope name. For example, with the name "Lease" the subject becomes "<default subject>
        // Lease"; a null name adds nothing after the space.
        if (envelope.emailSubject.isNullOrEmpty()) {
            envelope.emailSubject = DocuSign.getInstance()?.applicationContext?.getString(R.string.ds_compose_envelope_default_subject) + " " + (envelope.envelopeName
                    ?: "")
        }

        // The anchor-tag flag is computed before validation so that both the success and the
        // failure telemetry events can report it.
        val containsAnchorTags = EnvelopeUtils.containsAnchorTags(envelope)

        try {
            // validate throws DSEnvelopeException for an invalid envelope. That exception is
            // handled by the catch below, which records failure telemetry and reports to the
            // listener; exceptions of other types are not caught here.
            envelope.validate()
            // If the signed-in user cannot be resolved, the envelope is treated as not signable
            // offline, and that path continues instead of failing.
            val canSignOffline = try {
                EnvelopeUtils.canSignOffline(AuthUtils.getAuthUser().user, envelope.recipients)
            } catch (ex: DSAuthenticationException) {
                DSMLog.e(ex.message)
                false
            }

            // An envelope that cannot be signed offline gets a fresh random transaction id and
            // PENDING status. PENDING is one of the statuses that syncEnvelope and
            // syncAllEnvelopes accept, so those methods will later upload it. An envelope that can
            // be signed offline keeps its existing sync status.
            if (!canSignOffline) {
                envelope.transactionId = UUID.randomUUID().toString()
                envelope.syncStatus = SyncStatus.PENDING
            }
            // The status is set to SENT before caching on both branches, so the stored copy is
            // already marked as sent.
            envelope.status = EnvelopeStatus.SENT

            // The listener receives the same envelope object that was mutated above, not the id
            // that the cache step emits. A cache failure keeps its error code and message.
            cacheEnvelope(envelope, object: CacheEnvelopeListener {
                override fun onComplete(envelopeId: String) {
                    try {
                        val hashMap = hashMapOf<String, String>()
                        hashMap["envelopeID"] = envelope.envelopeId
                        hashMap["success"] = Status.YES.state
                        hashMap["created_from_template"] = Status.NO.state
                        hashMap["anchor_tags"] = containsAnchorTags.toString()
                        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(TelemetryEventCategory.ENVELOPE_CREATION.category,TelemetryEventCategory.ENVELOPE_CREATION.event,hashMap);
                    }catch(ex: Exception){
                        DSMLog.d(TAG, "Sending telemetry event error $ex")
                    }
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    listener.onComplete(envelope)
                }

                override fun onError(error: DSEnvelopeException) {
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    listener.onError(DSEnvelopeException(error.errorCode, error.errorMsg))
                }
            })
        } catch (ex: DSEnvelopeException) {
            // Failure telemetry adds error_reason only when the validation exception has a
            // message.
            val hashMap = hashMapOf<String, String>()
            hashMap["envelopeID"] = envelope.envelopeId
            hashMap["success"] = Status.NO.state
            hashMap["created_from_template"] = Status.NO.state
            hashMap["anchor_tags"] = containsAnchorTags.toString()
            ex.message?.let { hashMap["error_reason"] = it }

            DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(TelemetryEventCategory.ENVELOPE_CREATION.category,
                    TelemetryEventCategory.ENVELOPE_CREATION.event,hashMap);
            DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            listener.onError(ex)

        }
    }

    /**
     * Asks the repository to move the cached local envelope to the server-assigned id. Any failure
     * becomes code 30.
     */
    internal fun replaceEnvelope(localEnvelope: DSEnvelope, serverEnvelopeId: String, listener: ReplaceCachedEnvelopeListener) {
        envelopeRepository.replaceDSEnvelopeSingle(localEnvelope, serverEnvelopeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelopeId ->
                    listener.onComplete(envelopeId)
                }, {
                    listener.onError(DSEnvelopeException("30", "Failed to replace envelope"))
                })

    }

    /**
     * Loads the cached envelope with its documents and then deletes it through the overload that
     * takes an envelope. A failed lookup is forwarded unchanged, so the listener may receive code
     * 15 or 16 instead of a deletion code.
     */
    fun deleteCachedEnvelope(envelopeId: String, listener: DSDeleteCachedEnvelopeListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        getCachedEnvelope(envelopeId, true, object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                deleteCachedEnvelope(envelope, listener)
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            }

            override fun onError(error: DSEnvelopeException) {
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                listener.onError(error)
            }
        })
    }

    /**
     * A null Single from the repository is reported synchronously as code 23. A failed deletion
     * becomes code 22, with the cause's message appended.
     */
    internal fun deleteCachedEnvelope(envelope: DSEnvelope, listener: DSDeleteCachedEnvelopeListener) {
        val envelopeDeleteSingle = envelopeRepository.deleteCachedEnvelopeSingle(envelope)
                ?: run {
                    listener.onError(DSEnvelopeException("23", "Error in accessing DB"))
                    return
                }

        envelopeDeleteSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelopeId ->
                    listener.onSuccess(envelopeId)
                }, { error ->
                    listener.onError(DSEnvelopeException("22", "Unable to delete envelope from DB ${error.message}"))
                })
    }

    /**
     * Rejects the sync before touching the database when the network is unusable. No network gives
     * code 25; a network that is available but not fast gives code 39; a fast network with a weak
     * signal gives code 40. Each rejection records SYNC_ERROR telemetry and passes null as the
     * retry count. deleteCachedEnvelope decides whether the local copy is removed after a
     * successful upload.
     */
    fun syncEnvelope(envelopeId: String, listener: DSSyncEnvelopeListener, deleteCachedEnvelope: Boolean = true) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        val networkAndAvailability = DSMNetworkUtils.getInstance().getNetworkAndAvailability();

        if (!networkAndAvailability.available || !networkAndAvailability.isFastConnection) {
            var dsOfflineSigningException = if (!networkAndAvailability.available)
                DSSyncException("25", "Unable to sync offline signed envelope due to no Network Connection")
            else
                DSSyncException("39", "Unable to sync offline signed envelope due to slow network connection")
            cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
            DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            listener.onError(dsOfflineSigningException, envelopeId, null)
            return
        }
        val context: Context = DocuSign.getInstance().applicationContext
        if (!DSMNetworkUtils.getInstance().isGoodSignalLevel(context)) {
            var dsOfflineSigningException = DSSyncException("40", "Unable to sync offline signed envelope due to low network signal")
            cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
            DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            listener.onError(dsOfflineSigningException, envelopeId, null)
            return
        }

        getCachedEnvelope(envelopeId, true, object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                // The envelope is accepted when it is PENDING or FAILED, or when it is IN_PROGRESS
                // while a sync-all run is active, so that sync-all can resume envelopes left in
                // progress. A standalone call on an IN_PROGRESS or COMPLETED envelope gets code 24
                // together with its current retry count.
                if (!(envelope.syncStatus == SyncStatus.PENDING || envelope.syncStatus == SyncStatus.FAILED || (envelope.syncStatus == SyncStatus.IN_PROGRESS && syncAllStarted))) {
                    var dsOfflineSigningException: DSSyncException = DSSyncException("24", "Unable to sync offline signed envelope. Envelope is in neither Sync Pending nor Sync Failed status")
                    cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    listener.onError(dsOfflineSigningException, envelopeId, envelope.syncRetryCount)
                    return
                }

                // The envelope is marked IN_PROGRESS and its retry count goes up by one; a null
                // count becomes 1, and a count of 2 becomes 3. startSync runs only after this
                // state has been written, so a failed write reports the database error code as a
                // sync exception and no upload is attempted.
                envelope.syncStatus = SyncStatus.IN_PROGRESS
                envelope.syncRetryCount = (envelope.syncRetryCount ?: 0) + 1

                updateDSEnvelope(envelope, object : UpdateDSEnvelopeListener {
                    override fun onComplete(updatedEnvelopeId: String) {
                        startSync(envelope, listener, deleteCachedEnvelope)
                        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    }

                    override fun onError(error: DSEnvelopeException) {
                        val dsOfflineSigningException = DSSyncException(error.errorCode, error.message)
                        cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
                        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                        listener.onError(dsOfflineSigningException, envelopeId, envelope.syncRetryCount)
                    }
                })

            }

            override fun onError(error: DSEnvelopeException) {
                val dsOfflineSigningException = DSSyncException(error.errorCode, error.message)
                cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                // When the envelope could not be loaded, the retry count is unknown, so 0 is
                // reported.
                listener.onError(dsOfflineSigningException, envelopeId, 0)
            }
        })
    }

    /**
     * An envelope that has a server-assigned id and was downloaded, as cacheRemoteEnvelope leaves
     * it, already exists on the server, so only its recipients are synced. Any other envelope,
     * including one whose hasServerAssignedId is null, is uploaded in full.
     */
    internal fun startSync(envelope: DSEnvelope, listener: DSSyncEnvelopeListener, deleteCachedEnvelope: Boolean) {

        if (envelope.hasServerAssignedId == true && envelope.downloadStatus == DownloadStatus.DOWNLOADED) {
            syncRecipients(envelope, listener, deleteCachedEnvelope)
        } else {
            syncEnvelope(envelope.envelopeId, envelope, listener, deleteCachedEnvelope)
        }
    }

    /**
     * Uploads a locally created envelope. The server's envelope id is mapped to an empty string
     * when it is absent, because a Single cannot emit null.
     */
    private fun syncEnvelope(localEnvelopeId: String, envelope: DSEnvelope, listener: DSSyncEnvelopeListener, deleteCachedEnvelope: Boolean) {

        val containsAnchorTags = EnvelopeUtils.containsAnchorTags(envelope)
        envelopeRepository.syncEnvelopeSingle(envelope).subscribeOn(Schedulers.io())
                .map { response -> response.envelopeId.orEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SingleObserver<String> {
                            override fun onSubscribe(d: Disposable) {
                                addDisposableToCompositeDisposable(d)
                            }

                            override fun onSuccess(serverEnvelopeId: String) {
                                // When deletion is requested and succeeds, telemetry records the
                                // delete as "true" and the listener gets the local and server ids.
                                // When deletion fails, or was not requested, replaceEnvelope moves
                                // the local row to the server id and the delete outcome is
                                // recorded as "false" or null.
                                if (deleteCachedEnvelope) {
                                    deleteCachedEnvelope(envelope, object : DSDeleteCachedEnvelopeListener {
                                        override fun onSuccess(envelopeId: String) {
                                            cacheSyncTelemetryEvent(localEnvelopeId, serverEnvelopeId, true, null, "true", null, containsAnchorTags)
                                            listener.onSuccess(localEnvelopeId, serverEnvelopeId)
                                        }

                                        override fun onError(exception: DSEnvelopeException) {
                                            replaceEnvelope(envelope, serverEnvelopeId, "false", listener)
                                        }
                                    })
                                } else {
                                    replaceEnvelope(envelope, serverEnvelopeId, null, listener)
                                }
                            }

                            override fun onError(e: Throwable) {
                                // An upload failure marks the envelope FAILED through
                                // updateEnvelopeAfterSync. A throwable that is not a DSException
                                // is passed as null, so the reported error falls back to code 24.
                                updateEnvelopeAfterSync(envelope, listener, false, null, e as? DSException, containsAnchorTags)
                            }
                        }
                )
    }

    /**
     * Removes the cached page image files of a synced envelope; it does nothing when the list is
     * null or empty. Clearing the files of the combined document needs an initialised core,
     * because the core is dereferenced with !!.
     */
    private fun deletePages(pages: List<DSPage>?, combinedDocumentId: String?) {
        if (pages.isNullOrEmpty().not()) {
            for (page in pages!!) {
                var pageLocalUri = Uri.parse(page.uri.toString()).toString()

                //Firstly delete the page from FileUtil
                FileUtils.deleteRecursively(File(pageLocalUri))

                //Secondly delete all the pages associated with the combined document ID
                combinedDocumentId?.let { FileUtils.clearPageFiles(DSMCore.getInstance()!!.context, it) }
            }
        }
    }

    /**
     * Stores the final sync status and reports the result. Success sets COMPLETED, deletes the
     * page files and sends OnSyncComplete; failure sets FAILED and sends OnSyncFailed. Whether the
     * database write succeeds changes only the update_envelope_status_after_sync telemetry flag,
     * never which listener method is called. On success the listener receives the envelope's own
     * id as both the local and the server id.
     */
    internal fun updateEnvelopeAfterSync(envelope: DSEnvelope, listener: DSSyncEnvelopeListener,
                                        isSyncSuccess: Boolean, deleteSuccess: String?, syncException: DSException? = null, hasAnchorTags: Boolean?) {

        val envelopeId: String = envelope.envelopeId
        // Without a DSException, the failure is reported as code 24 with a generic message. The
        // original exception's code and message are otherwise copied into a new sync exception.
        var dsOfflineSigningException: DSSyncException = syncException?.let {
            DSSyncException(it.errorCode, it.message)
        } ?: DSSyncException("24", "Unable to sync offline signed envelope")

        if (isSyncSuccess) {
            envelope.syncStatus = SyncStatus.COMPLETED
            deletePages(envelope.combinedDocumentPages, envelope.combinedDocumentId)

            // When no offline signing connector is registered, no event is sent.
            DSMSDKConnector.getOfflineSigningConnector()?.onEvent(DSMOfflineEvent.OnSyncComplete(envelopeId))
        } else {
            envelope.syncStatus = SyncStatus.FAILED
            DSMSDKConnector.getOfflineSigningConnector()?.onEvent(DSMOfflineEvent.OnSyncFailed(envelopeId, syncException?.errorMsg))
        }
        updateDSEnvelope(envelope, object : UpdateDSEnvelopeListener {
            override fun onComplete(updatedEnvelopeId: String) {
                if (isSyncSuccess) {
                    cacheSyncTelemetryEvent(envelopeId, envelopeId, true, null, deleteSuccess, true, hasAnchorTags)
                    listener.onSuccess(envelopeId, envelopeId)
                } else {
                    cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}",
                            deleteSuccess, true, hasAnchorTags)
                    listener.onError(dsOfflineSigningException, envelopeId, envelope.syncRetryCount)
                }
            }

            override fun onError(error: DSEnvelopeException) {
                if (isSyncSuccess) {
                    cacheSyncTelemetryEvent(envelopeId, envelopeId, true, null, deleteSuccess, false, hasAnchorTags)
                    listener.onSuccess(envelopeId, envelopeId)
                } else {
                    cacheSyncTelemetryEvent(envelopeId, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}",
                            deleteSuccess, false, hasAnchorTags)
                    listener.onError(dsOfflineSigningException, envelopeId, envelope.syncRetryCount)
                }
            }
        })
    }

    /**
     * Builds one telemetry record for a sync attempt. The ids are omitted when null, while the
     * delete flag, the anchor flag and the status-update flag are written as the text "null" when
     * absent. A non-null error switches the category from SYNC_SIGNING to SYNC_ERROR and adds
     * error_reason. For example, syncSuccess false with error "25 : ..." records SYNC_ERROR with
     * sync_success set to the NO value.
     */
    internal fun cacheSyncTelemetryEvent(envelopeId: String?, serverEnvelopeId: String?, syncSuccess: Boolean, error: String?,
                                deleteEnvelopeAfterSync: String? = null, updateEnvelopeStatus: Boolean? = null, hasAnchorTags: Boolean? = null) {
        val dsmCore = DSMCore.getInstance()
        val hashMap = HashMap<String, String>()
        hashMap["accountID"] = dsmCore.accountId
        envelopeId?.let { hashMap["envelopeID"] = it }
        serverEnvelopeId?.let { hashMap["serverEnvelopeID"] = it }
        hashMap["sync_success"] = (if (syncSuccess) Status.YES else Status.NO).state
        hashMap["delete_envelope_after_sync_success"] = deleteEnvelopeAfterSync ?: "null"
        hashMap["anchor_tags"] = hasAnchorTags?.toString() ?: "null"
        hashMap["update_envelope_status_after_sync"] = updateEnvelopeStatus?.let { if (it) Status.YES else Status.NO }?.state ?: "null"

        // When the SDK is not initialised, empty strings stand in for the memory values, so the
        // record is still built.
        val deviceRamInfo = try {
            DSMUtils.getDeviceRAMInfo(DocuSign.getInstance().applicationContext)
        } catch (ex: DocuSignNotInitializedException) {
            //DocuSign is not initialized to send telemetry event
            Pair("", "")
        }
        hashMap["device_memory"] = deviceRamInfo.first
        hashMap["device_low_memory"] = deviceRamInfo.second
        hashMap["parallel_sync_enabled"] = (if (DSISharedPreferences(DocuSign.getInstance().applicationContext).enableParallelSyncing) Status.YES else Status.NO).state

        var telemetryEvent = TelemetryEventCategory.SYNC_SIGNING
        error?.let {
            telemetryEvent = TelemetryEventCategory.SYNC_ERROR
            hashMap["error_reason"] = error
        }
        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(telemetryEvent.category, telemetryEvent.event, hashMap)
    }

    /**
     * The server already holds the envelope, so the local copy is marked as server-assigned and
     * COMPLETED and its page files are deleted before the id replacement. Both outcomes of the
     * replacement report success to the listener; only the update_envelope_status_after_sync
     * telemetry flag differs, true or false.
     */
    internal fun replaceEnvelope(envelope: DSEnvelope, serverEnvelopeId: String, deleteSuccess: String?, listener: DSSyncEnvelopeListener) {
        envelope.hasServerAssignedId = true
        envelope.syncStatus = SyncStatus.COMPLETED
        deletePages(envelope.combinedDocumentPages, envelope.combinedDocumentId)

        val hasAnchorTags: Boolean = EnvelopeUtils.containsAnchorTags(envelope)
        replaceEnvelope(envelope, serverEnvelopeId, object : ReplaceCachedEnvelopeListener {
            override fun onComplete(envelopeId: String) {
                cacheSyncTelemetryEvent(envelope.envelopeId, serverEnvelopeId, true, null,
                        deleteSuccess, true, hasAnchorTags)
                listener.onSuccess(envelope.envelopeId, serverEnvelopeId);
            }

            override fun onError(error: DSEnvelopeException) {
                DSMLog.e(DSEnvelopeDelegate.TAG, "Error while replacing the envelopeId in DB");
                cacheSyncTelemetryEvent(envelope.envelopeId, serverEnvelopeId, true, null,
                        deleteSuccess, false, hasAnchorTags)
                listener.onSuccess(envelope.envelopeId, serverEnvelopeId);
            }

        })
    }

    /**
     * Runs the same network checks as syncEnvelope, codes 25, 39 and 40, but reports them through
     * the single-argument onError and records telemetry without an envelope id. onStart is called
     * only after every guard has passed.
     */
    fun syncAllEnvelopes(listener: DSSyncAllEnvelopesListener, deleteCachedEnvelope: Boolean = true) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        val networkAndAvailability = DSMNetworkUtils.getInstance().getNetworkAndAvailability();

        if (!networkAndAvailability.available || !networkAndAvailability.isFastConnection) {
            val dsOfflineSigningException = if (!networkAndAvailability.available)
                DSSyncException("25", "Unable to sync offline signed envelope due to no Network Connection")
            else
                DSSyncException("39", "Unable to sync offline signed envelope due to slow network connection")
            cacheSyncTelemetryEvent(null, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
            DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            listener.onError(dsOfflineSigningException)
            return
        }

        val context: Context = DocuSign.getInstance().applicationContext
        if (!DSMNetworkUtils.getInstance().isGoodSignalLevel(context)) {
            var dsOfflineSigningException = DSSyncException("40", "Unable to sync offline signed envelope due to low network signal")
            cacheSyncTelemetryEvent(null, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
            DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            listener.onError(dsOfflineSigningException)
            return
        }

        // The flag is checked and set before any asynchronous work, so a second call made after
        // this point is rejected with code 28 until the running pass clears the flag.
        if (syncAllStarted) {
            val dsOfflineSigningException = DSSyncException("28", "Unable to start sync all call. Another Sync all call is in Progress")
            cacheSyncTelemetryEvent(null, null, false, "${dsOfflineSigningException.errorCode} : ${dsOfflineSigningException.message}")
            DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            listener.onError(dsOfflineSigningException)
            return
        }
        syncAllStarted = true

        listener.onStart()
        // The same three statuses that syncEnvelope accepts; IN_PROGRESS is accepted there only
        // because the flag was just set.
        val envelopeStatusList: MutableList<SyncStatus> = mutableListOf(SyncStatus.PENDING, SyncStatus.FAILED, SyncStatus.IN_PROGRESS)
        envelopeRepository.getEnvelopeIdsBySyncStatus(envelopeStatusList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelopeIdList ->

                    if (envelopeIdList.isNullOrEmpty()) {
                        val dsException = DSException("29", "There are no pending envelopes to sync")
                        cacheSyncTelemetryEvent(null, null, false, "${dsException.errorCode} : ${dsException.message}")
                        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                        listener.onError(dsException)
                        syncAllStarted = false
                        return@subscribe
                    }
                    syncAll(envelopeIdList, listener, deleteCachedEnvelope)
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                }, {
                    // A loading error that is a DSEnvelopeException keeps its code; any other
                    // error is reported with a null code and only its message. The flag is cleared
                    // in both cases.
                    if (it is DSEnvelopeException) {
                        cacheSyncTelemetryEvent(null, null, false, "${it.errorCode} : ${it.message}")
                        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                        listener.onError(DSException(it.errorCode, it.message))
                    } else {
                        cacheSyncTelemetryEvent(null, null, false, it.message.toString())
                        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                        listener.onError(DSException(null, it.message))
                    }
                    syncAllStarted = false
                })

    }

    /**
     * Syncs the given ids. Before syncing, it pushes the user's sign-date format to the account
     * when the format is set and differs from the last value stored for the server. The stored
     * value is updated only after the account update succeeds, but syncing continues whether that
     * update succeeds or fails. This method does not check or set the sync-all flag itself; the
     * pass it starts clears the flag when it ends.
     */
    fun syncAll(envelopeIdList: List<String>, listener: DSSyncAllEnvelopesListener, deleteCachedEnvelope: Boolean = true) {
        val ctx = DocuSign.getInstance().applicationContext
        val userDefinedDateFormat = DocuSign.getInstance().getAppearanceDelegate().getDateFormat(ctx)
        val serverDefinedDateFormat = DSISharedPreferences(ctx).serverSignDateFormat

        // To update DateFormat of an account
        if (userDefinedDateFormat != null && userDefinedDateFormat != serverDefinedDateFormat) {
            // The account id sent with the settings update comes from the signed-in user.
            val account = DocuSign.getInstance().getAuthenticationDelegate().getLoggedInUser(ctx)
            val accountSettingsInformation = AccountSettingsInformation()
            accountSettingsInformation.setSignDateFormat(userDefinedDateFormat)
            accountService.putAccountSettings(account.accountId, accountSettingsInformation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                            addDisposableToCompositeDisposable(d)
                        }

                        override fun onComplete() {
                            DSISharedPreferences(ctx).serverSignDateFormat = userDefinedDateFormat
                            syncAllEnvelopes(envelopeIdList, listener, deleteCachedEnvelope)
                        }

                        override fun onError(e: Throwable) {
                            DSMLog.e(TAG, e)
                            syncAllEnvelopes(envelopeIdList, listener, deleteCachedEnvelope)
                        }
                    })
        } else {
            syncAllEnvelopes(envelopeIdList, listener, deleteCachedEnvelope)
        }
    }

    /**
     * Each rail runs on the io scheduler and blocks until its envelope's sync reports back. For
     * example, 12 ids with parallel syncing enabled run on 5 rails, so at most 5 envelope syncs
     * are in flight at once; with it disabled, they run one at a time. The per-envelope results
     * are gathered into one list and then reduced to the failed ids.
     */
    private fun syncAllEnvelopes(envelopeIdList: List<String>, listener: DSSyncAllEnvelopesListener, deleteCachedEnvelope: Boolean) {
        val appContext: Context = DocuSign.getInstance().applicationContext
        val dsiSharedPreferences: DSISharedPreferences = DSISharedPreferences(appContext)
        val parallelism: Int = if (dsiSharedPreferences.enableParallelSyncing) ENVELOPES_TO_SYNC_IN_BATCH else 1
        Flowable.fromIterable(envelopeIdList)
                .parallel(parallelism)
                .runOn(Schedulers.io())
                .map { envelopeId ->
                    DSMLog.d(TAG, "Sync started for $envelopeId")
                    // Both the success and the failure of one envelope are emitted as values, so
                    // one failed envelope does not end the stream. Only an exception thrown while
                    // starting a sync makes the whole run fail with code 27.
                    syncEnvelopeSingle(envelopeId, listener, deleteCachedEnvelope).blockingGet()
                }
                .sequential()
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ list: List<Pair<String, Boolean>> ->
                    DSMLog.d(TAG, "EnvelopeId List with success/failure is $list")
                    // If the result has no failure, then send null to callback, else send the list of failed envelopeIds.
                    val failedEnvelopeIds = list
                            .filterNot { element ->
                                element.second // true element means success. So filter the failure only.
                            }
                            .map { element ->
                                element.first // extract the envelopeID
                            }
                            .let { it ->
                                // If there are no failed Envelopes, then pass null from the SDK
                                if (it.isEmpty()) {
                                    listener.onComplete(null)
                                } else {
                                    listener.onComplete(it)
                                }
                            }
                    syncAllStarted = false
                }, { error: Throwable ->
                    DSMLog.d(TAG, "Exception while SyncAll: $error")
                    // A stream failure is reported as code 27 and clears the flag, just like the
                    // success path.
                    val dsException = DSException("27", error.message)
                    cacheSyncTelemetryEvent(null, null, false, "${dsException.errorCode} : ${dsException.message}")
                    listener.onError(dsException)
                    syncAllStarted = false
                })
    }

    /**
     * Adapts the callback-based single-envelope sync to a Single for the parallel rails. Each
     * outcome is first forwarded to the sync-all listener's per-envelope callback and then emitted
     * as a pair of the requested id and a success flag. Rejections from the network pre-checks are
     * delivered synchronously on the rail's thread.
     */
    internal fun syncEnvelopeSingle(envelopeId: String, listener: DSSyncAllEnvelopesListener, deleteCachedEnvelope: Boolean): Single<Pair<String, Boolean>> {
        return Single.create<Pair<String, Boolean>> { emitter ->
            try {
                syncEnvelope(envelopeId, object : DSSyncEnvelopeListener {
                    override fun onSuccess(localEnvelopeId: String, serverEnvelopeId: String?) {
                        listener.onEnvelopeSyncSuccess(localEnvelopeId, serverEnvelopeId)
                        emitter.onSuccess(Pair(envelopeId, true))
                    }

                    override fun onError(exception: DSSyncException, localEnvelopeId: String?, syncRetryCount: Int?) {
                        listener.onEnvelopeSyncError(exception, localEnvelopeId, syncRetryCount)
                        emitter.onSuccess(Pair(envelopeId, false))
                    }
                }, deleteCachedEnvelope)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Get the envelopeIds of pending envelopes or failed envelopes or In Progress envelopes
     */
    fun getSyncPendingEnvelopeIdsList(listener: DSGetEnvelopeIdsListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        val envelopeStatusList: MutableList<SyncStatus> = mutableListOf(SyncStatus.PENDING, SyncStatus.FAILED, SyncStatus.IN_PROGRESS)
        envelopeRepository.getEnvelopeIdsBySyncStatus(envelopeStatusList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ envelopeIdList ->
                    listener.onComplete(envelopeIdList)
                }, {
                    if (it is DSEnvelopeException) {
                        listener.onError(it)
                    } else {
                        // Errors that are not envelope exceptions become code 26 with their
                        // message. postProcess runs right after the query is subscribed.
                        listener.onError(DSEnvelopeException("26", it.message))
                    }
                })
        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
    }
    /**
     * First checks whether the envelope is cached, using the lite lookup, and passes the result as
     * the update flag: a cached envelope gives true and an uncached one gives false. In both cases
     * the combined document download is then attempted.
     */
    fun downloadCompletedEnvelopeDocument(envelopeId : String, listener : DSDownloadCompletedEnvelopeListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        getCachedEnvelopeLite(envelopeId, object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                getCompletedEnvelopeCombinedDocument(envelopeId, true, listener)
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            }

            override fun onError(error: DSEnvelopeException) {
                getCompletedEnvelopeCombinedDocument(envelopeId, false, listener)
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            }
        })
    }
    /**
       Pass envelopeId whose documentId is given and also pass the listener which contains methods to perform operations upon action being completed
     */
    private fun getCompletedEnvelopeCombinedDocument(envelopeId: String,update: Boolean, listener: DSDownloadCompletedEnvelopeListener) {
        // The flag is set inside flatMap on the io thread and read in the main-thread callbacks.
        // It tells the callbacks whether the envelope failed the COMPLETED check, which is
        // reported as code 31 "not a Completed Envelope" no matter which callback fires.
        var isCompletedEnvelope = false
        envelopeRepository.getEnvelopeLiteSingle(envelopeId).flatMap {
            // The comparison ignores case, so a stored status of "completed" or "Completed"
            // matches.
            if (EnvelopeStatus.COMPLETED.toString().equals(it.status,true)) {
                isCompletedEnvelope = true
                envelopeRepository.downloadEnvelopeCombinedDocumentSingle(it, update)
            }
            else {
                Single.create(null)
            }
        }?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    if (!isCompletedEnvelope)
                    {
                        listener.onError(DSEnvelopeException("31", "Envelope is not a Completed Envelope"))
                    }
                    else
                    listener.onSuccess(envelopeId, it)
                },{
                    // Failures are resolved in this order: a non-completed envelope gives code 31
                    // with that message; otherwise a DSEnvelopeException passes through unchanged;
                    // otherwise code 31 "Error in Downloading Document" is used.
                    if (!isCompletedEnvelope)
                    {
                        listener.onError(DSEnvelopeException("31", "Envelope is not a Completed Envelope"))
                    }
                    else if (it is DSEnvelopeException) {
                        listener.onError(it)
                    } else {
                        listener.onError(DSEnvelopeException("31", "Error in Downloading Document"))
                    }
                })
    }

    /**
     * Fetches the envelope from the server without caching it and converts the API model to a
     * DSEnvelope. A conversion failure is forwarded as it is, and a fetch failure becomes code 36.
     */
    fun getEnvelope(serverEnvelopeId: String, envelopeListener: DSGetEnvelopeListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        envelopeRepository?.fetchEnvelopeSingle(serverEnvelopeId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ envelope ->
                    DSMLog.d(TAG, "Fetched envelope")
                    try {
                        val domainEnvelope = EnvelopeDto().buildDSEnvelopeFomApi(envelope)
                        DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                        envelopeListener.onSuccess(domainEnvelope)
                    } catch (ex: DSEnvelopeException) {
                        envelopeListener.onError(ex)
                    }
                }, {
                    DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                    envelopeListener.onError(DSEnvelopeException("36", it.message))
                })
    }

    /**
     * onStart always comes first. An envelope that is already cached is returned from the database
     * without any network call. Any error from the local lookup, not only "not found", leads to a
     * fetch from the server.
     */
    fun cacheEnvelope(envelopeId: String, cacheEnvelopeListener: DSCacheEnvelopeListener) {
        val performanceId = DSMCore.getInstance()?.monitoringAgent?.preProcess(object{}.javaClass.enclosingClass?.simpleName, object{}.javaClass.enclosingMethod?.name)
        cacheEnvelopeListener.onStart()
        getCachedEnvelope(envelopeId, false, object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
                cacheEnvelopeListener.onComplete(envelope)
            }

            override fun onError(error: DSEnvelopeException) {
                // Not cached yet, so fetch it from the server
                cacheRemoteEnvelope(envelopeId, cacheEnvelopeListener)
                DSMCore.getInstance()?.monitoringAgent?.postProcess(performanceId)
            }
        })
    }

    private fun cacheRemoteEnvelope(envelopeId: String, cacheEnvelopeListener: DSCacheEnvelopeListener) {
        val context = DocuSign.getInstance().applicationContext
        // Remote caching requires the in-session preference, otherwise code 701, and an active
        // session, otherwise code 705. Both are checked before any request is made.
        if (!DSISharedPreferences(context).inSessionEnabled) {
            cacheEnvelopeListener.onError(DSEnvelopeException("701", "User Account In Session is not enabled for Offline Signing"))
            return
        }

        val authenticationDelegate = DocuSign.getInstance().getAuthenticationDelegate()
        val user = authenticationDelegate.getLoggedInUser(context)
        if (!authenticationDelegate.isSessionActive(context)) {
            cacheEnvelopeListener.onError(DSEnvelopeException("705", "Session has expired. Please log in again."))
            return
        }

        val envelopeFilter = EnvelopeFilter(true, true, true, true)
        envelopeService.getEnvelope(user.accountId, envelopeId, envelopeFilter)
                .flatMap { envelope ->
                    envelope.status = envelope.status ?: EnvelopeStatus.SENT.toString()
                    val dto = EnvelopeDto()
                    var isEnvelopeAllowedForOfflineSigning = false
                    var errorMessage = "Envelope is not allowed for Offline Signing"
                    var domainEnvelope: Envelope? = null
                    try {
                        domainEnvelope = dto.buildEnvelopeFomApi(envelope)

                        // If it has Anchor tag, then get all recipients and their tabs
                        if (EnvelopeUtils.containsAnchorTags(envelope)) {
                            val recipients = domainEnvelope.recipients
                            val hasSupplementalDoc = EnvelopeUtils.hasSupplementalDoc(domainEnvelope.documents)
                            if (recipients != null) {
                                for (recipient in recipients) {
                                    val tabs = envelopeService.getRecipientTabs(user.accountId, envelopeId, recipient.recipientId).blockingGet()
                                    recipient.tabs = BaseEnvelopeDto()
                                            .buildTabsFromApi(tabs, recipient.status?.recipientStatus, hasSupplementalDoc)
                                }
                            }
                        }

                        // Eligibility is decided in order. A failed envelope-level check uses its
                        // own message when one is given. Supplemental documents are rejected with
                        // a fixed message. Otherwise the envelope is allowed only when the
                        // recipient check returns a non-null, non-empty first element, and its
                        // second element becomes the message when it is not allowed. A
                        // DSEnvelopeException thrown anywhere above leaves the envelope not
                        // allowed and uses its message.
                        val offlineEligibility: Pair<Boolean, String?> = dto.isEnvelopeEligibleForOfflineSigning(domainEnvelope)
                        if (offlineEligibility.first == false) {
                            errorMessage = offlineEligibility.second ?: errorMessage
                        } else if (EnvelopeUtils.hasSupplementalDoc(domainEnvelope.documents)) {
                            errorMessage = "Envelope with Supplemental Docs is not allowed for Offline Signing"
                        } else {
                            val result = dto.areRecipientsEligibleForOfflineSigning(domainEnvelope, user)
                            result.first?.let {
                                if (it.isNotEmpty()) {
                                    isEnvelopeAllowedForOfflineSigning = true
                                }
                            }
                            if (!isEnvelopeAllowedForOfflineSigning) {
                                errorMessage = result.second ?: errorMessage
                            }
                        }
                    } catch (ex: DSEnvelopeException) {
                        errorMessage = ex.message ?: errorMessage
                    }
                    when {
                        // An envelope that is not allowed fails the chain with code 701 and the
                        // message chosen above, so the steps that cache disclosures and mark the
                        // envelope downloaded never run.
                        !isEnvelopeAllowedForOfflineSigning -> {
                            Single.create<Envelope> { emitter -> emitter.onError(DSEnvelopeException("701", errorMessage)) }
                        }
                        domainEnvelope != null -> {
                            // Cache Envelope if eligible
                            envelopeRepository.cacheEnvelopeForOfflineSigning(domainEnvelope)
                        }
                        else -> null
                    }
                }.flatMap { envelope: Envelope ->
                    // Cache ConsumerDisclosure
                    envelopeRepository.cacheAllEligibleRecipientsConsumerDisclosureForOfflineSigning(envelope)
                }.flatMap { envelope: Envelope ->
                    // Mark the envelope as downloaded and fetch it from DB.
                    //Here the Db status update errors has been Ignored.
                    envelopeRepository.updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.DOWNLOADED)
                    // The envelope is read back with getCachedEnvelopeSingle so the listener
                    // receives the DSEnvelope as it was stored, not the API model.
                    envelopeRepository.getCachedEnvelopeSingle(envelope.envelopeId)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<DSEnvelope> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposableToCompositeDisposable(d)
                    }

                    override fun onSuccess(envelope: DSEnvelope) {
                        cacheEnvelopeListener.onComplete(envelope)
                    }

                    // Errors that are not envelope exceptions become code 701 with their message.
                    override fun onError(e: Throwable) {
                        if (e is DSEnvelopeException) {
                            cacheEnvelopeListener.onError(e)
                        } else {
                            cacheEnvelopeListener.onError(DSEnvelopeException("701", e.message))
                        }
                    }
                })
    }

    /**
     * Synchronise all completed recipients of an envelope if recipient tabs are already downloaded
     *
     * @param envelope   DSEnvelope
     * @param listener   DSSyncEnvelopeListener
     * @param deleteCachedEnvelope A boolean value denoting if the envelope needs to be deleted from DB
     * post sync
     */
    private fun syncRecipients(envelope: DSEnvelope, listener: DSSyncEnvelopeListener, deleteCachedEnvelope: Boolean) {

        val containsAnchorTags = EnvelopeUtils.containsAnchorTags(envelope)
        // Success with deletion requested removes the local copy and reports the envelope id as
        // both the local and the server id. A failed deletion, or a sync without deletion, goes
        // through updateEnvelopeAfterSync with success true, recording the delete outcome as
        // "false" or null. A sync failure goes through it with success false.
        envelopeRepository.syncRemoteEnvelopeSingle(envelope).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SingleObserver<Any> {
                            override fun onSubscribe(d: Disposable) {
                                addDisposableToCompositeDisposable(d)
                            }

                            override fun onSuccess(result: Any) {
                                if (deleteCachedEnvelope) {
                                    deleteCachedEnvelope(envelope, object : DSDeleteCachedEnvelopeListener {
                                        override fun onSuccess(envelopeId: String) {
                                            cacheSyncTelemetryEvent(envelope.envelopeId, envelope.envelopeId, true, null, "true", null, containsAnchorTags)
                                            listener.onSuccess(envelope.envelopeId, envelope.envelopeId)
                                        }

                                        override fun onError(exception: DSEnvelopeException) {
                                            updateEnvelopeAfterSync(envelope, listener, true, "false", hasAnchorTags = containsAnchorTags)
                                        }
                                    })
                                } else {
                                    updateEnvelopeAfterSync(envelope, listener, true, null, hasAnchorTags = containsAnchorTags)
                                }
                            }

                            override fun onError(e: Throwable) {
                                updateEnvelopeAfterSync(envelope, listener, false, null, e as? DSException, containsAnchorTags)
                            }
                        }
                )
    }
}

/**
 * Maps a throwable to a DSException. A REST exception is copied by code and message, a DSException
 * is returned as it is, and anything else gives null; the REST check comes first.
 */
internal fun Throwable.toDSException(): DSException? {
    return when {
        this is DSMRestException -> DSException(errorCode, errorMsg)
        this is DSException -> this
        else -> null
    }
}
