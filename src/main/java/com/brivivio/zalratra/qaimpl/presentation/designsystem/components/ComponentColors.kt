/*
 * Lists four color choices for components. No actual colors are attached here.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

enum class ComponentColors {
    Primary,
    Secondary,
    ContentSecondary,
    Quaternary,
}
