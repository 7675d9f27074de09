/*
 * Turns a domain date-range filter into a filter chip model backed by a single-select picker. The
 * companion maps each domain option, the default and the current selection into option UI models.
 * The class hands every picker member to that picker through delegation, so isSelected and
 * isDefaultSelected, which it never declares, come from the picker.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerUiModel
import com.brivivio.zalratra.corepresentation.components.picker.PctySingleSelectPickerUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

data class DateRangeFilterUiModel(
    val pickerUiModel: PctySingleSelectPickerUiModel<DateRangeOptionUiModel>,
) : FilterUiModel(), PctyPickerUiModel<DateRangeOptionUiModel, DateRangeOptionUiModel> by pickerUiModel {

    /**
     * Read once when the object is built, so the chip label changes only when a new instance
     * carries a new selection.
     */
    override val text: UiText = selected.title
    override val headerText: UiText = UiText.StringResource(R.string.rnr_filter_date_range_picker_header)
    override val testTag = RecognitionAndRewardsTestIds.RecognitionPage.filterChipDateRange

    companion object {
        fun from(filter: RecognitionFilter.DateRangeFilter): DateRangeFilterUiModel {
            return DateRangeFilterUiModel(
                pickerUiModel = PctySingleSelectPickerUiModel(
                    headerText = UiText.StringResource(R.string.rnr_filter_date_range_picker_header),
                    options = filter.options.map { DateRangeOptionUiModel.from(it) },
                    default = DateRangeOptionUiModel.from(filter.default),
                    selected = DateRangeOptionUiModel.from(filter.selected),
                ),
            )
        }
    }
}
