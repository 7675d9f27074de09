// Stand-in for ML Kit's GmsDocumentScanningResult (com.google.android.gms:play-services-mlkit-
// document-scanner), not the library: no registry here serves it. The scan is always cancelled
// (see GmsDocumentScannerActivity), so no activity result carries scanned pages.
package com.google.mlkit.vision.documentscanner

import android.content.Intent
import android.net.Uri

/**
 * The pages a scan produced.
 */
class GmsDocumentScanningResult private constructor(
    val pages: List<Page>?,
) {

    /** One scanned page, stored as an image at [imageUri]. */
    class Page internal constructor(val imageUri: Uri)

    companion object {

        /**
         * The scan result in [intent], or null when it holds none; as every scan is cancelled, no
         * intent holds one.
         */
        @JvmStatic
        fun fromActivityResultIntent(intent: Intent?): GmsDocumentScanningResult? = null
    }
}
