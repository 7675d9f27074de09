package com.dalvoza.androidsdk.domain.util

import android.graphics.Bitmap
import android.location.Location
import android.os.Build
import com.dalvoza.androidsdk.core.telemetry.models.SignerType
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSOfflineAttributes
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSStampType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTemplateRecipient
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.esign.model.RecipientSignatureProvider
import java.util.EnumMap
import java.util.UUID

@Generated
object RecipientUtils {
    private val TAG = RecipientUtils::class.java.simpleName

    /**
     * Returns User active signer status.
     * A recipient is an active signer if all of the following conditions are met:
     * - Their recipient status is sent, delivered, or created (or not set for templates).
     * - The recipient type is either IN_PERSON_SIGNER or SIGNER.
     * - The recipient's email (host email for in-person signers) matches the user's email.
     */
    fun isUserActiveSigner(
        recipient: DSRecipient,
        user: DSUser,
        isTemplate: Boolean = false,
        isOfflineSigning: Boolean = true
    ): Boolean {

        val isNonTemplateSigner =
            (recipient.status == RecipientStatus.SENT || recipient.status == RecipientStatus.DELIVERED || recipient.status == RecipientStatus.CREATED)

        if (isNonTemplateSigner || (isTemplate && recipient.status == null)) {
            return when (recipient.type) {
                DSRecipientType.IN_PERSON_SIGNER -> recipient.hostEmail.equals(user.email, true)
                DSRecipientType.SIGNER -> recipient.email.equals(user.email, true)
                else -> false
            }
        }
        return false
    }

    /**
     * Used to determine if a envelope recipient has required and read only tabs and if those tabs can be edited
     * @return true if required and read only tabs are present that can be edited
     */
    fun areRequiredAndReadOnlyEmptyTextTabsAvailable(recipient: DSRecipient): Boolean {
        var isAvailable = false
        recipient.tabs?.let { tabs ->
            for (tab in tabs) {
                if (isTabRequiredAndReadOnlyEmptyTextTab(tab)) {
                    isAvailable = true
                    break
                }
            }
        }
        return isAvailable
    }

    /**
     *  Filters a [DSTab] and returns if it is required and read only tab that can be edited
     */

    fun isTabRequiredAndReadOnlyEmptyTextTab(tab: DSTab): Boolean {
        /*
         * We only handle tabs that can be edited in the client.
         * “Required, read-only tabs” are a special scenario controlled via the “optional”
         * and “locked” properties in TabAPI and should only be displayed if they are also empty.
         */
        return (tab.type == DSTabType.TEXT
                && tab.locked == true
                && tab.optional != true
                && tab.value.isNullOrEmpty())
    }

    /**
     * Sorts the recipients based on routing order and signature provider
     */
    fun getSortedRecipientsForUser(
        user: DSUser,
        recipientList: List<DSRecipient>?,
        completedRecipientId: String?,
        isTemplate: Boolean = false,
        isOfflineSigning: Boolean = true
    ): EnumMap<RecipientSection, ArrayList<DSRecipient>> {

        val sorted: EnumMap<RecipientSection, ArrayList<DSRecipient>> =
            EnumMap(RecipientSection::class.java)

        val completed: ArrayList<DSRecipient> = ArrayList<DSRecipient>()
        val active: ArrayList<DSRecipient> = ArrayList<DSRecipient>()
        val waiting: ArrayList<DSRecipient> = ArrayList<DSRecipient>()

        recipientList?.let {
            val sortedRecipients: List<DSRecipient> = (it.sortedBy { recipient -> recipient.routingOrder })
            val userRecipients = (it.filter { recipient -> recipient.recipientId == completedRecipientId })
            val userRecipient: DSRecipient? = if (userRecipients.isEmpty()) null else userRecipients.first()
            val userRoutingOrder = userRecipient?.routingOrder
            var recipientRoutingOrder = EnvelopeUtils.getCurrentRoutingOrder(sortedRecipients)

            for (i in sortedRecipients.indices) {
                val recipient = sortedRecipients[i]
                val followingRecipient = if (i + 1 < sortedRecipients.size) sortedRecipients[i + 1] else null
                // Place recipient in corresponding list if they're active or completed
                if (recipient.type == DSRecipientType.IN_PERSON_SIGNER || recipient.type == DSRecipientType.SIGNER) {
                    if (recipient.status == RecipientStatus.COMPLETED) {
                        completed.add(recipient)
                    } else if (recipient.status == null || recipient.status == RecipientStatus.SENT || recipient.status == RecipientStatus.DELIVERED || recipient.status == RecipientStatus.CREATED) {
                        val recipientRO = recipient.routingOrder
                        if (recipientRO != null && recipientRO == recipientRoutingOrder && (isUserActiveSigner(recipient, user, isTemplate, isOfflineSigning) &&
                                    (isOfflineSigning || !isSigningBlocked(recipient).first))
                        ) {
                            if (userRoutingOrder != null) {
                                val active1RoutingOrder = recipient.routingOrder
                                if (active1RoutingOrder == null || userRoutingOrder != active1RoutingOrder) {
                                    waiting.add(recipient)
                                } else {
                                    active.add(recipient)
                                }
                            } else {
                                active.add(recipient)
                            }
                        } else {
                            waiting.add(recipient)
                        }
                    }
                } else {

                    if (followingRecipient != null && followingRecipient.routingOrder != null && recipient.routingOrder != null) {
                        if (followingRecipient.routingOrder!! > recipient.routingOrder!! && active.size == 0) {
                            recipientRoutingOrder = followingRecipient.routingOrder!!
                        }
                    }
                    waiting.add(recipient)
                }
            }
        }

        // Add all lists to map
        sorted[RecipientSection.COMPLETED] = completed
        sorted[RecipientSection.CURRENT] = active
        sorted[RecipientSection.WAITING] = waiting

        return sorted
    }

    /**
     * Get list of signature provider from the recipient signature providers.
     */
    internal fun getSignatureProviders(recipientSignatureProviders: List<RecipientSignatureProvider>?): List<String> {
        val signatureProviders = ArrayList<String>()
        recipientSignatureProviders?.forEach {
            val provider = it.signatureProviderName
            if (provider != null) {
                signatureProviders.add(provider)
            }
        }

        return signatureProviders
    }

    /**
     * Check if the recipient is SBS Signer.
     * The logic is that first check for the recipientSignatureProviders and if its not empty then
     * check the first signature name which should be not be `universalSignaturepen_imageonly`. If a recipient has any other
     * signature name than its an SBS Signer.
     */
    internal fun isSBSSigner(recipient: DSRecipient): Boolean =
        isSBSSigner(recipient.recipientSignatureProviders)

    /**
     * The same check for a template's recipient.
     */
    internal fun isSBSSigner(recipient: DSTemplateRecipient): Boolean =
        isSBSSigner(recipient.recipientSignatureProviders)

    private fun isSBSSigner(recipientSignatureProviders: List<String>?): Boolean {
        return when {
            !recipientSignatureProviders.isNullOrEmpty() -> {
                !"universalSignaturepen_imageonly".equals(recipientSignatureProviders[0], true)
            }
            else -> {
                false
            }
        }
    }

    /**
     * This method will return true and error message if a recipient has unsupported signing method tags like STAMP and
     * PAYMENT.
     */
    internal fun hasUnsupportedTags(recipient: DSRecipient): Pair<Boolean, String?> {

        recipient.tabs?.let { tabs ->

            for (tab in tabs) {
                if (tab.dsStampType != null && tab.dsStampType == DSStampType.STAMP) {
                    return Pair(true, "Envelope recipient cannot have DSStampType.STAMP")
                }

                if (tab.paymentsAvailable == true) {
                    return Pair(true, "Envelope recipient cannot have payments available")
                }
            }
        }

        return Pair(false, null)
    }

    /**
     * This method return true if recipient is not valid and signing is blocked and error message provide information about
     * why this recipient cannot sign.
     */
    fun isSigningBlocked(recipient: DSRecipient): Pair<Boolean, String?> {

        if (recipient.type == DSRecipientType.AGENT || recipient.type == DSRecipientType.EDITOR || recipient.type == DSRecipientType.INTERMEDIARY
            || recipient.type == DSRecipientType.CERTIFIED_DELIVERY || recipient.type == DSRecipientType.SEAL
            || recipient.type == DSRecipientType.CARBON_COPY
        ) {
            return Pair(true, "Envelope recipient type is not valid:" + recipient.type)
        }

        return when {
            recipient.signingGroupId != null -> {
                Pair(true, "Envelope recipient cannot have signingGroupId:" + recipient.signingGroupId)
            }
            recipient.signingGroupName != null -> {
                Pair(true, "Envelope recipient cannot have signingGroupName:" + recipient.signingGroupName)
            }
            isSBSSigner(recipient) -> {
                Pair(true, "Envelope recipient cannot be SBS Signer")
            }
            recipient.ipsType == IpsType.NOTARY -> {
                Pair(true, "Envelope recipient ips type cannot be notary")
            }
            else -> {
                val hasUnsupportedTags = hasUnsupportedTags(recipient)
                if (hasUnsupportedTags.first) {
                    hasUnsupportedTags
                } else {
                    Pair(false, null)
                }
            }
        }
    }

    /**
     * Get first signature provider name from the list of signature providers.
     */
    fun getSignatureProvider(signatureProviders: List<String>?): String? {
        return if (signatureProviders.isNullOrEmpty()) {
            null
        } else {
            signatureProviders.iterator().next()
        }
    }

    /**
     * Add signature provider name to the list from the signature provider.
     */
    fun getSignatureProviderList(signatureProvider: String?): List<String> {
        val signatureProviders = ArrayList<String>()
        if (signatureProvider != null) {
            signatureProviders.add(signatureProvider)
        }

        return signatureProviders
    }

    /**
     * Checks whether the logged-in user was a completed recipient on the envelope
     * @return true if we can find the logged-in user in the recipients with a completed status, false otherwise.
     */
    fun isUserCompletedRecipient(envelope: DSEnvelope): Boolean {
        try {
            val currentUser: DSUser = AuthUtils.getAuthUser().user
            val recipients = envelope.recipients
            if (recipients != null) {
                for (envelopeRecipient in recipients) {
                    if (envelopeRecipient.userId != null && envelopeRecipient.userId == currentUser.userId &&
                        (
                            envelopeRecipient.status == RecipientStatus.SIGNED ||
                                envelopeRecipient.status == RecipientStatus.COMPLETED ||
                                envelopeRecipient.status == RecipientStatus.DECLINED
                            )

                    ) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    fun getSignerType(signer: DSRecipient?): SignerType {
        return signer?.let { getSignerType(signer.type) } ?: SignerType.NONE
    }

    fun getSignerType(type: DSRecipientType): SignerType {
        return when (type) {
            DSRecipientType.IN_PERSON_SIGNER -> SignerType.IN_PERSON_SIGNER
            DSRecipientType.SIGNER -> SignerType.REMOTE_SIGNER
            DSRecipientType.CARBON_COPY -> SignerType.CARBON_COPY
            else -> SignerType.NONE
        }
    }

    /**
     * This method returns true if a recipient has same user id as sender user else false.
     */
    fun isUser(user: DSUser, recipient: DSRecipient): Boolean {
        return recipient.userId?.equals(user.userId, true) ?: false
    }

    /**
     * This method returns true if a recipient has same host name and host email as sender user else false.
     */
    fun isUserHost(user: DSUser, recipient: DSRecipient): Boolean {
        if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
            recipient.hostName?.let {
                if (it.equals(user.name, true)) {
                    recipient.hostEmail?.let {
                        return it.equals(user.email, true)
                    }
                }
            }
        }

        return false
    }

    /**
     * Updates a DSEnvelopeRecipient object and its status for offline signing
     *
     * @param status - The new status of the signer.
     * @param signWithPhotoImage - optional, signer image.
     *
     * @return The updated signer.
     */
    fun updateSignerForOfflineSigning(
        signer: DSEnvelopeRecipient,
        status: RecipientStatus,
        location: Location?,
        signWithPhotoImage: Bitmap?
    ): DSEnvelopeRecipient {

        return signer.apply {
            this.status = status
            clientUserId = UUID.randomUUID().toString()
            deliveryMethod = "offline"
            signedDate = DSMDateUtils.getTodaysDate()
            signedOffline = true
            offlineAttributes = DSOfflineAttributes(
                gpsLatitude = location?.latitude ?: 0.0,
                gpsLongitude = location?.longitude ?: 0.0,
                deviceModel = Build.MODEL,
                deviceName = DSMUtils.getDeviceName(),
                accountESignId = offlineAttributes?.accountESignId, // Keeps the existing value
                offlineSigningHash = offlineAttributes?.offlineSigningHash, // Keeps the existing value
            )
            this.signWithPhotoImage = signWithPhotoImage
        }
    }
}
