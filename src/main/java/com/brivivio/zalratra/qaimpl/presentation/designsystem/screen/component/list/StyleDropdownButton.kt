/*
 * Renders the style menu trigger, a DropdownButton labeled name that calls expand; the operator
 * invoke lets an instance be called like a function.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

class StyleDropdownButton(
    private val name: String
) {
    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(
            text = name,
            onClick = expand
        )
    }
}
