/*
 * Uses a fixed label as the avatar image dropdown trigger, handing the label and the expand
 * callback straight to DropdownButton.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

class PreviewImageButton(
    private val name: String
) : @Composable (expand: () -> Unit) -> Unit {

    @Composable
    override fun invoke(expand: () -> Unit) {
        DropdownButton(name, expand)
    }

}
