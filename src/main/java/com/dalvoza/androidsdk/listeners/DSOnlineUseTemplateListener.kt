package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Follows using a template online: the envelope is created on the server and signed.
 */
interface DSOnlineUseTemplateListener {

    fun onStart(envelopeId: String)

    fun onRecipientSigningSuccess(envelopeId: String, recipientId: String)

    fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSTemplateException)

    /**
     * onlySent is true when the envelope was sent without anyone signing on the device.
     */
    fun onComplete(envelopeId: String, onlySent: Boolean)

    fun onCancel(envelopeId: String, recipientId: String)

    fun onError(envelopeId: String?, exception: DSTemplateException)
}
