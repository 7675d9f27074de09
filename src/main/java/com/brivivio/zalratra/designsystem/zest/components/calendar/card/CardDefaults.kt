/*
 * Holds the default inner padding for calendar cards: spacing.space_lg on every side.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.card

import androidx.compose.foundation.layout.PaddingValues

import com.brivivio.zalratra.designsystem.zest.theme.spacing

object CardDefaults {
    val contentPadding = PaddingValues(spacing.space_lg)
}
