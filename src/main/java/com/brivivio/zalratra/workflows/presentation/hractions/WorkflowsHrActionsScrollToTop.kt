/*
 * Suspends until the list jumps to its first item, without animation.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTop(state: LazyListState) = state.scrollToItem(0)
