package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSSigningException

/**
 * Follows a captive (embedded) signing session opened with a signing URL; the signing screens
 * report to it as to an online signing listener.
 */
interface DSCaptiveSigningListener : DSOnlineSigningListener {

    override fun onStart(envelopeId: String)

    override fun onSuccess(envelopeId: String)

    override fun onCancel(envelopeId: String, recipientId: String)

    override fun onError(envelopeId: String?, exception: DSSigningException)

    override fun onRecipientSigningSuccess(envelopeId: String, recipientId: String)

    override fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException)
}
