// Stand-in for ML Kit's GmsDocumentScannerOptions (com.google.android.gms:play-services-mlkit-
// document-scanner), not the library: no registry here serves it.
package com.google.mlkit.vision.documentscanner

/**
 * What a document scan asks for: result formats, gallery import, scanner mode and page limit. As
 * every scan is cancelled, none of them is kept.
 */
class GmsDocumentScannerOptions private constructor() {

    /**
     * Builds [GmsDocumentScannerOptions].
     */
    class Builder {
        fun setResultFormats(resultFormat: Int, vararg moreResultFormats: Int): Builder = this

        fun setGalleryImportAllowed(allowed: Boolean): Builder = this

        fun setScannerMode(mode: Int): Builder = this

        fun setPageLimit(limit: Int): Builder = this

        fun build(): GmsDocumentScannerOptions = GmsDocumentScannerOptions()
    }

    companion object {
        const val SCANNER_MODE_FULL = 1
        const val SCANNER_MODE_BASE_WITH_FILTER = 2
        const val SCANNER_MODE_BASE = 3
        const val RESULT_FORMAT_JPEG = 101
        const val RESULT_FORMAT_PDF = 102
    }
}
