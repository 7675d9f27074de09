/*
 * Four composable helpers remember Activity Result launchers for picking one or several documents
 * or photos. Each must be called during composition, and its launcher is launched later. Document
 * pickers take an array of MIME types and photo pickers take a PickVisualMediaRequest.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

@Composable
fun rememberDocumentPickerLauncher(
    onResult: (Uri?) -> Unit
): ManagedActivityResultLauncher<Array<String>, Uri?> {
    val openDocumentLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let(onResult)
        }
    return openDocumentLauncher
}

@Composable
fun rememberPhotoPickerLauncher(
    onResult: (Uri?) -> Unit
): ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?> {
    val photoPickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let(onResult)
        }
    return photoPickerLauncher
}

@Composable
fun rememberMultiplePhotoPickerLauncher(
    onResult: (List<Uri>) -> Unit
): ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>> {
    val photoPickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(), onResult)
    return photoPickerLauncher
}

@Composable
fun rememberMultipleDocumentsPickerLauncher(
    onResult: (List<Uri>) -> Unit
): ManagedActivityResultLauncher<Array<String>, List<Uri>> {
    val photoPickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), onResult)
    return photoPickerLauncher
}
