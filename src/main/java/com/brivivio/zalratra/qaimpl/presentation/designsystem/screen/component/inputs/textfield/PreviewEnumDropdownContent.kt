/*
 * Shows a dropdown menu of the PctyTextInputValidation entries that are not in excludeItems. Each
 * item's click is handled by a PreviewEnumDropdownItemAction, which gets the entry, the collapse
 * callback, the shared validationMessages list, index and validationMessage. Because the class
 * implements the composable ColumnScope function type, an instance can be passed wherever such a
 * lambda taking collapse is expected.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage

/**
 * Dropdown content listing the validation types that are not excluded; the currently
 * selected [value] is shown disabled.
 */
internal class PreviewEnumDropdownContent(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val validationMessages: MutableList<PctyTextInputValidationMessage?>,
    private val index: Int,
    private val validationMessage: PctyTextInputValidationMessage,
) : @Composable ColumnScope.(collapse: () -> Unit) -> Unit {

    /**
     * The function type's ColumnScope receiver arrives as the scope parameter, and the menu items
     * are emitted straight into the caller's column.
     */
    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Items follow the enum's declaration order. Enum equality is by identity, so an excluded
        // entry or value from another enum never matches, and such a value leaves every item
        // enabled.
        PctyTextInputValidation.entries.filterNot { excludeItems.contains(it) }
            .forEach { it ->
                PctyMenuItem(
                    text = it.name,
                    onClick = PreviewEnumDropdownItemAction(
                        update = it,
                        collapse = collapse,
                        validationMessages = validationMessages,
                        index = index,
                        validationMessage = validationMessage,
                    ),
                    enabled = it != value,
                )
            }
    }
}
