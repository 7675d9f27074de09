/*
 * Renders a dropdown button labelled with the stored name; clicking it calls the expand callback
 * passed in on each composition.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class PreviewSizeExpandButton(
    private val name: String
) {
    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(text = name, onClick = expand)
    }
}
