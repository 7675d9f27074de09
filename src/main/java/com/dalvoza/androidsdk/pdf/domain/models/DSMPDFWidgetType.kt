/*
 * Enumerates the widget kinds DSMPDFWidget.Builder maps to concrete widget classes.
 */
package com.dalvoza.androidsdk.pdf.domain.models

public enum class DSMPDFWidgetType(name: String) {
    TEXT("text"),
    IMAGE("image"),
    DROP_DOWN("dropdown"),
    HIGHLIGHT("highlight"),
}
