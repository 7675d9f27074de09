package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

/**
 * Trigger button labelled with name. A click calls expand to open the menu.
 */
internal class DropdownButtonContent(
    private val name: String,
) {
    @Composable
    operator fun invoke(
        expand: () -> Unit,
    ) {
        DropdownButton(
            text = name,
            onClick = expand,
        )
    }
}
