package com.brivivio.zalratra.corepresentation.components.picker

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * State for a single-select picker.
 *
 * @param options the options for the picker
 * @param headerText the [com.brivivio.zalratra.designsystem.utils.UiText] to show on header
 * @param selected the selected option in [options]
 * @param default the default option in [options]
 */
data class PctySingleSelectPickerUiModel<E>(
    override val options: List<E>,
    override val headerText: UiText,
    override val default: E,
    override val selected: E = default,
) : PctyPickerUiModel<E, E> {

    /**
     * This is false only when E is nullable and selected is null. Since selected falls back to
     * default, a null default means nothing is selected.
     */
    override val isSelected: Boolean
        get() = selected != null
}
