package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Follows using a downloaded template offline: the envelope is created and signed on the device.
 */
interface DSOfflineUseTemplateListener {

    fun onComplete(envelopeId: String)

    fun onCancel(templateId: String, envelopeId: String)

    fun onError(exception: DSTemplateException)
}
