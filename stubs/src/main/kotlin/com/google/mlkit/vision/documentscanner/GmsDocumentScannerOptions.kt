// Stand-in for ML Kit's GmsDocumentScannerOptions (com.google.android.gms:play-services-mlkit-
// document-scanner), not the library: no registry here serves it.
package com.google.mlkit.vision.documentscanner

/**
 * What a document scan asks for: result formats, gallery import, scanner mode and page limit.
 */
class GmsDocumentScannerOptions private constructor(
    internal val resultFormats: Set<Int>,
    internal val isGalleryImportAllowed: Boolean,
    internal val scannerMode: Int,
    internal val pageLimit: Int,
) {

    /**
     * Builds [GmsDocumentScannerOptions]; by default JPEG pages, no gallery import, the full
     * scanner and no page limit.
     */
    class Builder {
        private var resultFormats = setOf(RESULT_FORMAT_JPEG)
        private var isGalleryImportAllowed = false
        private var scannerMode = SCANNER_MODE_FULL
        private var pageLimit = NO_PAGE_LIMIT

        fun setResultFormats(resultFormat: Int, vararg moreResultFormats: Int): Builder = apply {
            resultFormats = setOf(resultFormat) + moreResultFormats.toSet()
        }

        fun setGalleryImportAllowed(allowed: Boolean): Builder = apply {
            isGalleryImportAllowed = allowed
        }

        fun setScannerMode(mode: Int): Builder = apply {
            scannerMode = mode
        }

        fun setPageLimit(limit: Int): Builder = apply {
            pageLimit = limit
        }

        fun build(): GmsDocumentScannerOptions =
            GmsDocumentScannerOptions(resultFormats, isGalleryImportAllowed, scannerMode, pageLimit)
    }

    companion object {
        const val SCANNER_MODE_FULL = 1
        const val SCANNER_MODE_BASE_WITH_FILTER = 2
        const val SCANNER_MODE_BASE = 3
        const val RESULT_FORMAT_JPEG = 101
        const val RESULT_FORMAT_PDF = 102
        private const val NO_PAGE_LIMIT = 0
    }
}
