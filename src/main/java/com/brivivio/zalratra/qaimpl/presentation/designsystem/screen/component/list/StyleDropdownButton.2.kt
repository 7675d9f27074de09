package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

/**
 * Shows the given name only; a tap just calls expand and never changes any config.
 */
public class StyleDropdownButton(private val name: String) {

    @Composable
    public operator fun invoke(expand: () -> Unit) {
        DropdownButton(text = name, onClick = expand)
    }
}
