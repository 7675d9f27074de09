/*
 * Behaves the same as EnumDropdownButton: a button showing the fixed name whose press calls the
 * dropdown's expand callback.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

class OptionalEnumDropdownButton(
    private val name: String,
) : @Composable (() -> Unit) -> Unit {

    @Composable
    override fun invoke(expand: () -> Unit) {
        DropdownButton(name, expand)
    }
}
