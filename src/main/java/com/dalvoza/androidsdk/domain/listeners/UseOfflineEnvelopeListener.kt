package com.dalvoza.androidsdk.domain.listeners

import android.app.Activity
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateListener
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateWithPhotoListener

/**
 * Starts offline signing of an envelope made from a template, from the UI module.
 */
interface UseOfflineEnvelopeListener {

    fun handleOfflineListener(templateId: String?, listener: DSOfflineUseTemplateListener?, offlineWithPhotoListener: DSOfflineUseTemplateWithPhotoListener?)

    fun handleSignOffline(activity: Activity, envelopeId: String, templateId: String?, listener: DSOfflineUseTemplateListener?, offlineWithPhotoListener: DSOfflineUseTemplateWithPhotoListener?)
}
