/*
 * Supplies the anchor button for a trailing icon size dropdown: it shows name and calls the given
 * expand callback when clicked, which opens the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

internal fun trailingIconSizeButton(
    name: String
): @Composable ((() -> Unit) -> Unit) = { expand ->
    DropdownButton(
        text = name,
        onClick = expand
    )
}
