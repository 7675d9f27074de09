/*
 * Callback for caching an envelope: the envelope id on completion, or an envelope exception.
 */
package com.dalvoza.androidsdk.domain.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

interface CacheEnvelopeListener {
    fun onError(exception: DSEnvelopeException)

    fun onComplete(envelopeId: String)
}
