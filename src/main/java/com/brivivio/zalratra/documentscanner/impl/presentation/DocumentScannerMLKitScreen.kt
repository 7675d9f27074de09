/*
 * Runs the ML Kit document scanner once and turns its outcome into a CaptureResult.
 * DocumentScannerMLKitScreen builds scanner options from the config, asks the scanner client for a
 * start intent and hands it to the launcher made by rememberDocumentScannerActivityForResult,
 * showing a centred progress indicator meanwhile. The launcher's callback maps the returned
 * ActivityResult through handleActivityResult into the caller's callback. A saveable flag shared
 * within the screen stops the scanner from being started again on recomposition or recreation.
 */
package com.brivivio.zalratra.documentscanner.impl.presentation

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.documentscanner.api.model.CaptureResult
import com.brivivio.zalratra.documentscanner.api.model.DocumentScanningConfig
import com.brivivio.zalratra.documentscanner.impl.R

@Composable
internal fun DocumentScannerMLKitScreen(
    config: DocumentScanningConfig,
    onDocumentPhotoTaken: (CaptureResult) -> Unit,
    onFeatureNotSupported: () -> Unit
) {
    // Registered before the early return so the launcher stays in composition and can still
    // deliver the scanner's result after the flag turns true.
    val launcher = rememberDocumentScannerActivityForResult(onDocumentPhotoTaken)
    // rememberSaveable keeps the flag across configuration changes, so a recreated activity waits
    // for the pending result instead of opening a second scanner.
    val hasOpenedCamera = rememberSaveable { mutableStateOf(false) }

    if (hasOpenedCamera.value) {
        return
    }

    val context = LocalContext.current
    LaunchedEffect(context) {
        val options =
            GmsDocumentScannerOptions.Builder()
                .setResultFormats(config.captureFormat.toMlKitCaptureFormat())
                .setGalleryImportAllowed(config.allowGalleryPicker)
                .setScannerMode(config.scanMode.toMlKitScannerMode())
                .setPageLimit(config.captureCount)
                .build()
        val scanner = GmsDocumentScanning.getClient(options)

        // The start intent needs an Activity, so this composable must be hosted directly in one;
        // the cast throws for any other context.
        scanner
            .getStartScanIntent(context as Activity)
            .addOnSuccessListener { intentSender ->
                val request = IntentSenderRequest.Builder(intentSender).build()
                launcher.launch(request)
            }
            .addOnFailureListener { e -> onFeatureNotSupported() }

        // Set as soon as the listeners are attached, before the asynchronous success callback
        // launches the scanner.
        hasOpenedCamera.value = true
    }

    Box(Modifier.fillMaxSize()) {
        PctyCircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
private fun rememberDocumentScannerActivityForResult(
    onDocumentPhotoTaken: (CaptureResult) -> Unit
): ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult> {
    // Resolved here because stringResource only works in composition, not inside the result
    // callback.
    val failureMessageGeneric =
        stringResource(R.string.document_scanner_scan_result_failure_message_generic)
    return rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        onDocumentPhotoTaken(handleActivityResult(result, failureMessageGeneric))
    }
}

@VisibleForTesting
internal fun handleActivityResult(activityResult: ActivityResult, genericFailureMessage: String): CaptureResult {
    val resultCode = activityResult.resultCode
    val scanningResult =
        GmsDocumentScanningResult.fromActivityResultIntent(activityResult.data)
    // RESULT_OK with three pages gives Success with three URIs; RESULT_OK with no pages gives
    // Cancel; RESULT_OK without parsable data, or any code other than RESULT_CANCELED, gives
    // Failure.
    return if (resultCode == Activity.RESULT_OK && scanningResult != null) {
        val pages = scanningResult.pages
        if (!pages.isNullOrEmpty()) {
            CaptureResult.Success(pages.map { page -> page.imageUri })
        } else {
            CaptureResult.Cancel
        }
    } else if (resultCode == Activity.RESULT_CANCELED) {
        CaptureResult.Cancel
    } else {
        CaptureResult.Failure(genericFailureMessage)
    }
}
