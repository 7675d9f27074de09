/*
 * Builds a composable dropdown button labelled with the given name.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

/**
 * Returns a lambda; whoever composes it passes the expand callback, which the button runs on
 * click.
 */
internal fun PreviewShapeButton(
    name: String
): @Composable (() -> Unit) -> Unit = { expand ->
    DropdownButton(
        text = name,
        onClick = expand,
    )
}
