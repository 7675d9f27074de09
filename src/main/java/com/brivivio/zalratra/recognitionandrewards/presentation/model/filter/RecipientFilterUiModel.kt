/*
 * Builds the people filter chip's model from a RecognitionFilter.RecipientFilter. Selected and
 * default recipients are mapped to RecipientOptionUiModel and wrapped in a multi-select picker
 * model that starts with no options of its own. The chip text comes from the selection, and the
 * picker behaviour of the resulting model is delegated to that picker model.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyMultiSelectPickerUiModel
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.truncateRecipientsNames

/**
 * Picker members are delegated to pickerUiModel, while text, testTag and headerText are declared
 * on this class itself.
 */
internal data class RecipientFilterUiModel(
    val pickerUiModel: PctyMultiSelectPickerUiModel<RecipientOptionUiModel>,
    override val text: UiText,
) : FilterUiModel(),
    PctyPickerUiModel<List<RecipientOptionUiModel>, RecipientOptionUiModel> by pickerUiModel {

    override val testTag = RecognitionAndRewardsTestIds.RecognitionPage.filterChipPeople
    override val headerText: UiText = UiText.StringResource(R.string.rnr_filter_people_picker_header)

    companion object {
        fun from(filter: RecognitionFilter.RecipientFilter): RecipientFilterUiModel {
            val selectedOptions = filter.selected.map { RecipientOptionUiModel.from(it) }

            // Options start empty; only default and selected are filled in here.
            val pickerUiModel = PctyMultiSelectPickerUiModel(
                options = emptyList(),
                headerText = UiText.StringResource(R.string.rnr_filter_people_group_picker_header),
                default = filter.default.map { RecipientOptionUiModel.from(it) },
                selected = selectedOptions,
            )

            return RecipientFilterUiModel(
                pickerUiModel = pickerUiModel,
                text = createRecipientFilterText(selectedOptions),
            )
        }

        private fun createRecipientFilterText(recipients: List<RecipientOptionUiModel>): UiText {
            // With no selection the chip shows the plain people label; otherwise the selected
            // names go, in selection order, to truncateRecipientsNames.
            return if (recipients.isEmpty()) {
                UiText.StringResource(R.string.rnr_filter_people)
            } else {
                val names = recipients.map { it.name }
                names.truncateRecipientsNames()
            }
        }
    }
}
