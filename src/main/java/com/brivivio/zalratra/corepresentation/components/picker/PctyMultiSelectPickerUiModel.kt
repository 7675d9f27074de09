/*
 * Holds a multi-select picker's options, header text and default list, plus the current selection,
 * which starts equal to the default.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import com.brivivio.zalratra.designsystem.utils.UiText

data class PctyMultiSelectPickerUiModel<E>(
    override val options: List<E>,
    override val headerText: UiText,
    override val default: List<E>,
    override val selected: List<E> = default,
) : PctyPickerUiModel<List<E>, E> {
    override fun isDefaultSelected(): Boolean = super.isDefaultSelected()
    /**
     * True as soon as any item is chosen.
     */
    override val isSelected: Boolean
        get() = selected.isNotEmpty()

}
