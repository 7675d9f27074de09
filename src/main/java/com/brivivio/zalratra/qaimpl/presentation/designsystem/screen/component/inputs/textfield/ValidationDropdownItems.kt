/*
 * Shows each PctyTextInputValidation entry not in excludeItems as a menu item labelled with its
 * name. A click runs ValidationSelect, which puts that entry into validationState and collapses
 * the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation

class ValidationDropdownItems(
    private val excludeItems: List<PctyTextInputValidation>,
    private val value: PctyTextInputValidation,
    private val validationState: MutableState<PctyTextInputValidation>
) {

    /**
     * Items follow enum declaration order. The item equal to the constructor's value is disabled,
     * and excluded entries are not rendered at all.
     */
    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        PctyTextInputValidation.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = ValidationSelect(item, collapse, validationState),
                    enabled = item != value
                )
            }
    }
}
