package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * The theme's background color for this role. ContentSecondary sits on the secondary background.
 */
@Composable
fun ComponentColors.getBackgroundColor(): Color = when (this) {
    ComponentColors.Primary -> colors.background.primary
    ComponentColors.Secondary -> colors.background.secondary
    ComponentColors.ContentSecondary -> colors.background.secondary
    ComponentColors.Quaternary -> colors.background.quaternary
}

/**
 * The theme's text color for this role; ContentSecondary takes the secondary content color.
 */
@Composable
fun ComponentColors.getTextColor(): Color = when (this) {
    ComponentColors.Primary -> colors.text.primary
    ComponentColors.Secondary -> colors.text.secondary
    ComponentColors.ContentSecondary -> colors.content.secondary
    ComponentColors.Quaternary -> colors.text.quaternary
}
