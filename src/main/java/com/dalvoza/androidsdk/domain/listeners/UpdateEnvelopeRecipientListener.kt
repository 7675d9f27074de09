package com.dalvoza.androidsdk.domain.listeners

import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a recipient of a cached envelope has been updated.
 */
interface UpdateEnvelopeRecipientListener {

    fun onComplete(envelopeRecipient: DSEnvelopeRecipient, envelopeId: String)

    fun onError(error: DSEnvelopeException)
}
