/*
 * Builds a callback that reads the list's current first visible item index each time it is called.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * remember has no keys, so the LazyListState passed first is the one always read.
 */
@Composable
private fun FirstVisibleItemIndexProvider(lazyListState: LazyListState): () -> Int =
    remember { { lazyListState.firstVisibleItemIndex } }
