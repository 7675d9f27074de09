// Stand-in for ML Kit's GmsDocumentScanner (com.google.android.gms:play-services-mlkit-document-
// scanner), not the library: no registry here serves it. The scanner is a Google Play services
// module that is not rebuilt: the scan it starts is GmsDocumentScannerActivity, which reports a
// cancel.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * A document scanner; as every scan is cancelled, its options change nothing.
 */
class GmsDocumentScanner internal constructor() {

    /**
     * The intent that starts a scan from [activity]: [GmsDocumentScannerActivity], which ends
     * the scan as cancelled.
     */
    fun getStartScanIntent(activity: Activity): Task<IntentSender> =
        Tasks.forResult(
            PendingIntent.getActivity(
                activity,
                0,
                Intent(activity, GmsDocumentScannerActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE,
            ).intentSender,
        )
}
