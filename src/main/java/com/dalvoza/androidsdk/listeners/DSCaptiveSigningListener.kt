package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSSigningException

/**
 * Follows a captive (embedded) signing session opened with a signing URL.
 */
interface DSCaptiveSigningListener {

    fun onStart(envelopeId: String)

    fun onSuccess(envelopeId: String)

    fun onCancel(envelopeId: String, recipientId: String)

    fun onError(envelopeId: String?, exception: DSSigningException)

    fun onRecipientSigningSuccess(envelopeId: String, recipientId: String)

    fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException)
}
