/*
 * Searches every page of a PDF file for a text string and reports, for each page index, the
 * bounding rectangles of its matches. invoke checks the inputs, opens the file read-only, and
 * picks PdfRenderer on Android V and later, or PdfRendererPreV on R and later when the S extension
 * level is at least 13. It then searches the pages one after another. Matches go into a local map,
 * and that map is published through the shared result holder as OnSuccess. Any failure is
 * published there as OnError with code 909, and the returned kotlin.Result mirrors the outcome.
 */
package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.graphics.pdf.PdfRendererPreV
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.ext.SdkExtensions
import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.Result
import java.io.File
import kotlin.jvm.internal.Ref

 /**
  * The caller hands in result as a mutable holder and reads element after invoke returns; each
  * call overwrites it.
  */
 internal class PDFDocRepositoryImplSearchDocumentText(
     val pdfFile: File,
     val text: String,
     val result: Ref.ObjectRef<Result<Map<Int, List<RectF>>>>
     ) {

     fun invoke(): kotlin.Result<Unit> {
         // Pages with no match get no key, so an empty map means the text occurs nowhere. For
         // example, matches on pages 0 and 3 give keys 0 and 3 only.
         val rectFMap: HashMap<Int, List<RectF>> = hashMapOf()
         return kotlin.runCatching {
             // Every exception in this block, including the two validation failures, is rethrown
             // as a new code 909 DSMPDFException that keeps only the message.
             try {
                 if(!pdfFile.exists())
                     throw DSMPDFException("909", "File does not exist")
                 if(text.isEmpty())
                     throw DSMPDFException("909", "Search text input is empty")
                 // The renderer reads from this descriptor, so the renderer's finally runs first
                 // and the outer finally closes the descriptor afterwards.
                 val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
                 try {
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                         val renderer = PdfRenderer(fileDescriptor)
                         try {
                             (0 until renderer.pageCount).forEach{ pageIndex ->
                                 val rectfList = mutableListOf<RectF>()
                                 val page = renderer.openPage(pageIndex)
                                 val searchResult = page.searchText(text)
                                 // A single match can carry several rectangles, and all of them
                                 // are flattened into one list for the page.
                                 searchResult.forEach {
                                     rectfList.addAll(it.bounds)
                                 }
                                 // Only one page may be open at a time
                                 page.close()
                                 // Skipping empty lists keeps the map limited to pages that
                                 // actually matched.
                                 if (rectfList.isNotEmpty()) {
                                     rectFMap[pageIndex] = rectfList
                                 }
                             }
                         } finally {
                             renderer.close()
                         }
                     } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 13) {
                         // Before V, text search needs the S extension level 13
                         val renderer = PdfRendererPreV(fileDescriptor)
                         try {
                             (0 until renderer.pageCount).forEach { pageIndex ->
                                 val rectfList = mutableListOf<RectF>()
                                 val page = renderer.openPage(pageIndex)
                                 val searchResult = page.searchText(text)
                                 searchResult.forEach {
                                     rectfList.addAll(it.bounds)
                                 }
                                 // Only one page may be open at a time
                                 page.close()
                                 if (rectfList.isNotEmpty()) {
                                     rectFMap[pageIndex] = rectfList
                                 }
                             }
                         } finally {
                             renderer.close()
                         }
                     } else {
                         // This branch covers versions below R, and R and later without extension
                         // level 13; the exception ends as OnError.
                         throw DSMPDFException("909", "Search text is not supported on this OS version")
                     }
                 } finally {
                     fileDescriptor.close()
                 }
             } catch (e: Exception) {
                 // e.message may be null, and then the published error has no message.
                 throw DSMPDFException("909", e.message)
             }
         }.onSuccess { searchResult ->
             result.element = Result.OnSuccess(rectFMap)
         }.onFailure { exception ->
             result.element =
                 Result.OnError(
                     DSMPDFException(
                         "909",
                         exception.message
                     )
                 )
         }
     }

 }
