package com.dalvoza.androidsdk.offline.ui.activities

import android.net.Uri
import android.os.Bundle

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.offline.ui.activities.OfflineSigningActivity.Companion.showOfflineLayout
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocBuilderListener
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.DSIActivity

import java.io.File

/**
 * The document preview of the offline component, which OfflineSigningDelegate.launchDocumentPreview
 * opens by name: the PDF file handed in as "FilePath" (a path or a file URI), page by page in the
 * SDK's PDF viewer, under the file's name.
 */
class DocumentPreviewActivity : DSIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbarTitleTv = showOfflineLayout()

        val filePath = intent.getStringExtra("FilePath") ?: return finish()
        val file = File(Uri.parse(filePath).path ?: filePath)
        toolbarTitleTv.text = file.name

        val viewer = DSMPdfViewerFragment()
        supportFragmentManager.beginTransaction().replace(R.id.ds_offline_signing_container, viewer).commitNow()
        DSMPDFDoc.Builder(file).build(object : DSMPDFDocBuilderListener {
            override fun onComplete(pdfDoc: DSMPDFDoc) {
                if (viewer.isAdded) viewer.render(pdfDoc)
            }

            override fun onError(exception: DSMPDFException) {
                DSMLog.e(TAG, "Cannot preview the document ${exception.message}")
                finish()
            }
        })
    }

    private companion object {
        const val TAG = "DocumentPreviewActivity"
    }
}
