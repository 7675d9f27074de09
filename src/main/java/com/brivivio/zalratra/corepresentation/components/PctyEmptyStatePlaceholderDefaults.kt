/*
 * Holds the default layout values for the empty state placeholder: top-aligned content, a padded
 * message and a normal illustration placeholder type.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.zest.theme.spacing

object PctyEmptyStatePlaceholderDefaults {
    val verticalArrangement: Arrangement.Vertical = Arrangement.Top
    /**
     * Bottom padding is left at zero, and the start and end insets are equal.
     */
    val messagePaddingValues: PaddingValues = PaddingValues(start = spacing.space_7xl, top = spacing.space_xl, end = spacing.space_7xl)
    val emptyStateType: EmptyStateType = EmptyStateType.Normal(R.string.illustration_placeholder)
}
