package com.dalvoza.androidsdk.delegates

import android.content.Context

import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeFromTemplateListener
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.ui.activities.UseOfflineEnvelopeActivity

import java.net.URI
import java.util.Locale

/**
 * A listener to listen for cache envelope from template completion and the resulting envelope id.
 * Passes these values to offline Use Envelope Activity
 *
 * @param context The context passed by the caller of use template
 * @param templateId The template ID to pass along to the next activity
 * @param pdfToAddUri The URI of an optional pdf to add to the envelope
 * @param insertPdfAtPosition The optional enum from where to add the given pdf to the envelope
 * @param delegate [DSTemplateDelegate] A instance of template delegate which is used to
 *              send error events and notify its listeners
 *
 */
internal class TemplateOfflineCacheListener(
    private val context: Context,
    private val templateId: String,
    private val pdfToAddUri: URI?,
    private val insertPdfAtPosition: DSDocumentInsertAtPosition?,
    private val delegate: DSTemplateDelegate
) : CacheEnvelopeFromTemplateListener {
    /**
     * Unlike the defaults listener, this always opens the offline envelope screen. There is no
     * direct-signing path here.
     */
    override fun onComplete(envelopeId: String) {
        val intent = UseOfflineEnvelopeActivity.getIntent(
            context = context,
            envelopeId = envelopeId,
            templateId = templateId,
            pdfToAddUri = pdfToAddUri,
            insertPdfAtPosition = insertPdfAtPosition
        )

        // The pdf URI and position are carried on the intent unchanged; nothing is inserted at
        // this point.
        context.startActivity(intent)
    }
    override fun onError(exception: DSEnvelopeException) {
        // The position is lowercased with an English locale so the event value does not depend on
        // the device locale.
        delegate.sendErrorEvent(
            insertedPdfToTemplate = pdfToAddUri != null,
            insertedPdfLocation = insertPdfAtPosition?.toString()?.lowercase(Locale.ENGLISH),
            exception = exception
        )

        // Each set listener, plain or photo, receives its own exception built from the same "code
        // : message" text.
        delegate.offlineUseTemplateListener
            ?.onError(
                DSTemplateException(
                    "${exception.errorCode} : " +
                        "${exception.message}"
                )
            )

        delegate.offlineUseTemplateWithPhotoListener
            ?.onError(
                DSTemplateException(
                    "${exception.errorCode} : " +
                        "${exception.message}"
                )
            )
    }
}
