package com.dalvoza.androidsdk.domain.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a cached envelope has been updated.
 */
interface UpdateDSEnvelopeListener {

    fun onComplete(updatedEnvelopeId: String)

    fun onError(error: DSEnvelopeException)
}
