/*
 * Holds one menu entry as plain data: its label, click handler, enabled flag, color and an
 * optional icon painter.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

/**
 * By default the entry is enabled, colored legacyTextDark and has no painter.
 */
data class PctyMenuItemData(
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val color: Color = legacyTextDark,
    val painter: Painter? = null
)
