package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * The common component to show [PctyPicker]
 *
 * @param options the available options
 * @param headerText the [UiText] to show on header
 * @param selected the selected option
 * @param default the default option
 *
 */
@Stable
interface PctyPickerUiModel<T, E> {

    val options: List<E>

    val headerText: UiText

    val selected: T

    val default: T

    /**
     * Each implementation defines what counts as selected.
     */
    val isSelected: Boolean

    /**
     * Compares with equals, so with a nullable T, two nulls count as the default being selected.
     */
    fun isDefaultSelected() = selected == default
}
