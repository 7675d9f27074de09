/*
 * Renders a DropdownButton labelled with name, and the operator invoke lets callers use the
 * instance like a composable, passing expand through.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class OptionalDropdownButton(private val name: String) {

    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(name, expand)
    }
}
