/*
 * Pairs a picker option's display title with the YearFilter it stands for.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter

/**
 * title is overridden here and also handed to the PctyPickerOptionUiModel constructor.
 */
data class YearPickerOptionUiModel(
    override val title: UiText,
    val yearFilter: YearFilter,
) : PctyPickerOptionUiModel(title)
