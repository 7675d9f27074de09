package com.dalvoza.androidsdk.domain.db.repository

import android.annotation.SuppressLint
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.models.EnvelopePair
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSOfflineAttributes
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Rebuilds DSEnvelope objects from cached DB rows. Each lookup reports failure twice: once on the
 * emitter and once by setting envelopePair.isError, so the caller knows to stop and not emit
 * again.
 */
class EnvelopeRepository : IDisposableHandler {

    companion object {
        internal val TAG = EnvelopeRepository::class.java.simpleName
    }

    /**
     * Function to fetch the Envelope item from the DB wrapped in a Rx Single
     */
    fun getCachedEnvelopeLiteSingle(envelopeId: String): Single<DSEnvelope> {
        // The isError check and onSuccess right after the lookup only see the DB result if the
        // DAO's subscribe callback has already run by the time getCachedEnvelopeById returns.
        return Single.create { emitter ->
            EnvelopePair(DSEnvelope(envelopeId), false).run {
                getCachedEnvelopeById(envelopeId, emitter, this)
                // The lookup has already called onError here. A Single accepts one terminal event,
                // so onSuccess must be skipped.
                if (isError) {
                    return@create
                }
                emitter.onSuccess(envelope)
            }
        }
    }

    /**
     * Private function to fetch the Envelope object from the DB.
     */
    @SuppressLint("CheckResult")
    private fun getCachedEnvelopeById(envelopeId: String, emitter: SingleEmitter<DSEnvelope>, envelopePair: EnvelopePair) {
        // let returns the Disposable from subscribe, which is non-null, so the fallback branch
        // runs only when the DB or its DAO is null.
        DSMDomain.getInstance().docusignDb?.envelopeDao()?.let {
            it.getEnvelopeById(envelopeId)
                .subscribe({ envelopeCached ->
                    if (envelopeCached == null) {
                        emitter.onError(DSEnvelopeException("3", "Envelope not found in the DB"))
                        // Flagged after onError so that the caller in getCachedEnvelopeLiteSingle
                        // returns without calling onSuccess.
                        envelopePair.isError = true
                        return@subscribe
                    }
                    // Setting the fetched Envelope attributes from the DB.
                    envelopePair.envelope.apply {
                        createdDateTime = envelopeCached.createdDateTime
                        documentsUri = envelopeCached.documentsUri
                        downloadStatus = envelopeCached.downloadStatus
                        envelopeName = envelopeCached.envelopeName
                        emailBlurb = envelopeCached.emailBlurb
                        emailSubject = envelopeCached.emailSubject
                        brandId = envelopeCached.brandId
                        envelopeIdStamping = envelopeCached.envelopeIdStamping
                        hasServerAssignedId = envelopeCached.hasServerAssignedId
                        status = envelopeCached.status
                        syncStatus = envelopeCached.syncStatus
                        transactionId = envelopeCached.transactionId
                        // A missing retry count is read as 0 rather than copied as null.
                        syncRetryCount = envelopeCached.syncRetryCount ?: 0
                        documentsCombinedUri = envelopeCached.documentsCombinedUri
                        senderUserId = envelopeCached.senderUserId
                        senderEmail = envelopeCached.senderEmail
                        senderName = envelopeCached.senderName
                        combinedDocumentId = envelopeCached.combinedDocumentId
                        combinedDocumentUri = envelopeCached.combinedDocumentUri
                    }
                }, {
                    DSMLog.e(TAG, "Error retrieving from Envelope table - ${it.message}", it)
                    emitter.onError(it)
                    envelopePair.isError = true
                })
        } ?: kotlin.run {
            emitter.onError(DSEnvelopeException("7", "Envelope's data access object not found in the DB"))
            envelopePair.isError = true
        }
    }

    /**
     * Private function to fetch the Envelop Recipient List from the DB.
     */
    @SuppressLint("CheckResult")
    private fun getCachedEnvelopeRecipients(envelopeId: String, emitter: SingleEmitter<DSEnvelope>, envelopePair: EnvelopePair) {
        DSMDomain.getInstance().docusignDb?.envelopeRecipientDao()?.let {
            it.getEnvelopeRecipients(envelopeId)
                .subscribe({ recipientEntities ->

                    if (recipientEntities.isNullOrEmpty()) {
                        emitter.onError(DSEnvelopeException("4", "No recipients are found in the DB for this envelope"))
                        envelopePair.isError = true
                        return@subscribe
                    }

                    // Recipients are collected here first, so envelope.recipients is only replaced
                    // once every recipient's tabs have loaded.
                    val recipientList = ArrayList<DSEnvelopeRecipient>()
                    recipientEntities.forEach { recipientEnt ->
                        // Create the Recipient Object
                        val recipientObj = DSEnvelopeRecipient.Builder()
                            .apply { validate = false }
                            .recipientId(recipientEnt.recipientId)
                            .signerName(recipientEnt.name ?: "")
                            .signerEmail(recipientEnt.email ?: "")
                            .hostName(recipientEnt.hostName ?: "")
                            .hostEmail(recipientEnt.hostEmail ?: "")
                            .type(recipientEnt.type)
                            .routingOrder(recipientEnt.routingOrder)
                            .roleName(recipientEnt.roleName ?: "")
                            .build()

                        // Setting the remaining Recipient attributes which are not part of the Recipient Builder constructor.
                        recipientObj.apply {
                            status = recipientEnt.status
                            canSignOffline = recipientEnt.canSignOffline
                            clientUserId = recipientEnt.clientUserId
                            deliveryMethod = recipientEnt.deliveryMethod
                            signedDate = recipientEnt.signedDateTime
                            signedOffline = recipientEnt.signedOffline
                            note = recipientEnt.note
                            emailBody = recipientEnt.emailBody
                            emailSubject = recipientEnt.emailSubject
                            emailSupportedLanguage = recipientEnt.emailSupportedLanguage
                            canSignOffline = recipientEnt.canSignOffline
                            signInEachLocation = recipientEnt.signInEachLocation
                            offlineAttributes = DSOfflineAttributes(
                                recipientEnt.gpsLatitude,
                                recipientEnt.gpsLongitude,
                                recipientEnt.deviceModel,
                                recipientEnt.deviceName,
                                recipientEnt.accountESignId,
                                recipientEnt.offlineSigningHash
                            )
                            recipientIdGuid = recipientEnt.recipientIdGuid
                            signingGroupId = recipientEnt.signingGroupId
                            signingGroupName = recipientEnt.signingGroupName
                            ipsType = recipientEnt.ipsType
                            recipientSignatureProviders = RecipientUtils.getSignatureProviderList(recipientEnt.recipientSignatureProvider)
                            userId = recipientEnt.userId
                            eSignAgreement = recipientEnt.eSignAgreement
                            signWithPhotoImage = recipientEnt.signWithPhotoImage
                        }

                        // Fetch the tabs of this recipient
                        getCachedEnvelopeTabs(recipientObj.recipientId, envelopeId, emitter, recipientObj, envelopePair)
                        // A tab lookup failure has already called onError. return@subscribe leaves
                        // the whole subscribe lambda, so the remaining recipients are skipped and
                        // envelope.recipients keeps its previous value.
                        if (envelopePair.isError) {
                            return@subscribe
                        }
                        // Added only after its tabs are attached, so a recipient whose tab query
                        // failed is never added to the list.
                        recipientList.add(recipientObj)
                    }

                    // Set the Recipients
                    envelopePair.envelope.recipients = recipientList
                }, {
                    DSMLog.e(TAG, "Error retrieving from Envelope Recipients table - ${it.message}", it)
                    emitter.onError(it)
                    envelopePair.isError = true
                })
        } ?: kotlin.run {
            emitter.onError(DSEnvelopeException("8", "Envelope Recipient's data access object not found in the DB"))
            envelopePair.isError = true
        }
    }

    /**
     * Private function to fetch Envelop Recipient tabs from the DB
     */
    @SuppressLint("CheckResult")
    private fun getCachedEnvelopeTabs(
        recipientId: String,
        envelopeId: String,
        emitter: SingleEmitter<DSEnvelope>,
        envelopeRecipient: DSEnvelopeRecipient,
        envelopePair: EnvelopePair
    ) {
        DSMDomain.getInstance().docusignDb?.envelopeTabDao()?.let {
            it.getRecipientTabs(recipientId, envelopeId)
                .subscribe({ envelopeTabEntities ->

                    if (envelopeTabEntities.isNullOrEmpty()) {
                        return@subscribe
                    }

                    // Tabs are gathered before assignment, so recipient.tabs is set once with the
                    // complete list.
                    val recipientTabsList = ArrayList<DSTab>()
                    envelopeTabEntities.forEach { envelopeTabEnt ->
                        // Populate the List Items
                        val listItems = ArrayList<DSTabListItem>()
                        // Only LIST tabs query their list items. Every other tab type gets the
                        // empty list created above.
                        if (envelopeTabEnt.type == DSTabType.LIST) {
                            getCachedEnvelopeTabListItems(envelopeId, envelopeTabEnt.tabIdUuid, emitter, envelopePair, listItems)
                        }

                        // Creating the envelope tab.
                        val envelopeTab = DSTab.Builder()
                            .documentId(envelopeTabEnt.documentId)
                            .recipientId(recipientId)
                            .type(envelopeTabEnt.type)
                            .tabLabel(envelopeTabEnt.tabLabel ?: "")
                            .pageNumber(envelopeTabEnt.pageNumber ?: 1)
                            .name(envelopeTabEnt.name ?: "")
                            .optional(envelopeTabEnt.optional ?: false)
                            .locked(envelopeTabEnt.locked ?: false)
                            .listItems(listItems)
                            .groupName(envelopeTabEnt.groupName ?: "")
                            .value(envelopeTabEnt.value ?: "")
                            .apply {
                                // Set the remaining attributes if present in the envelope tab entity.
                                envelopeTabEnt.xPosition?.let {
                                    xPosition(it)
                                }
                                envelopeTabEnt.yPosition?.let {
                                    yPosition(it)
                                }
                                envelopeTabEnt.height?.let {
                                    // toInt() drops any fractional part of a stored fractional
                                    // size, so for example 20.7 becomes 20.
                                    height(it.toInt())
                                }
                                envelopeTabEnt.width?.let {
                                    width(it.toInt())
                                }
                                envelopeTabEnt.anchorString?.let {
                                    anchorString(it)
                                }
                                envelopeTabEnt.anchorUnits?.let {
                                    anchorUnits(it)
                                }
                                envelopeTabEnt.anchorXOffset?.let {
                                    anchorXOffset(it)
                                }
                                envelopeTabEnt.anchorYOffset?.let {
                                    anchorYOffset(it)
                                }
                                envelopeTabEnt.anchorIgnoreIfNotPresent?.let {
                                    anchorIgnoreIfNotPresent(it)
                                }
                                envelopeTabEnt.anchorCaseSensitive?.let {
                                    anchorCaseSensitive(it)
                                }
                            }
                            .build().apply {
                                // These fields are set on the built tab because the builder is not
                                // given them.
                                tabId = envelopeTabEnt.tabIdUuid
                                dsStampType = envelopeTabEnt.dsStampType
                                maxLength = envelopeTabEnt.maxLength
                                scaleValue = envelopeTabEnt.scaleValue
                                paymentsAvailable = envelopeTabEnt.paymentsAvailable
                                disableAutoSize = envelopeTabEnt.disableAutoSize
                                font = envelopeTabEnt.font
                                fontColor = envelopeTabEnt.fontColor
                                fontSize = envelopeTabEnt.fontSize
                                groupLabel = envelopeTabEnt.groupLabel
                                minimumRequired = envelopeTabEnt.minimumRequired
                                maximumAllowed = envelopeTabEnt.maximumAllowed
                                groupRule = envelopeTabEnt.groupRule
                                // tabLabel and pageNumber are reassigned from the entity as
                                // stored, so a null here replaces the "" and 1 that were given to
                                // the builder above.
                                tabLabel = envelopeTabEnt.tabLabel
                                pageNumber = envelopeTabEnt.pageNumber
                                tabGroupLabel = envelopeTabEnt.tabGroupLabel
                                tooltip = envelopeTabEnt.tooltip
                                validationMessage = envelopeTabEnt.validationMessage
                                conditionalParentLabel = envelopeTabEnt.conditionalParentLabel
                                conditionalParentValue = envelopeTabEnt.conditionalParentValue
                                concealValueOnDocument = envelopeTabEnt.concealValueOnDocument
                            }
                        recipientTabsList.add(envelopeTab)
                    }

                    // Set the Tabs List
                    envelopeRecipient.tabs = recipientTabsList
                }, {
                    DSMLog.e(TAG, "Error retrieving from Envelope Tabs table - ${it.message}", it)
                    // Flagging the error lets the recipient loop stop at its isError check after
                    // this tab query.
                    emitter.onError(it)
                    envelopePair.isError = true
                })
        } ?: kotlin.run {
            emitter.onError(DSEnvelopeException("9", "Envelope Tab's data access object not found in the DB"))
            envelopePair.isError = true
        }
    }

}
