/*
 * Defines the picker options for the people-group filter, one subclass for each data-layer
 * `PeopleGroup` value, each with a default localized title and description. `from` converts a data
 * value into its option, and `mapToData` converts it back, so a round trip returns the same data
 * value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption

/**
 * Title and description are overridden here and also passed up to the base picker option
 * constructor, so both levels hold the same values.
 */
sealed class PeopleGroupOptionUiModel(
    override val title: UiText,
    override val description: UiText,
) : PctyPickerOptionUiModel(
    title = title,
    description = description,
) {
    /**
     * Data-class equality compares title and description, so two default-built `Self` instances
     * match, which lets a selected option equal its entry in the options list.
     */
    data class Self(
        override val title: UiText = UiText.StringResource(R.string.rnr_filter_people_group_self),
        override val description: UiText = UiText.StringResource(R.string.rnr_filter_people_group_self_option_description),
    ) : PeopleGroupOptionUiModel(title = title, description = description)

    data class DirectReports(
        override val title: UiText = UiText.StringResource(R.string.rnr_filter_people_group_direct_reports),
        override val description: UiText = UiText.StringResource(R.string.rnr_filter_people_group_direct_reports_option_description),
    ) : PeopleGroupOptionUiModel(title = title, description = description)

    data class Team(
        override val title: UiText = UiText.StringResource(R.string.rnr_filter_people_group_team),
        override val description: UiText = UiText.StringResource(R.string.rnr_filter_people_group_team_option_description),
    ) : PeopleGroupOptionUiModel(title = title, description = description)

    data class Everyone(
        override val title: UiText = UiText.StringResource(R.string.rnr_filter_people_group_everyone),
        override val description: UiText = UiText.StringResource(R.string.rnr_filter_people_group_everyone_option_description),
    ) : PeopleGroupOptionUiModel(title = title, description = description)

    companion object {
        /**
         * This `when` is used as an expression and has no `else` branch, so adding a new
         * `PeopleGroup` value stops compilation here until a branch is written for it.
         */
        fun from(filterOption: RecognitionFilterOption.PeopleGroup): PeopleGroupOptionUiModel = when (filterOption) {
            RecognitionFilterOption.PeopleGroup.Self -> Self()
            RecognitionFilterOption.PeopleGroup.DirectReports -> DirectReports()
            RecognitionFilterOption.PeopleGroup.Team -> Team()
            RecognitionFilterOption.PeopleGroup.Everyone -> Everyone()
        }
    }

    /**
     * The mapping uses type checks rather than field values, so an option built with a custom
     * title or description still maps to the same data value.
     */
    fun mapToData(): RecognitionFilterOption.PeopleGroup = when (this) {
        is Self -> RecognitionFilterOption.PeopleGroup.Self
        is DirectReports -> RecognitionFilterOption.PeopleGroup.DirectReports
        is Team -> RecognitionFilterOption.PeopleGroup.Team
        is Everyone -> RecognitionFilterOption.PeopleGroup.Everyone
    }
}
