/*
 * Searches one page of a PDF file for a text string and collects the bounding rectangles of all
 * matches on that page. invoke checks the inputs and opens the file read-only, making the same
 * renderer choice by OS version and extension level. Nested use blocks close the page, then the
 * renderer, then the descriptor, even when the search throws. The shared result holder gets
 * OnSuccess with the rectangle list, which is empty when nothing matched, or OnError with code
 * 908.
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
 * pageIndex goes straight to openPage; an index outside 0 until pageCount throws there and ends as
 * OnError.
 */
internal class PDFDocRepositoryImplSearchPageText(
    val pdfFile: File,
    val text: String,
    val pageIndex: Int,
    val result: Ref.ObjectRef<Result<List<RectF>>>
) {

    fun invoke(): kotlin.Result<Unit?> {
        // This list is filled during the search and published in onSuccess. After a failure it may
        // hold partial results, but it is never published.
        val rectfList: MutableList<RectF> = mutableListOf()
        return kotlin.runCatching {
            try {
                if (!pdfFile.exists()){
                    throw DSMPDFException("908", "URI is empty")
                }
                if(text.isEmpty())
                    throw DSMPDFException("908", "Search text input is empty")
                ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        PdfRenderer(fileDescriptor).use { renderer ->
                            renderer.openPage(pageIndex).use { page ->
                                val searchResult = page.searchText(text)
                                // A null search result adds no rectangles, so the page simply
                                // yields an empty list.
                                searchResult?.forEach {
                                    rectfList.addAll(it.bounds)
                                }
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 13) {
                        // Before V, text search needs the S extension level 13
                        PdfRendererPreV(fileDescriptor).use { renderer ->
                            renderer.openPage(pageIndex).use { page ->
                                val matches = page.searchText(text)
                                matches.forEach {
                                    rectfList.addAll(it.bounds)
                                }
                            }
                        }
                    } else {
                        throw DSMPDFException("908", "Search text is not supported on this OS version")
                    }
                }
            } catch (e: Exception) {
                // Every failure, including the validation ones above, is rewrapped as code 908,
                // keeping only its message.
                throw DSMPDFException("908", e.message)
            }
        }.onSuccess { searchResult ->
            result.element = Result.OnSuccess(rectfList)
        }.onFailure { exception ->
            result.element =
                Result.OnError(
                    DSMPDFException(
                        "908",
                        exception.message
                    )
                )
        }
    }

}
