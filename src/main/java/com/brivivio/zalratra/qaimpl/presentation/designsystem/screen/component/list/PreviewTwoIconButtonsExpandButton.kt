/*
 * Shows the dropdown trigger button labelled with name; its click runs the expand callback passed
 * in by the caller.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal class PreviewTwoIconButtonsExpandButton(
    private val name: String,
) {
    @Composable
    fun invoke(expand: () -> Unit) {
        DropdownButton(text = name, onClick = expand)
    }
}
