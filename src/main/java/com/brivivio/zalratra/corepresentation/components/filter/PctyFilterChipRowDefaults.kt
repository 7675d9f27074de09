/*
 * Spacing for a row of filter chips.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing

object PctyFilterChipRowDefaults {

    val ChipSpacing = spacing.space_sm

    /**
     * Composable getter: readable only during composition, unlike ChipSpacing.
     */
    val HorizontalPadding: Dp
        @Composable get() = spacing.space_xl
}
