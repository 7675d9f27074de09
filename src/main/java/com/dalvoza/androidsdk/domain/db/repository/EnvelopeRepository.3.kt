package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeRecipient
import com.dalvoza.androidsdk.domain.models.EnvelopePair
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URI
import java.util.UUID

class EnvelopeRepository : IDisposableHandler {

    private fun cacheDSEnvelopeRecipient(envelopeRecipient: DSEnvelopeRecipient, envelopeId: String?) {
        // The dao comes from the shared DSMDomain instance, not from this repository.
        val envelopeRecipientDao = DSMDomain.getInstance().docusignDb?.envelopeRecipientDao()

        val recipientEntity = DbEnvelopeRecipient(
            envelopeId = envelopeId,
            recipientIdUuid = envelopeRecipient.recipientId,
            clientUserId = envelopeRecipient.clientUserId,
            hostEmail = envelopeRecipient.hostEmail,
            email = envelopeRecipient.email,
            hostName = envelopeRecipient.hostName,
            signerName = envelopeRecipient.signerName,
            userId = envelopeRecipient.userId,
            recipientIdGuid = envelopeRecipient.recipientIdGuid,
            routingOrder = envelopeRecipient.routingOrder ?: 1,
            signedDateTime = envelopeRecipient.signedDate,
            status = envelopeRecipient.status,
            type = envelopeRecipient.type,
            signatureType = envelopeRecipient.ipsType,
            signingGroupId = envelopeRecipient.signingGroupId,
            signingGroupName = envelopeRecipient.signingGroupName,
            canSignOffline = envelopeRecipient.canSignOffline,
            deliveryMethod = envelopeRecipient.deliveryMethod,
            phoneNumber = envelopeRecipient.offlineAttributes?.accountESignId,
            offlineAttributesString = envelopeRecipient.offlineAttributes?.offlineSigningHash,
            signInPersonImage = envelopeRecipient.signWithPhotoImage,
            signedOffline = envelopeRecipient.signedOffline,
            note = envelopeRecipient.note,
            gpsLatitude = envelopeRecipient.offlineAttributes?.gpsLatitude,
            gpsLongitude = envelopeRecipient.offlineAttributes?.gpsLongitude,
            deviceModel = envelopeRecipient.offlineAttributes?.deviceModel,
            deviceName = envelopeRecipient.offlineAttributes?.deviceName,
            roleName = envelopeRecipient.roleName,
            signatureProviders = RecipientUtils.getSignatureProvider(
                envelopeRecipient.recipientSignatureProviders
            ),
            emailBody = envelopeRecipient.emailBody,
            emailSubject = envelopeRecipient.emailSubject,
            emailSupportedLanguage = envelopeRecipient.emailSupportedLanguage,
            eSignAgreement = envelopeRecipient.eSignAgreement,
            signInEachLocation = envelopeRecipient.signInEachLocation
        )

        // When docusignDb is null there is no dao, and the record is dropped without an error.
        envelopeRecipientDao?.insertRecipient(recipientEntity)
    }

    fun getCacheTemplateSingle(
        template: DSTemplateDefinition,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?
    ): Single<String> {

        // Work runs only on subscription, on the subscriber's thread; any exception is logged and
        // passed to onError instead of escaping.
        return Single.create { emitter ->
            try {
                // A fresh random id keys the cached template locally and is emitted so the caller
                // can load the envelope back.
                val envelopeId = UUID.randomUUID().toString()
                EnvelopeRepository().cacheEnvelope(
                    template, pdfToAddUri, insertPdfAtPosition, envelopeId
                )
                emitter.onSuccess(envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    fun getCacheEnvelopeSingle(envelope: DSEnvelope): Single<String> {

        return Single.create { emitter ->
            try {
                EnvelopeRepository().cacheEnvelope(envelope, envelope.envelopeId)
                // Unlike the template overloads, this emits the envelope's own id, so the cached
                // record keeps the id it arrived with.
                emitter.onSuccess(envelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    fun getCacheEnvelopeSingle(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?
    ): Single<String> {

        return Single.create { emitter ->
            try {
                // Same as the template-only overload: a new random id is generated and emitted,
                // and envelopeDefaults are applied when caching.
                val envelopeId = UUID.randomUUID().toString()
                EnvelopeRepository().cacheEnvelope(
                    template, envelopeDefaults, pdfToAddUri, insertPdfAtPosition, envelopeId
                )
                emitter.onSuccess(envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    fun updateDSEnvelopeSingle(envelope: DSEnvelope): Single<String> {

        return Single.create { emitter ->
            try {
                EnvelopeRepository().updateDSEnvelope(envelope)
                emitter.onSuccess(envelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    fun replaceDSEnvelopeSingle(
        envelope: DSEnvelope, newEnvelopeId: String
    ): Single<String> {

        // envelopeBys takes newEnvelopeId, while envelope is passed on with its own id as the
        // record to delete.
        val envelopeBys = DSEnvelope.copyEnvelope(envelope)
        envelopeBys.envelopeId = newEnvelopeId

        return replaceDSEnvelopeSingle(envelope, envelopeBys)
    }

    private fun replaceDSEnvelopeSingle(
        existingEnvelope: DSEnvelope, newEnvelope: DSEnvelope
    ): Single<String> {

        // Caches the copy under its new id, then removes the original
        return Single.create { emitter ->
            try {
                EnvelopeRepository().cacheEnvelope(newEnvelope, newEnvelope.envelopeId)
                // Caching comes first: if it throws, the delete is skipped and the original stays;
                // if the delete throws, the new record stays cached and the error is still
                // emitted.
                EnvelopeRepository().deleteEnvelope(existingEnvelope)
                emitter.onSuccess(newEnvelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    fun updateEnvelopeRecipientSingle(
        envelopeRecipient: DSEnvelopeRecipient,
        envelopeId: String
    ): Single<String> {

        return Single.create { emitter ->
            try {
                EnvelopeRepository().updateEnvelopeRecipient(envelopeRecipient, envelopeId)
                // Success emits the recipient's id rather than the envelope id.
                emitter.onSuccess(envelopeRecipient.recipientId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    @Throws(DSMException::class)
    fun updateEnvelopeRecipientTabsSingle(
        tab: DSTab,
        tabId: String,
        envelopeId: String,
        recipientId: String
    ): Single<String> {

        val docuSignDb = DSMDomain.getInstance().docusignDb
        val envelopeTabDao = docuSignDb?.envelopeTabDao()

        return Single.create { emitter ->
            if (envelopeTabDao != null) {
                try {
                    // The query runs on the io scheduler and trampoline keeps the callback on the
                    // emitting thread, so the copy-and-update below runs off the caller's thread.
                    envelopeTabDao.getRecipientTabs(recipientId, envelopeId)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(Schedulers.trampoline())
                        ?.subscribe({ tabs ->
                            val dbTab = tabs?.find { dbTab -> dbTab.tabIdUuid == tabId }
                            // The tab is matched by tabIdUuid among this recipient's tabs in this
                            // envelope only; no match fails with code "41".
                            if (dbTab == null) {
                                emitter.onError(
                                    DSEnvelopeException(
                                        "41", "Envelope recipient tab not found in the DB"
                                    )
                                )
                            } else {
                                dbTab.documentId = tab.documentId
                                dbTab.xPosition = tab.xPosition
                                dbTab.yPosition = tab.yPosition
                                dbTab.height = tab.height
                                dbTab.width = tab.width
                                dbTab.type = tab.type
                                // The stored id is overwritten with tab.tabId, which may differ
                                // from the tabId used to find the record, while success still
                                // emits the tabId argument.
                                dbTab.tabIdUuid = tab.tabId
                                dbTab.tabLabel = tab.tabLabel
                                dbTab.pageNumber = tab.pageNumber

                                dbTab.name = tab.name
                                dbTab.optional = tab.optional
                                dbTab.groupName = tab.groupName
                                dbTab.value = tab.value
                                dbTab.locked = tab.locked
                                dbTab.validationMessage = tab.validationMessage
                                dbTab.dSStampType = tab.dSStampType
                                dbTab.maxLength = tab.maxLength
                                dbTab.scaleValue = tab.scaleValue
                                dbTab.paymentsAvailable = tab.paymentsAvailable
                                dbTab.disableAutoSize = tab.disableAutoSize

                                dbTab.font = tab.font
                                dbTab.fontColor = tab.fontColor
                                dbTab.fontSize = tab.fontSize
                                dbTab.anchorString = tab.anchorString
                                dbTab.anchorUnits = tab.anchorUnits
                                dbTab.anchorXOffset = tab.anchorXOffset
                                dbTab.anchorYOffset = tab.anchorYOffset
                                dbTab.anchorIgnoreIfNotPresent = tab.anchorIgnoreIfNotPresent
                                dbTab.anchorCaseSensitive = tab.anchorCaseSensitive

                                dbTab.groupLabel = tab.groupLabel
                                dbTab.minimumRequired = tab.minimumRequired
                                dbTab.maximumAllowed = tab.maximumAllowed
                                dbTab.groupRule = tab.groupRule
                                dbTab.tabGroupLabel = tab.tabGroupLabel

                                dbTab.tooltip = tab.tooltip

                                dbTab.conditionalParentLabel = tab.conditionalParentLabel
                                dbTab.conditionalParentValue = tab.conditionalParentValue
                                dbTab.concealValueOnDocument = tab.concealValueOnDocument

                                // The record fetched above is changed in place and written back,
                                // so columns not copied from tab keep their cached values.
                                envelopeTabDao.updateTab(dbTab)

                                emitter.onSuccess(tabId)
                            }
                        },
                            { throwable ->
                                DSMLog.e(TAG, throwable)
                                emitter.onError(throwable)
                            })
                } catch (e: Exception) {
                    DSMLog.e(TAG, e)
                    emitter.onError(e)
                }
            }
        }
    }

    fun getCachedEnvelopeSingle(
        envelopeId: String,
        isOnlineSigning: Boolean = false,
        includeDocuments: Boolean = false
    ): Single<DSEnvelope> {

        return Single.create { emitter ->

            val envelopePair = EnvelopePair(DSEnvelope(envelopeId), false)
            // Each step writes into the shared envelopePair; checking isError after every step
            // stops the later lookups once one step has failed.
            getCachedEnvelopeById(envelopeId, emitter, envelopePair)
            // Returning from create here leaves the emitter to whatever the failed step already
            // signalled, so success is never emitted after an error.
            if (envelopePair.isError) return@create

            getCachedEnvelopeRecipients(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            // Online signing of a server envelope skips documents, pages and custom fields
            if (!includeDocuments && isOnlineSigning && envelopePair.envelope.hasServerAssignedId != false) {
                // A null hasServerAssignedId counts as server-assigned here, so only an explicit
                // false forces documents, pages and custom fields to load during online signing.
                emitter.onSuccess(envelopePair.envelope)
                return@create
            }

            getCachedEnvelopeDocuments(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            getCachedEnvelopePages(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            getCachedEnvelopeCustomFields(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            emitter.onSuccess(envelopePair.envelope)
        }
    }

    companion object {
        private val TAG: String = EnvelopeRepository::class.java.simpleName
    }
}
