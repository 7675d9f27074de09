package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeRecipientDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeRecipientUpdateResponse
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeSyncResponse
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeSyncService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.util.DSListFilter
import com.dalvoza.androidsdk.util.SyncStatus
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class EnvelopeRepository : IDisposableHandler {

    //region Private Functions for Deletion
    /**
     * Deletes the envelope's document files and its cached database rows, then emits the envelope id.
     */
    private fun deleteCachedEnvelopeEmit(
        envelope: DSEnvelope,
        recipientDao: EnvelopeRecipientDao,
        documentDao: EnvelopeDocumentDao,
        pageDao: EnvelopePageDao,
        customFieldsDao: EnvelopeCustomFieldsDao,
        envelopeDao: EnvelopeDao,
        tabDao: EnvelopeTabDao,
        tabListItemDao: EnvelopeTabListItemDao,
        emitter: SingleEmitter<String>
    ) {
        try {
            // File.delete returns false instead of throwing, so a missing document file does not
            // stop the cleanup.
            envelope?.documents?.forEach { document -> File(document.uri).delete() }

            // Rows are removed child first: list items before their tabs, and tabs before their
            // recipients. The envelope row is removed last.
            envelope?.recipients?.forEach { recipient ->
                recipient?.tabs?.forEach { dsTab ->
                    if(dsTab.type == DSTabType.LIST) tabListItemDao.deleteTabListItems(envelope.envelopeId, dsTab.tabId)
                }
                tabDao.deleteEnvelopeRecipientTabs(recipient.recipientId, envelope.envelopeId)
            }

            recipientDao.deleteEnvelopeRecipients(envelope.envelopeId)
            documentDao.deleteEnvelopeDocuments(envelope.envelopeId)
            pageDao.deleteEnvelopeDocumentPages(envelope.envelopeId)
            customFieldsDao.deleteEnvelopeCustomFields(envelope.envelopeId)
            envelopeDao.deleteEnvelope(envelope.envelopeId)
            emitter.onSuccess(envelope.envelopeId)
        } catch (e: Exception) {
            // Any exception stops the remaining deletes. Rows already removed stay removed, and
            // the error is passed on.
            DSMLog.e(TAG, "Error deleting the cached Envelope - ${e.message}", e)
            emitter.onError(e)
        }
    }

    //endregion Private Functions for Deletion

    @Throws(DSMException::class)
    fun getEnvelopeIdsBySyncStatus(syncStatusList: List<SyncStatus>): Single<List<String>> {
        // A missing database makes the Single fail with code "26", the same code used when the
        // query itself fails.
        val envelopeIdsSingle = DSMDomain.instance.docusignDb?.envelopeDao()?.getEnvelopesBySyncStatus(syncStatusList)
        return Single.create { emitter ->
            if(envelopeIdsSingle != null) {
                envelopeIdsSingle.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { list -> emitter.onSuccess(list) },
                            { e ->
                                DSMLog.e(TAG, "Error retrieving envelopeId\'s from DB for $syncStatusList from Envelope table - ${e.message}", e)
                                emitter.onError(DSEnvelopeException("26", "Error in getting envelopeId\'s from DB for syncStatus"))
                            })
            } else {
                DSMLog.e(TAG, "Error retrieving envelopeId\'s from DB")
                emitter.onError(DSEnvelopeException("26", "Error in accessing DB for syncStatus"))
            }
        }
    }

    /**
     * A single which will asynchronously retrieve the cached envelopes with the given sync statuses,
     * limited to the range set by the list filter
     */
    @Throws(DSMException::class)
    fun getEnvelopeListSingle(listFilter: DSListFilter, syncStatusList: List<SyncStatus>): Single<List<DSEnvelope>>? {
        // The DAO query is built now, when this method is called. A missing database makes this
        // method return null instead of a failing Single.
        val envelopeIdsSingle = DSMDomain.instance.docusignDb?.envelopeDao()?.getEnvelopesBySyncStatus(syncStatusList)

        if(envelopeIdsSingle == null) {
            DSMLog.e(TAG, "Error retrieving envelopeId\'s from DB")
            return null
        }

        return Single.create { emitter ->
            envelopeIdsSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list ->
                        val envelopes = ArrayList<DSEnvelope>()
                        // This is a var because failed loads lower it.
                        var totalEnvelopes = list.size
                        // An empty id list, or a start position at or past its end, emits an empty
                        // list without loading any envelope.
                        if(listFilter.startPosition >= totalEnvelopes) {
                            emitter.onSuccess(emptyList())
                            return@subscribe
                        }
                        list.forEach { envelopeId ->
                            getCachedEnvelopeSingle(envelopeId, false, true)
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(
                                    { envelope ->
                                        envelopes.add(envelope)
                                        // Emits once every load that has not failed has finished.
                                        // Each failed load lowers totalEnvelopes, so the page is
                                        // built from the envelopes that did load.
                                        when (totalEnvelopes == envelopes.size) {
                                            // Only a page of the loaded envelopes is emitted,
                                            // clamped to the list end: with startPosition 2, count
                                            // 5 and 4 envelopes this emits subList(2, 4). The
                                            // envelopes are in the order their loads finished.
                                            true -> emitter.onSuccess(envelopes.subList(listFilter.startPosition, if(listFilter.startPosition + listFilter.count > envelopes.size) envelopes.size else listFilter.startPosition + listFilter.count))
                                            else -> {}
                                        }
                                    },
                                    { e ->
                                        totalEnvelopes--
                                        DSMLog.e(TAG, "702 " + e.message)
                                    }
                                )
                        }
                    },
                    { e ->
                        emitter.onError(DSEnvelopeException("702", e.message))
                    }
                )
        }
    }

    /**
     * Syncs the envelope with the server and emits the parsed sync response.
     *
     * @param envelope The Envelope model with the latest changes that should be applied to the server.
     */
    @Throws(DSAuthenticationException::class)
    fun syncEnvelopeSingle(envelope: DSEnvelope): Single<EnvelopeSyncResponse> {

        DSMLog.d(TAG, "Syncing envelope")

        val readTimeOut = EnvelopeUtils.getReadTimeOut(envelope)

        // The user is read when this method is called, so an authentication failure is thrown here
        // rather than through the Single.
        val user = AuthUtils.getAuthUser().user
        val service = EnvelopeSyncService()
        // Creating an async web service call
        return Single.create { emitter ->
            service.createEnvelopeWithSignInitialImage(user.accountId, envelope, readTimeOut).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe({ body ->
                    val envelopeJSON = body.string()
                    // The body is parsed on the thread that delivered it, since trampoline does
                    // not switch threads.
                    val response = DSMUtils.getGson().fromJson(envelopeJSON, EnvelopeSyncResponse::class.java)
                    emitter.onSuccess(response)
                }, { t ->
                    DSMLog.e(TAG, t)
                    emitter.onError(t)
                })
        }
    }

    @Throws(DSAuthenticationException::class)
    fun syncRemoteEnvelopeSingle(envelope: DSEnvelope): Single<EnvelopeRecipientUpdateResponse> {

        DSMLog.d(TAG, "Syncing remote envelope")

        // The user is read when this method is called, so an authentication failure is thrown here
        // rather than through the Single.
        val user = AuthUtils.getAuthUser().user
        val service = EnvelopeSyncService()
        // Creating an async web service call
        return Single.create { emitter ->
            service.updateEnvelopeWithRecipientAndTabs(user.accountId, envelope, 75).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe({ body ->
                    val envelopeJSON = body.string()
                    val response = DSMUtils.getGson().fromJson(envelopeJSON, EnvelopeRecipientUpdateResponse::class.java)
                    // A response can parse and still carry per-recipient errors, so the first
                    // recipient with an error code turns it into a failure.
                    val error = isError(response)
                    if(error != null) emitter.onError(error) else emitter.onSuccess(response)
                }, { t ->
                    DSMLog.e(TAG, t)
                    emitter.onError(t)
                })
        }
    }

    /**
     * Returns the first result with an error code, or null if there is none. Its message joins the
     * error message and errorFromTabs with a space.
     */
    private fun isError(response: EnvelopeRecipientUpdateResponse): DSSyncException? {
        response.recipientUpdateResults?.forEach { recipientUpdateResult ->
            if(recipientUpdateResult.errorDetails?.errorCode != null)
                return DSSyncException(recipientUpdateResult.errorDetails.errorCode,
                                       recipientUpdateResult.errorDetails.errorMessage + " " + recipientUpdateResult.errorFromTabs)
        }
        return null
    }
}
