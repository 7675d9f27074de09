/*
 * Starts the ML Kit document scanner once from a Compose screen and turns what it returns into a
 * CaptureResult. The screen builds scanner options from DocumentScanningConfig, asks the scanning
 * client for a start intent and passes it to a remembered IntentSender launcher. If the intent
 * cannot be obtained, onFeatureNotSupported is called. A centered progress indicator shows until
 * the scanner is started, and handleActivityResult maps the returned result to Success, Cancel or
 * Failure for onDocumentPhotoTaken.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.documentscannerimpl.R

@Composable
internal fun DocumentScannerMLKitScreen(
    config: DocumentScanningConfig,
    onDocumentPhotoTaken: (CaptureResult) -> Unit,
    onFeatureNotSupported: () -> Unit,
) {
    // Created before the early return so the launcher stays in the composition, and keeps its
    // result callback, while the scanner activity is open.
    val launcher = rememberDocumentScannerActivityForResult(
        onDocumentPhotoTaken = onDocumentPhotoTaken,
    )

    //  Prevents the scanner from being launched again once it has been opened
    var hasOpenedCamera by rememberSaveable { mutableStateOf(false) }

    // Because the flag is saveable, this also holds after recreation, so the scanner is not
    // started a second time.
    if (hasOpenedCamera) {
        return
    }

    val activity = LocalContext.current

    LaunchedEffect(activity) {
        val options = GmsDocumentScannerOptions.Builder()
            .setResultFormats(config.captureFormat.toMlKitCaptureFormat())
            .setGalleryImportAllowed(config.allowGalleryPicker)
            .setScannerMode(config.scanMode.toMlKitScannerMode())
            .setPageLimit(config.captureCount)
            .build()
        val scanner = GmsDocumentScanning.getClient(options)

        // Precondition: the composition's context must be an Activity, or this cast throws.
        scanner.getStartScanIntent(activity as Activity)
            .addOnSuccessListener { launcher.launch(IntentSenderRequest.Builder(it).build()) }
            .addOnFailureListener { onFeatureNotSupported() }

        // Set as soon as the request is made, before either listener runs, so the next
        // recomposition returns early.
        hasOpenedCamera = true
    }

    Box(modifier = Modifier.fillMaxSize()) {
        PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

@Composable
private fun rememberDocumentScannerActivityForResult(
    onDocumentPhotoTaken: (CaptureResult) -> Unit,
): ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult> {
    // Resolved here because stringResource is composable and the result callback is not.
    val scanResultFailureMessage =
        stringResource(R.string.document_scanner_scan_result_failure_message_generic)

    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
    ) { activityResult ->
        onDocumentPhotoTaken.invoke(
            handleActivityResult(
                activityResult = activityResult,
                genericFailureMessage = scanResultFailureMessage,
            ),
        )
    }
}

/**
 * For example, RESULT_OK with two pages gives Success with their two URIs. RESULT_OK with no
 * parsable data falls through to Failure, because the code is not RESULT_CANCELED. Any other code
 * also gives Failure with the generic message.
 */
internal fun handleActivityResult(
    activityResult: ActivityResult,
    genericFailureMessage: String,
): CaptureResult {
    val resultCode = activityResult.resultCode
    val documentData = GmsDocumentScanningResult.fromActivityResultIntent(activityResult.data)

    /**
     * A successful result that contains no pages is treated as a cancel.
     */
    return if (resultCode == Activity.RESULT_OK && documentData != null) {
        // A null pages list makes uriList null, which the next check treats like an empty list.
        val uriList = documentData.pages?.map { it.imageUri }
        if (uriList.isNullOrEmpty()) {
            CaptureResult.Cancel
        } else {
            CaptureResult.Success(uriList)
        }
    } else if (resultCode == Activity.RESULT_CANCELED) {
        CaptureResult.Cancel
    } else {
        CaptureResult.Failure(genericFailureMessage)
    }
}
