/*
 * Holds one PDF page's index, bounds, size, file Uri and mutable widget list. Widget edits change
 * that list in place. Rotation checks the Uri, runs the repository call on an IO coroutine and
 * reports to the listener on the given dispatcher, which defaults to Main.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.Rect
import android.net.Uri
import android.view.ViewGroup
import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.data.repository.PDFPageRepositoryImpl
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFPageRotateListener
import com.dalvoza.androidsdk.pdf.domain.repository.PDFPageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class DSMPDFPage(
    var pageIndex: Int = 0,
    var pageRect: Rect? = null,
    var pageWidth: Int = 0,
    var pageHeight: Int = 0,
    var uri: Uri = Uri.EMPTY,
    var widgets: MutableList<DSMPDFWidget> = mutableListOf()
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy, and each copy
     * gets a fresh default repository.
     */
    internal var pdfPageRepository: PDFPageRepository = PDFPageRepositoryImpl(Dispatchers.IO)

    /**
     * Returns the page's own mutable list, not a snapshot, so later edits show through the
     * returned reference.
     */
    fun deleteWidget(widget: DSMPDFWidget, parentContainer: ViewGroup?): List<DSMPDFWidget> {
        // If the widget is absent, nothing is destroyed and the list comes back unchanged.
        if (widgets.contains(widget)) {
            widget.destroyWidget(parentContainer)
            widgets.remove(widget)
        }
        return widgets
    }

    /**
     * Adds a widget to the PDF page.
     *
     * If a widget with the same ID already exists, the last one in the list with that ID
     * will be removed before adding the new one.
     *
     * @param widget The widget to be added to the PDF page.
     */
    fun addWidget(widget: DSMPDFWidget) {
        val list = widgets.filter { localWidget ->
            localWidget.id == widget.id
        }

        // Only one match is removed: if two widgets already share the id, one of them stays, and
        // the list then holds two with that id.
        if (list.isNotEmpty()) {
            val lastWidgetWithSameId = list.last()
            widgets.remove(lastWidgetWithSameId)
        }
        widgets.add(widget)
    }
    
    fun rotate(
        rotation: DSMPageRotation,
        rotatePageListener: DSMPDFPageRotateListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        // Fails fast when no file is set, without starting a coroutine.
        if (uri == Uri.EMPTY || uri.path.isNullOrEmpty()) {
            rotatePageListener.onError(DSMPDFException("907", "File not found"))
            return
        }

        // A new scope is created on each call and is not tied to any lifecycle, so the work cannot
        // be cancelled from outside.
        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfPageRepository.rotate(uri, rotation)

            when (result) {
                is Result.OnSuccess -> {
                    withContext(dispatcher) {
                        DSMLog.d(TAG, "File rotated successfully")
                        rotatePageListener.onComplete(result.data)
                    }
                }

                is Result.OnError -> {
                    withContext(dispatcher) {
                        rotatePageListener.onError(result.error as DSMPDFException)
                    }
                }

                // A Default result calls neither listener method.
                Result.Default -> Unit
            }
        }
    }
    
    companion object {
        internal const val TAG = "DSMPDFPage"
    }
}
