/*
 * Defines a suspending operation that clears the viewer's disk cache and reports the outcome as a
 * Result.
 */
package com.dalvoza.androidsdk.pdf.ui.repository

import com.dalvoza.androidsdk.pdf.domain.models.Result

interface PDFViewerRepository {
    suspend fun clearDiskCache(): Result<Boolean>
}
