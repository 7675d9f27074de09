/*
 * Draws a dropdown button labelled with the fixed name and runs the expand callback given on each
 * composition when it is clicked.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class OptionalEnumDropdownExpandButton(
    private val name: String,
) {
    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(text = name, onClick = expand)
    }
}
