/*
 * Supplies a lazy-list item lambda that draws HeaderItem inside a LazyItemScope.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val headerItemContent: @Composable LazyItemScope.() -> Unit = { HeaderItem() }
