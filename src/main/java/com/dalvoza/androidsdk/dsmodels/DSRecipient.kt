package com.dalvoza.androidsdk.dsmodels

/**
 * What every recipient, of an envelope or of a template, tells about itself.
 */
interface DSRecipient {
    val recipientId: String?
    val signerName: String?
    val email: String?
    val hostName: String?
    val hostEmail: String?
    val type: DSRecipientType?
    val routingOrder: Int?
    val roleName: String?
}
