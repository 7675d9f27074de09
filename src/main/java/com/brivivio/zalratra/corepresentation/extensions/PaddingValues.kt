/*
 * Splits a PaddingValues into its horizontal part or its vertical part. The other axis defaults to
 * zero, so each axis can be applied separately.
 */
package com.brivivio.zalratra.corepresentation.extensions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Start and end depend on layout direction, so this defaults to the composition's direction. In
 * right-to-left layouts, start is the right side.
 */
@Composable
fun PaddingValues.calculateHorizontalPadding(
    direction: LayoutDirection = LocalLayoutDirection.current
): PaddingValues {
    return PaddingValues(
        start = calculateStartPadding(direction),
        end = calculateEndPadding(direction)
    )
}

/**
 * Top and bottom do not depend on direction, so no parameter is needed.
 */
@Composable
fun PaddingValues.calculateVerticalPadding(): PaddingValues {
    return PaddingValues(
        top = calculateTopPadding(),
        bottom = calculateBottomPadding()
    )
}
