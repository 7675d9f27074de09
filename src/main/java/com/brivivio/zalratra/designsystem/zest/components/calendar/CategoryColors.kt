/*
 * Bundles four Compose colors into one immutable value, compared field by field.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.ui.graphics.Color

data class CategoryColors(
    val card: Color,
    val icon: Color,
    val dayIndicatorColor: Color,
    val subBackgroundColor: Color,
)
