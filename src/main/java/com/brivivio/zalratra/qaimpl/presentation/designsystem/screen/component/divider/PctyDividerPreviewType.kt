/*
 * Lists the two divider preview variants: Cell and Module.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.divider

enum class PctyDividerPreviewType {
    Cell,
    Module
}
