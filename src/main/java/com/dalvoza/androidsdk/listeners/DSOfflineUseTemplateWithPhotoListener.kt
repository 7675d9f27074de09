package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Follows using a downloaded template offline where each signer's photo is taken.
 */
interface DSOfflineUseTemplateWithPhotoListener {

    fun onComplete(envelopeId: String)

    fun onCancel(templateId: String, envelopeId: String)

    fun onCapturePhotoStart(listener: DSCapturePhotoListener)

    fun onError(exception: DSTemplateException)
}
