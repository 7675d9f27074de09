/*
 * Click handler that sets item as the state in a copy of config, reports the copy through
 * onConfigChange, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.ui.state.ToggleableState

internal class EnumDropdownStateSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    private val config: ListItemTrailingContentConfig,
) : () -> Unit {
    override fun invoke() {
        // item must be a ToggleableState, or this cast throws ClassCastException.
        val state = item as ToggleableState
        onConfigChange(config.copy(state = state))
        collapse()
    }
}
