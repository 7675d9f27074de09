// Stand-in for ML Kit's GmsDocumentScanner (com.google.android.gms:play-services-mlkit-document-
// scanner), not the library: no registry here serves it. The scanner is a Google Play services
// module that is not rebuilt, so this device has none: asking for the scanner's start intent fails,
// as on a device without the module, and callers take their not-supported path.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * A document scanner set up with [options].
 */
class GmsDocumentScanner internal constructor(
    internal val options: GmsDocumentScannerOptions,
) {

    /**
     * The intent that starts a scan from [activity]. The task fails: no scanner module is
     * installed.
     */
    fun getStartScanIntent(activity: Activity): Task<IntentSender> =
        Tasks.forException(UnsupportedOperationException("No document scanner module is installed"))
}
