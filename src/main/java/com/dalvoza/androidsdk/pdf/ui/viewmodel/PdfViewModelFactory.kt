/*
 * Creates the PDF viewer's ViewModel for the lifecycle framework. Each create call builds a new
 * repository on the IO dispatcher and passes it to PdfViewerFragmentViewModel. Any other requested
 * class is rejected.
 */
package com.dalvoza.androidsdk.pdf.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalvoza.androidsdk.pdf.data.repository.PDFViewerRepositoryImpl
import com.dalvoza.androidsdk.pdf.ui.repository.PDFViewerRepository
import kotlinx.coroutines.Dispatchers

internal class PdfViewModelFactory() : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val pdfViewerRepository: PDFViewerRepository = PDFViewerRepositoryImpl(Dispatchers.IO)
        when {
            // isAssignableFrom also matches a supertype, so asking for ViewModel itself returns
            // this ViewModel too. The unchecked cast relies on that check.
            modelClass.isAssignableFrom(PdfViewerFragmentViewModel::class.java) -> return PdfViewerFragmentViewModel(pdfViewerRepository) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
