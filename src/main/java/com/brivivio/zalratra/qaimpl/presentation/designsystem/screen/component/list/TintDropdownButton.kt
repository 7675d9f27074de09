/*
 * Draws a dropdown trigger labelled with name and passes the menu host's expand callback to
 * DropdownButton.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class TintDropdownButton(
    private val name: String,
) : @Composable (() -> Unit) -> Unit {
    @Composable
    override fun invoke(expand: () -> Unit) {
        DropdownButton(name, expand)
    }
}
