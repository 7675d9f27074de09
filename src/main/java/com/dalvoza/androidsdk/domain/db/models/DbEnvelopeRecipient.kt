package com.dalvoza.androidsdk.domain.db.models

import android.graphics.Bitmap
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus
import java.util.Date

/**
 * A recipient of a cached envelope, one row of the envelopeRecipient table. The signature,
 * initials and photo images are stored as PNG bytes, and notaryHost spreads over the notaryHost* columns.
 */
data class DbEnvelopeRecipient(
    val id: Int = 0,
    var envelopeId: String,
    var recipientId: String,
    var clientUserId: String? = null,
    var creationReason: String? = null,
    var declinedDateTime: Date? = null,
    var declinedReason: String? = null,
    var deliveredDateTime: Date? = null,
    var hostEmail: String? = null,
    var email: String? = null,
    var hostName: String? = null,
    var name: String? = null,
    var userId: String? = null,
    var recipientIdGuid: String? = null,
    var routingOrder: Int = 0,
    var sentDateTime: Date? = null,
    var signedDateTime: Date? = null,
    var status: RecipientStatus? = null,
    var autoNavigation: Boolean? = null,
    var type: DSRecipientType,
    var ipsType: IpsType? = null,
    var signingGroupId: String? = null,
    var signingGroupName: String? = null,
    var signatureImage: Bitmap? = null,
    var initialImage: Bitmap? = null,
    var canSignOffline: Boolean? = null,
    var deliveryMethod: String? = null,
    var accountESignId: String? = null,
    var offlineSigningHash: String? = null,
    var signWithPhotoImage: Bitmap? = null,
    var signedOffline: Boolean? = null,
    var mustAgreeToSign: Boolean? = null,
    var requireIdLookup: Boolean? = null,
    var note: String? = null,
    var totalTabCount: Int? = null,
    var recipientCount: Int? = null,
    var notaryHost: NotaryHost? = null,
    var gpsLatitude: Double? = null,
    var gpsLongitude: Double? = null,
    var deviceModel: String? = null,
    var deviceName: String? = null,
    var roleName: String? = null,
    var recipientSignatureProvider: String? = null,
    var emailBody: String? = null,
    var emailSubject: String? = null,
    var emailSupportedLanguage: String? = null,
    var eSignAgreement: String? = null,
    var signInEachLocation: Boolean? = null,
)
