/*
 * Renders the dropdown's trigger as a DropdownButton labelled with the given name, whose click
 * runs the expand callback the caller supplies.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class AvatarSizeDropdownButton(
    private val name: String
) {
    @Composable
    operator fun invoke(
        expand: () -> Unit
    ) {
        DropdownButton(
            text = name,
            onClick = expand
        )
    }
}
