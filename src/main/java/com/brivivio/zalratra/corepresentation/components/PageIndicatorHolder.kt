/*
 * Bundles one page with its tab's position and the width of the tab's content.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.TabPosition
import androidx.compose.ui.unit.Dp

internal data class PageIndicatorHolder<T>(
    val tabPosition: TabPosition,
    val tabContentWidth: Dp,
    val page: T
)
