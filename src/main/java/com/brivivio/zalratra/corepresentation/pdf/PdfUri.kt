package com.brivivio.zalratra.corepresentation.pdf

import android.net.Uri

/**
 * The location of a PDF document whose first page [PctyPdfImageThumbnail] renders.
 */
data class PdfUri(
    val uri: Uri,
)
