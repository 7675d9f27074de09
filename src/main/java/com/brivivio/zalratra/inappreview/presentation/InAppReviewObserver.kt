/*
 * Composable contract that draws content and reports taps through the given callback.
 */
package com.brivivio.zalratra.inappreview.presentation

import androidx.compose.runtime.Composable

interface InAppReviewObserver {
    @Composable
    fun Content(onClick: () -> Unit)
}
