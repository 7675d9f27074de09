/*
 * Wraps a fixed label as a composable function value that, given an expand callback, renders
 * DropdownButton with both.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

class ColorDropdownButton(
    private val name: String
) : @Composable ((() -> Unit)) -> Unit {
    @Composable
    override fun invoke(expand: () -> Unit) {
        DropdownButton(name, expand)
    }
}
