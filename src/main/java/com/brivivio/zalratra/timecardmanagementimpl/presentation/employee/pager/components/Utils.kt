/*
 * Extends a Modifier with the time card container: vertical scrolling, then vertical padding, then
 * a rounded surface-coloured background. Because padding comes before background, the background
 * is drawn inside the padding. Scrolling is outermost, so the padding scrolls along with the
 * content.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun Modifier.timeCard(): Modifier {
    // rememberScrollState keeps the scroll position across recompositions at each call site where
    // this modifier is used.
    return this
        .verticalScroll(rememberScrollState())
        .padding(
            vertical = spacing.space_xl,
        )
        .background(
            color = MaterialTheme.colors.surface,
            shape = RoundedCornerShape(borders.radius.md),
        )
}
