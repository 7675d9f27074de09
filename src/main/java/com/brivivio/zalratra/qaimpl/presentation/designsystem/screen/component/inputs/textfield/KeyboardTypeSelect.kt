/*
 * Click handler for one keyboard type menu item: it writes item into keyboardTypeState, then calls
 * collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.runtime.MutableState

class KeyboardTypeSelect(
    private val item: KeyboardTypeOption,
    private val collapse: () -> Unit,
    private val keyboardTypeState: MutableState<KeyboardTypeOption>
) : () -> Unit {

    override operator fun invoke() {
        keyboardTypeState.value = item
        collapse()
    }
}
