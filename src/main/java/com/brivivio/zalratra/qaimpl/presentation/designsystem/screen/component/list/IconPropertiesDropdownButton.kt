/*
 * Renders the dropdown's anchor as a DropdownButton labelled with name. Its click calls the expand
 * callback passed in.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class IconPropertiesDropdownButton(
    private val name: String,
) : @Composable (expand: () -> Unit) -> Unit {
    @Composable
    override fun invoke(expand: () -> Unit) = DropdownButton(
        text = name,
        onClick = expand,
    )
}
