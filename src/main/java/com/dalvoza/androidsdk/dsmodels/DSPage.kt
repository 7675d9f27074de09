package com.dalvoza.androidsdk.dsmodels

/**
 * A rendered page of an envelope's combined document: the image file and its size, and the page's
 * size in the PDF.
 */
data class DSPage(
    val pageId: Int,
    val uri: String?,
    val bitmapWidth: Int,
    val bitmapHeight: Int,
    val pageWidth: Int?,
    val pageHeight: Int?,
    val dpi: String? = null,
)
