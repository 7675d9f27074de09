/*
 * Lets a composable host register a callback that receives an image Uri, which may be null.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.net.Uri

import androidx.compose.runtime.Composable

interface CameraResultRecipient {
    @Composable
    fun OnCameraResult(onResult: (imageUri: Uri?) -> Unit)
}
