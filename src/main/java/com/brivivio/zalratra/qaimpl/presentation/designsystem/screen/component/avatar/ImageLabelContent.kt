/*
 * Draws the image picker's label button, passing the given text and the dropdown's expand callback
 * straight to DropdownButton.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class ImageLabelContent(
    private val name: String,
) {
    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(name, expand)
    }
}
