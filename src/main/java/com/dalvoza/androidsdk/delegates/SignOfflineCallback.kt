/*
 * Receives the outcome of an offline signing session and forwards it to the delegate's
 * offlineUseTemplateListener when one is set. In every case it then finishes the given activity,
 * so the screen closes on error, cancel and success alike.
 */
package com.dalvoza.androidsdk.delegates

import android.app.Activity

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.listeners.DSOfflineSigningListener

/**
 * Callbacks from offline signing that notify the template listener and
 * finish the given activity when signing is canceled, succeeds or fails.
 */
internal class SignOfflineCallback(private val delegate: DSTemplateDelegate,
                           private val activity: Activity,
                           private val templateId: String?) : DSOfflineSigningListener {

    override fun onError(exception: DSSigningException) {
        DSMLog.e(DSTemplateDelegate.TAG, exception)

        // The signing error is rewrapped as a DSTemplateException that carries only its message.
        delegate.offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
        activity.finish()
    }

    override fun onCancel(envelopeId: String) {
        DSMLog.d(DSTemplateDelegate.TAG, "Signing envelope $envelopeId canceled")

        // The cancel callback takes a template ID, so with a null templateId the listener is not
        // told of the cancel, though the activity still finishes.
        templateId?.let {
            delegate.offlineUseTemplateListener?.onCancel(it,
                envelopeId)
        }
        activity.finish()
    }

    override fun onSuccess(envelopeId: String) {
        DSMLog.d(DSTemplateDelegate.TAG, "Envelope signed successfully")

        delegate.offlineUseTemplateListener?.onComplete(envelopeId)
        activity.finish()
    }
}
