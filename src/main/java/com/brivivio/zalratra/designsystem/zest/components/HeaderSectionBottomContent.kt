package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Content placed beneath the [HeaderSection], rendered in its own [BoxScope].
 * [isDense] tells whether the header should use the dense layout for this content.
 */
data class HeaderSectionBottomContent(
    val isDense: Boolean,
    val content: @Composable (BoxScope.() -> Unit)
)
