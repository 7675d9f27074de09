/*
 * Reaches classes of the optional offline component by name at run time, so this code has no
 * compile-time link to them. Each method looks up a class with Class.forName and then either calls
 * its initialize method or starts one of its activities. Failures in initialize and document
 * preview are only logged, while a failed offline signing launch is raised to the caller as a
 * DSException.
 */
package com.dalvoza.androidsdk.delegates

import android.content.Context
import android.content.Intent

import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.exceptions.DSException

/**
 * A delegate that reaches the optional offline component through reflection.
 *
 */
internal class OfflineSigningDelegate : DSBaseDelegate() {

    companion object {
        /**
         * Fully qualified name of the class that initialize loads by reflection.
         */
        const val OFFLINE_COMPONENT_CLASS = "com.dalvoza.androidsdk.offline.DSMOfflineDelegate"

        private const val TAG = "OfflineSigningDelegate"
    }

    fun initialize(
        context: Context,
        integratorKey: String?,
        telemetryConfig: DSMTelemetryConfig,
        networkConfig: DSMNetworkConfig
    ) {
        try {
            val pdfLibraryClass = Class.forName(OFFLINE_COMPONENT_CLASS)
            val pdfLibraryClassMethods = pdfLibraryClass.methods
            // Takes the first public method named initialize, whatever its parameter list; if
            // there is none, first throws NoSuchElementException, which the catch below turns into
            // a log line.
            val method = pdfLibraryClassMethods.first { it.name == "initialize" }
            // The class object is passed as receiver, which Method.invoke ignores when the method
            // is static; the four arguments must fit that method's parameters in this order.
            method.invoke(pdfLibraryClass, context, integratorKey, telemetryConfig, networkConfig)
        } catch (e: Exception) {
            // Any failure, from a missing class to an exception thrown inside initialize, is only
            // logged at info level, so the SDK keeps running without the offline component.
            DSMLog.i(TAG, "Error while instantiating PDF Library")
        }
    }

    /**
     * Launch the Offline Signing Activity.
     *
     * @param context The context from the calling activity
     * @param envelopeId The envelope ID to sign offline
     * @param offlineSigningStartTime The start time passed on to the offline signing activity
     */
    @Throws(DSException::class)
    fun launchOfflineSigningFromSigningDelegate(
        context: Context,
        envelopeId: String,
        offlineSigningStartTime: Long
    ) {
        try {
            val pdfLibraryClass = Class.forName("com.dalvoza.androidsdk.offline.ui.activities.OfflineSigningActivity")
            // An instance is created only to read its class as the Intent target, which needs an
            // accessible no-argument constructor.
            val pdfLibraryClassInstance = pdfLibraryClass.newInstance()

            pdfLibraryClassInstance?.let {
                val offlineSigningIntent = Intent(context, it.javaClass)
                // These extra keys are how the envelope ID and start time reach the started
                // activity.
                offlineSigningIntent.putExtra("EnvelopeId", envelopeId)
                offlineSigningIntent.putExtra("OfflineSigningStartTime", offlineSigningStartTime)

                context.startActivity(offlineSigningIntent)
            } ?: run {
                DSMLog.e(TAG, "Cannot launch Offline Signing")
                throw DSException(message = "Cannot launch Offline Signing")
            }
        } catch (e: Exception) {
            // Lookup, instantiation and startActivity failures all end here and are raised as a
            // DSException with the same message as the null branch.
            DSMLog.e(TAG, "Error while launching OfflineSigningActivity ${e.message}")
            throw DSException(message = "Cannot launch Offline Signing")
        }
    }

    fun launchDocumentPreview(context: Context, fileUri: String) {
        try {
            val pdfLibraryClass = Class.forName("com.dalvoza.androidsdk.offline.ui.activities.DocumentPreviewActivity")
            val pdfLibraryClassInstance = pdfLibraryClass.newInstance()

            pdfLibraryClassInstance?.let {
                val documentPreviewIntent = Intent(context, it.javaClass)
                documentPreviewIntent.putExtra("FilePath", fileUri)

                context.startActivity(documentPreviewIntent)
            }
        } catch (e: Exception) {
            // Unlike offline signing, preview failures are not reported to the caller; they are
            // only logged.
            DSMLog.i(TAG, "Error while launching Document Preview ${e.message}")
        }
    }
}
