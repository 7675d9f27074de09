/*
 * Builds a callback that stores each index it receives into the shared card-index state.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

/**
 * remember has no keys, so the state passed in the first composition stays captured even if a
 * different one is passed later.
 */
@Composable
private fun FirstVisibleCardIndexSetter(firstVisibleCardIndex: MutableIntState): (Int) -> Unit =
    remember {
        { firstVisibleCardIndexIndex: Int ->
            firstVisibleCardIndex.intValue = firstVisibleCardIndexIndex
        }
    }
