package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

/**
 * Dropdown trigger that shows name. A tap calls expand to open the menu.
 */
internal class DropdownButtonContent(
    private val name: String,
) {

    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(
            buttonText = name,
            onClick = expand,
        )
    }
}
