package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.unit.Dp

/**
 * How a button's width is sized; MinDefault uses minimumButtonWidth unless given another minimum.
 */
sealed interface ButtonWidthType {
    /** Width will be set to the minValue and will enlarge to fit its container when possible */
    data class MinDefault(val minValue: Dp = minimumButtonWidth) : ButtonWidthType

    /** Width will take up entire width of its container */
    data object Max : ButtonWidthType

    /** The button will be as large as its content */
    data object Wrap : ButtonWidthType
}
