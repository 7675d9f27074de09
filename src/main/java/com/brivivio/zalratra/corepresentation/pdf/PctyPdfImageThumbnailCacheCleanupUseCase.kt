/*
 * Forwards the thumbnail prefix to CleanUpTempFilesUseCase, so cleanup targets only temp files
 * whose names PctyPdfImageThumbnail starts with that prefix.
 */
package com.brivivio.zalratra.corepresentation.pdf

import com.brivivio.zalratra.coredomain.usecases.CleanUpTempFilesUseCase

class PctyPdfImageThumbnailCacheCleanupUseCase(
    private val cleanUpTempFilesUseCase: CleanUpTempFilesUseCase
) {
    suspend operator fun invoke() {
        cleanUpTempFilesUseCase(PCTY_PDF_IMAGE_THUMBNAIL_PREFIX)
    }
}
