// Stand-in for ML Kit's GmsDocumentScanning (com.google.android.gms:play-services-mlkit-document-
// scanner), not the library: no registry here serves it.
package com.google.mlkit.vision.documentscanner

/**
 * Entry point for document scanners.
 */
object GmsDocumentScanning {

    /** A scanner for [options]. */
    @JvmStatic
    fun getClient(options: GmsDocumentScannerOptions): GmsDocumentScanner = GmsDocumentScanner()
}
