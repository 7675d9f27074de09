package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a completed envelope's combined document has been downloaded to a file.
 */
interface DSDownloadCompletedEnvelopeListener {

    fun onSuccess(envelopeId: String, documentPath: String)

    fun onError(exception: DSEnvelopeException)
}
