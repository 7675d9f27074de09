/*
 * Holds fixed measurements for an indicator and reads its color from the current theme; coverage
 * measurement skips it.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.zest.theme.colors

@IgnoreByKover
internal object IndicatorConfiguration {
    val size = 26.dp
    val padding = 5.dp
    val strokeWidth = 3.dp
    /**
     * Because this is a composable getter, it can only be read during composition, and it reads
     * the theme color on each access.
     */
    val indicatorColor: Color @Composable get() = colors.content.primary
}
