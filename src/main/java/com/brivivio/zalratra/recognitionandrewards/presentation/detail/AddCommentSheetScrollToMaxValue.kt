/*
 * Jumps, without animation, to maxValue, the furthest position this scroll state allows.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.ScrollState

private suspend fun ScrollState.scrollToMaxValue() {
    scrollTo(maxValue)
}
