/*
 * Renders one GridItem using the provider's first sample value and a click handler that does
 * nothing.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:argument-list-wrapping")
val `lambda-394412501`: @Composable () -> Unit = @Composable {
    GridItem(
            menuItem = GridItemParameterProvider().values.first(),
            onClick = {},
        )
}
