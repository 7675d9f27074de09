/*
 * Callbacks for an online signing session, covering each recipient and the whole envelope;
 * DSCaptiveSigningListener extends this interface, so changes here must be matched there.
 */
package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSSigningException

/**
 * Follows an online signing session of an envelope.
 */
interface DSOnlineSigningListener {

    fun onStart(envelopeId: String)

    fun onSuccess(envelopeId: String)

    fun onCancel(envelopeId: String, recipientId: String)

    /**
     * Unlike the other callbacks here, envelopeId may be null.
     */
    fun onError(envelopeId: String?, exception: DSSigningException)

    fun onRecipientSigningSuccess(envelopeId: String, recipientId: String)

    fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException)
}
