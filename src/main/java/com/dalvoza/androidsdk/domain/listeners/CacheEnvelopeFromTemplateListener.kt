/*
 * Callback for caching an envelope from a template: the envelope id, or an envelope exception.
 */
package com.dalvoza.androidsdk.domain.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

interface CacheEnvelopeFromTemplateListener {
    fun onComplete(envelopeId: String)

    fun onError(exception: DSEnvelopeException)
}
