// Part of the stand-in for ML Kit's document scanner (com.google.android.gms:play-services-mlkit-
// document-scanner), not the library: no registry here serves it. The scanner is a Google Play
// services module that is not rebuilt, so the scan it starts is this activity, which at once
// reports a cancel. Declared in src/main/AndroidManifest.xml.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.os.Bundle

/**
 * The scan screen that [GmsDocumentScanner.getStartScanIntent] starts: it finishes at once with
 * [Activity.RESULT_CANCELED], as a scan the user backs out of.
 */
class GmsDocumentScannerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
