package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSSigningException

/**
 * Follows the offline signing of a cached envelope where each signer's photo is taken.
 */
interface DSOfflineSigningWithPhotoListener {

    fun onSuccess(envelopeId: String)

    fun onCancel(envelopeId: String)

    fun onCapturePhotoStart(listener: DSCapturePhotoListener)

    fun onError(exception: DSSigningException)
}
