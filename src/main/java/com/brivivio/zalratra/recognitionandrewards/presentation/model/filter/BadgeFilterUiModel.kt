/*
 * Adapts a repository badge filter into a single-select picker model that also serves as a filter
 * chip. The factory converts every option, the default and the selection through
 * BadgeOptionUiModel.from, and the chip label follows the selected option.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerUiModel
import com.brivivio.zalratra.corepresentation.components.picker.PctySingleSelectPickerUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

/**
 * Picker members such as selected are delegated to pickerUiModel, so the chip reads the same state
 * the picker holds.
 */
data class BadgeFilterUiModel(
    val pickerUiModel: PctySingleSelectPickerUiModel<BadgeOptionUiModel?>,
) : FilterUiModel(),
    PctyPickerUiModel<BadgeOptionUiModel?, BadgeOptionUiModel?> by pickerUiModel {

    /**
     * Evaluated once when the instance is built: the chip shows the selected option's title, or
     * the generic badge label if nothing is selected.
     */
    override val text = selected?.title ?: UiText.StringResource(
        R.string.rnr_filter_badge
    )

    override val testTag = RecognitionAndRewardsTestIds.RecognitionPage.filterChipBadge

    companion object {
        /**
         * A null default or selection stays null, and the header's format argument is the option
         * count, for example 5 for five options.
         */
        fun from(filter: RecognitionFilter.BadgeFilter) =
            BadgeFilterUiModel(
                pickerUiModel = PctySingleSelectPickerUiModel(
                    headerText = UiText.StringResource(
                        R.string.rnr_filter_badge_picker_header,
                        filter.options.size
                    ),
                    options = filter.options.map { BadgeOptionUiModel.from(it) },
                    default = filter.default?.let { BadgeOptionUiModel.from(it) },
                    selected = filter.selected?.let { BadgeOptionUiModel.from(it) },
                )
            )
    }
}
