package com.dalvoza.androidsdk.pdf.domain.models

/**
 * Represents the different modes available for viewing a PDF document within the SDK.
 */
enum class DSMPDFViewMode {
    DISPLAY,

    PRINT_PREVIEW
}
