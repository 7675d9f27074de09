/*
 * Click handler for one IME action menu item: it stores item in imeActionState, then calls
 * collapse to close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.runtime.MutableState

class ImeActionSelect(
    private val item: ImeActionType,
    private val collapse: () -> Unit,
    private val imeActionState: MutableState<ImeActionType>
) : () -> Unit {

    override operator fun invoke() {
        imeActionState.value = item
        collapse()
    }
}
