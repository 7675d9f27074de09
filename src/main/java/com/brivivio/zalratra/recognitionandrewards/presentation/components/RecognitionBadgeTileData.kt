/*
 * Holds what a recognition badge tile displays: image, title text, colors and style, background,
 * and an optional reward that defaults to null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.designsystem.utils.UiText

data class RecognitionBadgeTileData(
    val image: Any?,
    val title: UiText,
    val badgeColor: Color,
    val titleColor: Color,
    val titleTextStyle: TextStyle,
    val backgroundColor: Color,
    val reward: UiText? = null
)
