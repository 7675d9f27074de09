/*
 * Renders the size menu trigger as a DropdownButton labeled name whose click calls expand; it can
 * be passed wherever a @Composable (() -> Unit) -> Unit is expected.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

class SizeDropdownButton(
    private val name: String
) : @Composable (() -> Unit) -> Unit {
    @Composable
    override fun invoke(expand: () -> Unit) {
        DropdownButton(
            text = name,
            onClick = expand
        )
    }
}
