/*
 * Carries one menu entry's fields with its text kept as UiText, which the matching PctyMenuItem
 * overload resolves, and its defaults match that composable's.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.utils.UiText

data class PctyMenuUiItemData(
    val text: UiText,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val color: Color = legacyTextDark,
    val painter: Painter? = null
)
