package com.dalvoza.androidsdk.delegates

import android.content.Context

import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeFromEnvelopeDefaultsListener
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.ui.activities.UseOfflineEnvelopeActivity

import java.net.URI
import java.util.Locale

/**
 * A listener to listen for envelope defaults completion and the resulting updated envelope id.
 * Either starts offline signing directly, when the template recipients screen is turned off
 * in the custom settings, or passes these values to the Use Offline Envelope Activity.
 *
 * @param context The context passed by the caller of use template
 * @param templateId The template ID to pass along to the next activity
 * @param pdfToAddUri The URI of an optional pdf to add to the envelope
 * @param insertPdfAtPosition The optional enum from where to add the given pdf to the envelope
 * @param delegate [DSTemplateDelegate] A instance of template delegate which is used to
 *              start offline signing, send error events and notify its listeners
 *
 */
internal class TemplateOfflineDefaultsListener(private val delegate: DSTemplateDelegate,
                                               private val context: Context,
                                               private val templateId: String,
                                               private val pdfToAddUri: URI?,
                                               private val insertPdfAtPosition: DSDocumentInsertAtPosition?
) : CacheEnvelopeFromEnvelopeDefaultsListener {

    override fun onComplete(envelopeId: String) {
        val customSettings = DocuSign.getInstance()
            .getCustomSettingsDelegate().customSettings

        // Signing starts directly only when the flag is explicitly false. Null custom settings, or
        // a true flag, fall through to the recipients screen.
        if (customSettings?.displayTemplateRecipientsScreen == false) {
            // Only whether a pdf was given is passed on, not its URI.
            delegate.startOfflineSigning(context, templateId, envelopeId, pdfToAddUri != null, insertPdfAtPosition)
        } else {
            val intent = UseOfflineEnvelopeActivity.getIntent(context = context,
                envelopeId = envelopeId,
                templateId = templateId,
                pdfToAddUri = pdfToAddUri,
                insertPdfAtPosition = insertPdfAtPosition)

            context.startActivity(intent)
        }
    }

    override fun onError(exception: DSEnvelopeException) {
        delegate.sendErrorEvent( insertedPdfToTemplate = pdfToAddUri != null,
            insertedPdfLocation = insertPdfAtPosition?.toString()?.lowercase(Locale.ENGLISH),
            exception = exception)

        // Both the plain and the photo template listener get the same "code : message" text. For
        // example, code X and message Y give "X : Y". Either listener may be unset.
        delegate.offlineUseTemplateListener
            ?.onError(
                DSTemplateException(
                    "${exception.errorCode} : " +
                        "${exception.message}"))

        delegate.offlineUseTemplateWithPhotoListener
            ?.onError(
                DSTemplateException(
                    "${exception.errorCode} : " +
                        "${exception.message}"))
    }
}
