/*
 * Shows a circular progress indicator of size s24 in a full-width strip that takes space only
 * while isLoading is true, for use at the foot of a lazily filled list. When isLoading is false,
 * the strip gets zero height and no vertical padding, so it collapses.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun ListLazyLoading(
    isLoading: Boolean,
) {
    // animateContentSize comes before the padding and height modifiers, so it animates the size
    // they produce and smooths the collapse and expansion.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .then(
                Modifier.padding(
                    horizontal = 0.dp,
                    vertical = if (isLoading) spacing.space_xs else spacing.space_none,
                ),
            )
            .height(height = if (isLoading) LegacyProgressIndicatorSize.s24 else 0.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The indicator stays composed even when not loading, and the zero-height box is what
        // hides it.
        PctyCircularProgressIndicator(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.Center),
            size = LegacyProgressIndicatorSize.s24,
            strokeWidth = borders.weight.heavy,
        )
    }
}
