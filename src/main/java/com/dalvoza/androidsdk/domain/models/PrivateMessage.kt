package com.dalvoza.androidsdk.domain.models

/**
 * The sender's private message to a signer, with who sent it.
 */
data class PrivateMessage(
    val senderName: String?,
    val companyName: String?,
    val message: String,
)
