package com.dalvoza.androidsdk.pdf.domain.models

/**
 * Enum class representing the different modes of displaying a PDF page.
 * FIT_PAGE: Fits the entire page within the view.
 * FIT_WIDTH: Fits the width of the page to the view width.
 * FIT_HEIGHT: Fits the height of the page to the view height.
 */
public enum class DSMPageViewMode {
    /**
     * DSMPDFViewerSettings.Builder falls back to FIT_WIDTH when no mode or null is given.
     */
    FIT_PAGE,
    FIT_WIDTH,
    FIT_HEIGHT,
}
