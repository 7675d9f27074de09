/*
 * Declares a flat border-color contract in which every member is a single Color. Attention,
 * critical, info, neutral, pending and positive each offer a bare value plus Primary and Secondary
 * variants, while the other groups have only one value.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation

import androidx.compose.ui.graphics.Color

interface BorderColor {
    val attention: Color
    val attentionPrimary: Color
    val attentionSecondary: Color
    val brand: Color
    val critical: Color
    val criticalPrimary: Color
    val criticalSecondary: Color
    val disabled: Color
    val done: Color
    val focus: Color
    val info: Color
    val infoPrimary: Color
    val infoSecondary: Color
    val interactiveStrong: Color
    val interactiveSubtle: Color
    val inverse: Color
    val magic: Color
    val neutral: Color
    val neutralPrimary: Color
    val neutralSecondary: Color
    val pending: Color
    val pendingPrimary: Color
    val pendingSecondary: Color
    val positive: Color
    val positivePrimary: Color
    val positiveSecondary: Color
    val primary: Color
    val selected: Color
}
