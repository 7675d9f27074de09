/*
 * Outcome of bitmap processing: the written image's Uri, or a nullable error message.
 */
package com.brivivio.zalratra.documentscannerimpl.imageprocessing

import android.net.Uri

sealed interface ProcessBitmapResult {
    data class Success(
        val uri: Uri
    ) : ProcessBitmapResult

    data class Failure(
        val message: String?
    ) : ProcessBitmapResult
}
