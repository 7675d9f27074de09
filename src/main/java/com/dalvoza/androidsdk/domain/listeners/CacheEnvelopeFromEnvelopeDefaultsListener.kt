/*
 * Callback for caching an envelope from envelope defaults: the envelope id on completion, or an
 * envelope exception.
 */
package com.dalvoza.androidsdk.domain.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

interface CacheEnvelopeFromEnvelopeDefaultsListener {
    fun onError(exception: DSEnvelopeException)

    fun onComplete(envelopeId: String)
}
