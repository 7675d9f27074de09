/*
 * Adapts the data layer's people-group filter into a filter-chip model backed by a single-select
 * picker. The picker interface is delegated to `pickerUiModel`, and the chip shows the selected
 * option's title. Instances are built through `from`, which converts the options, the selection
 * and the default.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerUiModel
import com.brivivio.zalratra.corepresentation.components.picker.PctySingleSelectPickerUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

data class PeopleGroupFilterUiModel(
    val pickerUiModel: PctySingleSelectPickerUiModel<PeopleGroupOptionUiModel>,
) : FilterUiModel(), PctyPickerUiModel<PeopleGroupOptionUiModel, PeopleGroupOptionUiModel> by pickerUiModel {
    /**
     * This is evaluated once at construction, so the chip text only follows a new selection when a
     * new instance is created, for example through `copy`.
     */
    override val text: UiText = selected.title

    /**
     * An explicit override takes precedence over the delegated member, so this header is returned
     * instead of the one passed to the picker in `from`.
     */
    override val headerText: UiText = UiText.StringResource(R.string.rnr_filter_people_group_picker_header)

    override val testTag = RecognitionAndRewardsTestIds.RecognitionPage.filterChipInvolving

    companion object {
        /**
         * Each option, the selection and the default are mapped separately into new option
         * instances, so matching the selection against the options relies on data-class equality
         * rather than identity.
         */
        fun from(filter: RecognitionFilter.PeopleGroupFilter) = PeopleGroupFilterUiModel(
            pickerUiModel = PctySingleSelectPickerUiModel(
                options = filter.options.map { PeopleGroupOptionUiModel.from(it) },
                selected = PeopleGroupOptionUiModel.from(filter.selected),
                default = PeopleGroupOptionUiModel.from(filter.default),
                headerText = UiText.StringResource(R.string.rnr_insights_filter_people_group_picker_header),
            ),
        )
    }
}
