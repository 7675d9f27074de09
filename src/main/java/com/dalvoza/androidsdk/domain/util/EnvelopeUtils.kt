package com.dalvoza.androidsdk.domain.util

import android.webkit.MimeTypeMap

import androidx.fragment.app.FragmentActivity

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.dto.BaseEnvelopeDto
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeRequest
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSOfflineAttributes
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSStampType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DocuSignNotInitializedException
import com.dalvoza.androidsdk.util.Display
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.androidsdk.util.SyncStatus
import com.dalvoza.esign.model.Approve
import com.dalvoza.esign.model.Checkbox
import com.dalvoza.esign.model.Company
import com.dalvoza.esign.model.DateSigned
import com.dalvoza.esign.model.Decline
import com.dalvoza.esign.model.FullName
import com.dalvoza.esign.model.InitialHere
import com.dalvoza.esign.model.ListItem
import com.dalvoza.esign.model.OfflineAttributes
import com.dalvoza.esign.model.Radio
import com.dalvoza.esign.model.RadioGroup
import com.dalvoza.esign.model.SignHere
import com.dalvoza.esign.model.TabGroup
import com.dalvoza.esign.model.Tabs
import com.dalvoza.esign.model.Text
import com.dalvoza.esign.model.Title
import com.dalvoza.esign.model.View

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import kotlin.math.ceil

@Generated
internal object EnvelopeUtils {
    private val TAG = EnvelopeUtils::class.java.simpleName

    fun getCurrentRoutingOrder(recipientList: List<DSRecipient>): Int {
        var routingOrder = 1
        var routingOrderFound = false

        for (recipient in recipientList) {
            val currentRoutingOrder = recipient.getRoutingOrder()

            if (currentRoutingOrder == null) continue
            if (recipient.getStatus() !== RecipientStatus.SIGNED && recipient.getStatus() !== RecipientStatus.COMPLETED && recipient.getStatus() !== RecipientStatus.DECLINED) {
                if (!routingOrderFound) {
                    routingOrder = currentRoutingOrder
                    routingOrderFound = true
                } else if (currentRoutingOrder < routingOrder) {
                    routingOrder = currentRoutingOrder
                }
            }
        }

        return routingOrder
    }

    fun canSignOffline(user: DSUser, recipients: List<DSEnvelopeRecipient>?): Boolean {
        recipients?.let {
            val currentRoutingOrder = getCurrentRoutingOrder(it)
            for (envelopeRecipient in it) {
                if (envelopeRecipient.getRoutingOrder() == currentRoutingOrder && RecipientUtils.isUserActiveSigner(envelopeRecipient as DSRecipient, user)) {
                    return true
                }
            }
        }
        return false
    }

    fun updateEnvelope(activity: FragmentActivity?, envelopeId: String?, tag: String) {
        envelopeId?.let {
            EnvelopeRepository().getCachedEnvelopeSingle(it).run {
                if (this != null) {
                    this.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ updateEnvelopeToSync(activity, it!!, tag) }, {
                            val dsmException =
                                    DSEnvelopeException(
                                        "15",
                                        "No cached envelope found"
                                    )
                            DSMLog.e(
                                tag,
                                "Failed to retrieve envelope." + dsmException.message
                            )

                            cacheFinishSigningCeremony(envelopeId, dsmException.errorCode+ " : "+ dsmException.message)

                            DSMDomain.getInstance().offlineSigningListener?.onError(DSSigningException(dsmException.message))
                            DSMDomain.getInstance().offlineSigningWithPhotoListener?.onError(DSSigningException(dsmException.message))

                            if (activity != null) {
                                activity.finish()
                            }
                        })
                } else {
                    val dsmException =
                        DSEnvelopeException(
                            "15",
                            "No cached envelope found"
                        )
                    DSMLog.e(
                        tag,
                        "Failed to retrieve envelope." + dsmException.message
                    )

                    cacheFinishSigningCeremony(envelopeId, dsmException.errorCode+ " : "+ dsmException.message )
                    DSMDomain.getInstance().offlineSigningListener?.onError(DSSigningException(dsmException.message))
                    DSMDomain.getInstance().offlineSigningWithPhotoListener?.onError(DSSigningException(dsmException.message))
                    if (activity != null) {
                        activity.finish()
                    }
                }
            }
        }
    }

    fun updateEnvelopeToSync(
        activity: FragmentActivity?,
        envelope: DSEnvelope,
        tag: String
    ) {
        envelope.status = EnvelopeStatus.SENT
        envelope.transactionId = UUID.randomUUID().toString()
        envelope.syncStatus = SyncStatus.PENDING

        EnvelopeRepository().updateDSEnvelopeSingle(envelope).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ envelopeId ->
                cacheFinishSigningCeremony(envelopeId, null)
                DSMDomain.getInstance().offlineSigningListener?.onSuccess(envelopeId)
                DSMDomain.getInstance()
                    .offlineSigningWithPhotoListener
                    ?.onSuccess(envelopeId)

                if (activity != null) {
                    activity.finish()
                }
            }, {
                val dsmException =
                    DSEnvelopeException(
                        "21",
                        "Failed to update envelope"
                    )
                DSMLog.e(tag, "Failed to update envelope." + dsmException.message)

                cacheFinishSigningCeremony(envelope.envelopeId, dsmException.errorCode+ " : "+ dsmException.message)

                DSMDomain.getInstance().offlineSigningListener?.onError(DSSigningException(dsmException.message))
                DSMDomain.getInstance()
                    .offlineSigningWithPhotoListener
                    ?.onError(DSSigningException(dsmException.message))

                if (activity != null) {
                    activity.finish()
                }
            })
    }

    fun isSignerAlsoSender(user: DSUser, envelope: DSEnvelope, currentSignerUserId: String?): Boolean {
        with(user) {
            return when {
                // senderUserId is present
                envelope.senderUserId != null -> {
                    envelope.senderUserId
                        .equals(userId, true)
                }
                // senderUserId is not present but, email is present
                envelope.senderEmail != null -> {
                    val senderEmail = envelope.senderEmail
                    senderEmail?.equals(email, true) ?: false
                }
                // Both senderUserId & email is not present
                else -> {
                    // Current logged in user is same as the signer?
                    userId.equals(currentSignerUserId, true)
                }
            }
        }
    }

    internal fun cacheFinishSigningCeremony(envelopeId: String, error: String?) {
        val additionalProperties = hashMapOf<String, String>()
        additionalProperties["envelopeID"] = envelopeId
        additionalProperties["accountID"] = DSMUtils.getAccountId()
        error?.let {
            additionalProperties["error_reason"] = it
        }

        val deviceRAMData = try {
            DSMUtils.getDeviceRAMInfo(DSMCore.getInstance().getContext())
        } catch (e: DocuSignNotInitializedException) {
            Pair("", "")
        }

        additionalProperties["device_memory"] = deviceRAMData.first
        additionalProperties["device_low_memory"] = deviceRAMData.second

        DSMCore.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            TelemetryEventCategory.FINISH_SIGNING_CEREMONY.category,
            TelemetryEventCategory.FINISH_SIGNING_CEREMONY.event,
            additionalProperties
        )
    }

    internal fun convertEnvelopeToEnvelopeRequest(envelope: DSEnvelope) : EnvelopeRequest {
        val envelopeRequest = EnvelopeRequest()
        envelopeRequest.setEnvelopeId(envelope.envelopeId)
        envelopeRequest.setStatus(envelope.status.toString())
        envelopeRequest.setCreatedDateTime(envelope.createdDateTime?.toString())
        envelopeRequest.setEmailBlurb(envelope.emailBlurb)
        envelopeRequest.setEmailSubject(envelope.emailSubject)
        envelopeRequest.setTransactionId(envelope.transactionId)
        envelopeRequest.setBrandId(envelope.brandId)
        envelopeRequest.setEnvelopeIdStamping(envelope.envelopeIdStamping)
        val formattedDate = DSMDateUtils.formatInUTC(envelope.sentDateTime ?: DSMDateUtils.getTodaysDate())
        envelopeRequest.setSentDateTime(formattedDate)
        envelopeRequest.setDocuments(EnvelopeDto().buildDocumentsToApi(envelope))
        envelopeRequest.setCustomFields(EnvelopeDto().buildCustomFieldsToApi(envelope))
        envelopeRequest.setRecipients(EnvelopeDto().buildRecipientsToApi(envelope))

        return envelopeRequest
    }

    internal fun getOfflineAttributes(dsOfflineAttributes: DSOfflineAttributes?) : OfflineAttributes {
        val offlineAttributes = OfflineAttributes()
        dsOfflineAttributes?.let {
            offlineAttributes.setGpsLatitude(it.gpsLatitude?.toString())
            offlineAttributes.setGpsLongitude(it.gpsLongitude?.toString())
            offlineAttributes.setDeviceModel(it.deviceModel)
            offlineAttributes.setDeviceName(it.deviceName)
            offlineAttributes.setAccountEsignId(it.accountESignId)
            offlineAttributes.setOfflineSigningHash(it.offlineSigningHash)
        }

        return offlineAttributes
    }

    private fun validateAndComputePageNumbers(tabs: List<DSTab>?) {
        // Check if there is any zero page number tab
        val isOneBasedIndexing = tabs?.any { it.getPageNumber() == 0 } ?: false

        if (isOneBasedIndexing) {
            tabs?.forEach {
                it.setPageNumber(it.getPageNumber()?.plus(1))
            }
        }
    }

    internal fun getFormattedTabs(
        recipient: DSEnvelopeRecipient,
        isTemplate: Boolean = false,
    ): Tabs {
        val tabs = Tabs()
        val context = DSMCore.getInstance().getContext()
        val anchorEnabled = DSISharedPreferences(context).isAnchorStringsDuringSyncEnabled()

        validateAndComputePageNumbers(recipient.getTabs())

        tabs.setSignHereTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.SIGNATURE }?.map { dsTab ->
                SignHere().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setOptional(dsTab.getOptional()?.toString() ?: "false")
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setStampType(dsTab.getDSStampType()?.getDescription() ?: DSStampType.SIGNATURE.getDescription())
                    setScaleValue(dsTab.getScaleValue()?.toString() ?: "1.0")
                }
            }
        )
        tabs.setInitialHereTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.INITIALS }?.map { dsTab ->
                InitialHere().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setOptional(dsTab.getOptional()?.toString() ?: "false")
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setScaleValue(dsTab.getScaleValue()?.toString() ?: "1.0")
                }
            }
        )
        tabs.setTextTabs(ArrayList<Text>().apply {
            recipient.getTabs()?.filter { it.getType() === DSTabType.TEXT }?.map { dsTab ->
                Text().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setLocked(dsTab.getLocked().toString())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    setConcealValueOnDocument(dsTab.getConcealValueOnDocument()?.toString())
                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setRequired((dsTab.getOptional() != true).toString())
                    setLocked((dsTab.getLocked() ?: false).toString())
                    setValue(dsTab.getValue())
                    setDisableAutoSize((dsTab.getDisableAutoSize() ?: false).toString())
                    dsTab.getFont()?.let { setFont(it) }
                    dsTab.getFontColor()?.let { setFontColor(it) }
                    dsTab.getFontSize()?.let { setFontSize(it) }
                }
            }?.let { addAll(it) }
            recipient.getTabs()?.filter { it.getType() === DSTabType.FIRST_NAME }?.map { dsTab ->
                Text().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    setConcealValueOnDocument(dsTab.getConcealValueOnDocument()?.toString())

                    setLocked(dsTab.getLocked().toString())
                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                }
            }?.let { addAll(it) }
            recipient.getTabs()?.filter { it.getType() === DSTabType.LAST_NAME }?.map { dsTab ->
                Text().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setLocked(dsTab.getLocked().toString())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    setConcealValueOnDocument(dsTab.getConcealValueOnDocument()?.toString())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                }
            }?.let { addAll(it) }
            recipient.getTabs()?.filter { it.getType() === DSTabType.EMAIL_ADDRESS }
                ?.map { dsTab ->
                    Text().apply {
                        setTabId(dsTab.getTabId())
                        setRecipientId(dsTab.getRecipientId().toString())
                        setDocumentId(dsTab.getDocumentId().toString())
                        setPageNumber(dsTab.getPageNumber().toString())
                        setTabLabel(dsTab.getTabLabel())
                        setLocked(dsTab.getLocked().toString())
                        setTooltip(dsTab.getTooltip())
                        setConditionalParentLabel(dsTab.getConditionalParentLabel())
                        setConditionalParentValue(dsTab.getConditionalParentValue())
                        setConcealValueOnDocument(dsTab.getConcealValueOnDocument()?.toString())
                        dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                        if (!anchorEnabled) {
                            setXPosition(dsTab.getXPosition()?.toString())
                            setYPosition(dsTab.getYPosition()?.toString())
                            setWidth(dsTab.getWidth()?.toInt().toString())
                            setHeight(dsTab.getHeight()?.toInt().toString())
                        } else {
                            setAnchorString(dsTab.getAnchorString())
                            setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                            setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                            setAnchorUnits(dsTab.getAnchorUnits())
                            setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                            setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                        }

                        setTabType(dsTab.getType().getTabTypeName())
                        setRequired((dsTab.getOptional() != true).toString())
                        setLocked((dsTab.getLocked() ?: false).toString())
                        setValue(dsTab.getValue())
                        setDisableAutoSize((dsTab.getDisableAutoSize() ?: false).toString())
                        dsTab.getFont()?.let { setFont(it) }
                        dsTab.getFontColor()?.let { setFontColor(it) }
                        dsTab.getFontSize()?.let { setFontSize(it) }
                    }
                }?.let { addAll(it) }
        })
        tabs.setFullNameTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.FULL_NAME }?.map { dsTab ->
                FullName().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                }
            }
        )
        tabs.setCompanyTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.COMPANY }?.map { dsTab ->
                Company().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setLocked(dsTab.getLocked().toString())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    setConcealValueOnDocument(dsTab.getConcealValueOnDocument()?.toString())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setRequired((dsTab.getOptional() != true).toString())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                }
            }
        )
        tabs.setViewTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.VIEW }?.map { dsTab ->
                View().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setRequired((dsTab.getOptional() != true).toString())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                }
            }
        )
        tabs.setApproveTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.APPROVE }?.map { dsTab ->
                Approve().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                }
            }
        )
        tabs.setDeclineTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.DECLINE }?.map { dsTab ->
                Decline().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                }
            }
        )
        tabs.setTitleTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.TITLE }?.map { dsTab ->
                Title().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setLocked(dsTab.getLocked().toString())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())
                    setConcealValueOnDocument(dsTab.getConcealValueOnDocument()?.toString())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setRequired((dsTab.getOptional() != true).toString())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                }
            }
        )
        tabs.setDateSignedTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.DATE_SIGNED }?.map { dsTab ->
                DateSigned().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                }
            }
        )
        tabs.setCheckboxTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.CHECKBOX }?.map { dsTab ->
                Checkbox().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setLocked(dsTab.getLocked().toString())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setRequired("false")
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setSelected(dsTab.getValue())
                }
            }
        )
        tabs.setListTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.LIST }?.map { dsTab ->
                com.dalvoza.esign.model.List().apply {
                    setTabId(dsTab.getTabId())
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setPageNumber(dsTab.getPageNumber().toString())
                    setTabLabel(dsTab.getTabLabel())
                    setLocked(dsTab.getLocked().toString())
                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                    if (!anchorEnabled) {
                        setXPosition(dsTab.getXPosition()?.toString())
                        setYPosition(dsTab.getYPosition()?.toString())
                        setWidth(dsTab.getWidth()?.toInt().toString())
                        setHeight(dsTab.getHeight()?.toInt().toString())
                    } else {
                        setAnchorString(dsTab.getAnchorString())
                        setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                        setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                        setAnchorUnits(dsTab.getAnchorUnits())
                        setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                        setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                    }

                    setTabType(dsTab.getType().getTabTypeName())
                    setRequired((dsTab.getOptional() != true).toString())
                    setTemplateLocked(dsTab.getLocked()?.toString())
                    setValue(dsTab.getValue())
                    setListItems(dsTab.getListItems()?.map { it ->
                        ListItem().apply {
                            setText(it.text)
                            setValue(it.value)
                            setSelected((dsTab.getValue()
                                ?.equals(it.text, true) ?: false).toString())
                            setTabId(it.tabId)
                        }
                    })
                }
            }
        )
        tabs.setRadioGroupTabs(
            recipient.getTabs()?.filter { it.getType() === DSTabType.RADIO }?.groupBy {
                it.getGroupName()
            }?.map {
                if (it.key == null) return@map null

                val dsTab = it.value.firstOrNull() ?: return@map null

                RadioGroup().apply {
                    setGroupName(it.key)
                    setRecipientId(dsTab.getRecipientId().toString())
                    setDocumentId(dsTab.getDocumentId().toString())
                    setTemplateLocked(dsTab.getLocked()?.toString())

                    setTooltip(dsTab.getTooltip())
                    setConditionalParentLabel(dsTab.getConditionalParentLabel())
                    setConditionalParentValue(dsTab.getConditionalParentValue())

                    setRadios(
                        it.value.map { radioTab ->
                            Radio().apply {
                                setTabId(radioTab.getTabId())
                                setRecipientId(radioTab.getRecipientId().toString())
                                setDocumentId(radioTab.getDocumentId().toString())
                                setPageNumber(radioTab.getPageNumber().toString())
                                setTabType(radioTab.getType().getTabTypeName())
                                setLocked(radioTab.getLocked()?.toString())
                                setRequired((radioTab.getOptional() != true).toString())
                                setSelected((radioTab.getValue()?.toBoolean() == true).toString())
                                setTemplateLocked(radioTab.getLocked()?.toString())
                                setValue(radioTab.getName())

                                if (!anchorEnabled) {
                                    setXPosition(radioTab.getXPosition()?.toString())
                                    setYPosition(radioTab.getYPosition()?.toString())
                                } else {
                                    setAnchorString(radioTab.getAnchorString())
                                    setAnchorXOffset(radioTab.getAnchorXOffset()?.toString())
                                    setAnchorYOffset(radioTab.getAnchorYOffset()?.toString())
                                    setAnchorUnits(radioTab.getAnchorUnits())
                                    setAnchorIgnoreIfNotPresent(radioTab.getAnchorIgnoreIfNotPresent()?.toString())
                                    setAnchorCaseSensitive(radioTab.getAnchorCaseSensitive()?.toString())
                                }
                            }
                        }
                    )
                }
            }
        )

        if (!isTemplate) {
            tabs.setTabGroups(
                recipient.getTabs()?.filter { it.getType() === DSTabType.TAB_GROUP }?.map { dsTab ->
                    TabGroup().apply {
                        setTabId(dsTab.getTabId())
                        setRecipientId(dsTab.getRecipientId().toString())
                        setDocumentId(dsTab.getDocumentId().toString())
                        setPageNumber(dsTab.getPageNumber().toString())
                        setTabScope("document")
                        setTooltip(dsTab.getTooltip())
                        setConditionalParentLabel(dsTab.getConditionalParentLabel())
                        setConditionalParentValue(dsTab.getConditionalParentValue())
                        setValidationMessage(dsTab.getValidationMessage())

                        dsTab.getTabGroupLabel()?.let { if (dsTab.getLocked() != true) setTabGroupLabels(arrayListOf(it)) }

                        setGroupLabel(dsTab.getGroupLabel())
                        setGroupRule(dsTab.getGroupRule())
                        setMinimumRequired(dsTab.getMinimumRequired()?.toString())
                        setMaximumAllowed(dsTab.getMaximumAllowed()?.toString())

                        if (!anchorEnabled) {
                            setXPosition(dsTab.getXPosition()?.toString())
                            setYPosition(dsTab.getYPosition()?.toString())
                            setWidth(dsTab.getWidth()?.toInt().toString())
                            setHeight(dsTab.getHeight()?.toInt().toString())
                        } else {
                            setAnchorString(dsTab.getAnchorString())
                            setAnchorXOffset(dsTab.getAnchorXOffset()?.toString())
                            setAnchorYOffset(dsTab.getAnchorYOffset()?.toString())
                            setAnchorUnits(dsTab.getAnchorUnits())
                            setAnchorIgnoreIfNotPresent(dsTab.getAnchorIgnoreIfNotPresent()?.toString())
                            setAnchorCaseSensitive(dsTab.getAnchorCaseSensitive()?.toString())
                        }

                        setTabType(dsTab.getType().getTabTypeName())
                        setTemplateLocked(dsTab.getLocked()?.toString())
                    }
                }
            )
        }

        return tabs
    }

    fun isEligibleForOnlineSigning(
        user: DSUser,
        envelope: Envelope,
        isCaptiveSigning: Boolean = false
    ): Pair<Boolean, DSSigningException?> {
        // CFR part 11
        if (envelope.is21CFRPart11 != null && envelope.is21CFRPart11!!.toBoolean()) {
            return Pair(false, DSSigningException("Cannot Sign CFR Part 11 Envelope"))
        }

        // signerCanSignOnMobile
        if (envelope.signerCanSignOnMobile == false) {
            return Pair(false, DSSigningException("Mobile Signing is Disabled"))
        }

        // status
        if (envelope.status !== EnvelopeStatus.SENT && envelope.status !== EnvelopeStatus.DELIVERED) {
            return Pair(
                false,
                DSSigningException("Cannot Sign envelope with status ${envelope.status}")
            )
        }

        if (!isCaptiveSigning && getEligibleRecipientsForOnlineSigning(
                user,
                envelope.recipients,
                null
            ).isEmpty()
        ) {
            return Pair(false, DSSigningException("Cannot Sign with the recipients"))
        }

        return Pair(true, null)
    }

    fun hasSupplementalDoc(documents: List<DSDocument>?): Boolean {
        documents?.forEach { document ->
            if (document.display != null && document.display !== Display.INLINE) {
                return true
            }
        }
        return false
    }

    internal fun isFreeForm(envelope: Envelope): Boolean {
        envelope.recipients?.forEach {
            if ((it.getType() === DSRecipientType.SIGNER || it.getType() === DSRecipientType.IN_PERSON_SIGNER) && it.getTabs()
                    .isNullOrEmpty()
            ) {
                return true;
            }
        }
        return false
    }

    fun getEligibleRecipientsForOnlineSigning(
        user: DSUser,
        recipients: List<DSEnvelopeRecipient>?,
        completedRecipientId: String?
    ): List<DSEnvelopeRecipient> {
        val signers = mutableListOf<DSEnvelopeRecipient>()
        recipients?.let {
            val sortedRecipients = it.sortedBy { recipient -> recipient.getRoutingOrder() }
            val completedRecipientRoutingOrder = sortedRecipients
                .filter { recipient -> recipient.getRecipientId() == completedRecipientId }
                .firstOrNull()?.getRoutingOrder()
            var currentRoutingOrder = getCurrentRoutingOrder(sortedRecipients)

            sortedRecipients.forEachIndexed { index, recipient ->
                val nextRecipient = sortedRecipients.getOrNull(index + 1)
                if (recipient.getType() === DSRecipientType.IN_PERSON_SIGNER || recipient.getType() === DSRecipientType.SIGNER) {
                    if ((recipient.getStatus() === RecipientStatus.DELIVERED || recipient.getStatus() === RecipientStatus.SENT || recipient.getStatus() === RecipientStatus.CREATED)
                        && recipient.getRoutingOrder() == currentRoutingOrder && RecipientUtils.isUserActiveSigner(
                            recipient as DSRecipient,
                            user,
                            false,
                            false
                        ) && !RecipientUtils.isSigningBlocked(recipient).first
                    ) {
                        if (completedRecipientRoutingOrder != null) {
                            if (completedRecipientRoutingOrder == recipient.getRoutingOrder()) signers.add(
                                recipient
                            )
                        } else {
                            signers.add(recipient)
                        }
                    }
                } else {
                    // Skip ahead to the next routing order while no signer has been found yet
                    if (nextRecipient != null && nextRecipient.getRoutingOrder() != null && recipient.getRoutingOrder() != null) {
                        if (nextRecipient.getRoutingOrder()!! > recipient.getRoutingOrder()!! && signers.size == 0) {
                            currentRoutingOrder = nextRecipient.getRoutingOrder()!!
                        }
                    }
                }
            }
        }
        return signers
    }

    internal fun getMimeType(url: String): String? {
        return MimeTypeMap.getFileExtensionFromUrl(url)?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    }

    /**
     * Returns total size of all documents in KB
     * @param documents The list of DSDocument documents
     * @return A double value of total size in KB
     */
    fun getTotalDocumentsSizeInKb(documents: List<DSDocument>?): Double {
        var result = 0.0
        documents?.forEach { result += (it.size ?: 0L) }

        return result / 1024.0
    }

    /**
     * Returns total size of all documents in KB
     * @param envelope The DSEnvelope envelope
     * @return A double value of total size in KB
     */
    fun getTotalDocumentsSizeInKb(envelope: DSEnvelope): Double {
        var result = 0.0
        envelope.documents?.forEach { result += (it.size ?: 0L) }

        return result / 1024.0
    }

    internal fun getReadTimeOut(envelope: DSEnvelope): Int {
        val defaultReadTimeOut = 15

        val documentsSizeInKb = getTotalDocumentsSizeInKb(envelope)
        var estimatedReadTimeOut = if (documentsSizeInKb > 0 && documentsSizeInKb <= 500) {
            30
        } else if (documentsSizeInKb > 500 && documentsSizeInKb <= 1000) {
            45
        } else if (documentsSizeInKb > 1000) {
            defaultReadTimeOut + (ceil(documentsSizeInKb / 1024.0).toInt() * 30) // 30 per started MB
        } else {
            defaultReadTimeOut
        }

        if (estimatedReadTimeOut > 750) {
            estimatedReadTimeOut = 750
        }

        DSMLog.d(TAG, "DocSize in MB : ${documentsSizeInKb/1024.0}" + " readTimeout is " + estimatedReadTimeOut)
        return estimatedReadTimeOut
    }

    fun containsAnchorTags(envelope: com.dalvoza.esign.model.Envelope, hasSupplementalDocs: Boolean? = false): Boolean {

        envelope.recipients?.getSigners()?.forEach {
            BaseEnvelopeDto().buildTabsFromApi(
                it.getTabs(),
                it.getStatus(),
                hasSupplementalDocs
            )?.let { tabs ->
                // Skip signers whose built tabs already match the total tab count
                if (it.totalTabCount != null && tabs.size == it.totalTabCount!!.toInt())
                    return@forEach

                val list = tabs.filterNot { it.getAnchorString().isNullOrEmpty() }
                if (list.isNotEmpty())
                    return true
            }
        }

        envelope.recipients?.getInPersonSigners()?.forEach {
            BaseEnvelopeDto().buildTabsFromApi(it.getTabs(), it.getStatus())?.let { tabs ->
                // Skip signers whose built tabs already match the total tab count
                if (it.totalTabCount != null && tabs.size == it.totalTabCount!!.toInt())
                    return@forEach

                val list = tabs.filterNot { it.getAnchorString().isNullOrEmpty() }
                if (list.isNotEmpty())
                    return true
            }
        }

        return false
    }

    fun containsAnchorTags(envelope: DSEnvelope?): Boolean {
        envelope?.recipients?.forEach { recipient ->
            recipient.tabs?.let { tabs ->
                val list = tabs.filterNot { it.getAnchorString().isNullOrEmpty() }
                if (list.isNotEmpty())
                    return true
            }
        }
        return false
    }
}
