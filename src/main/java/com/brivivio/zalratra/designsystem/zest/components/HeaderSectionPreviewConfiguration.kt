/*
 * Holds the values for one header section preview. Only type, alignment and heading are required;
 * topPadding defaults to spacing.space_9xl, and title and both slots default to null.
 */
package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing

data class HeaderSectionPreviewConfiguration(
    val type: HeaderSectionType,
    val alignment: HeaderSectionContentAlignment,
    val heading: String,
    val topPadding: Dp = spacing.space_9xl,
    val title: String? = null,
    val topContent: @Composable (ColumnScope.() -> Unit)? = null,
    val bottomContent: HeaderSectionBottomContent? = null
)
