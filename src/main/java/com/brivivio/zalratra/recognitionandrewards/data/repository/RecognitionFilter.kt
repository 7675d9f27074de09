/*
 * Models the four recognition filters. Each turns its current selection into an optional API query
 * fragment, reports whether it is active and whether the selection still matches its default. The
 * people-group and date-range filters always count as selected, while the recipient and badge
 * filters count only when something is chosen.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState

sealed interface RecognitionFilter {

    val apiQuery: String?
    val isSelected: Boolean
    val isDefaultSelected: Boolean

    data class PeopleGroupFilter(
        val options: List<RecognitionFilterOption.PeopleGroup>,
        val default: RecognitionFilterOption.PeopleGroup,
        val selected: RecognitionFilterOption.PeopleGroup
    ) : RecognitionFilter {
        override val apiQuery: String = "peopleGroup eq ${selected.queryValue}"
        override val isSelected: Boolean = true
        /**
         * Uses reference identity, so an equal but separate option object does not count as the
         * default.
         */
        override val isDefaultSelected: Boolean = selected === default
    }

    data class DateRangeFilter(
        val options: List<RecognitionFilterOption.DateRange>,
        val default: RecognitionFilterOption.DateRange,
        val selected: RecognitionFilterOption.DateRange
    ) : RecognitionFilter {
        /**
         * Passes the option's query value through as is, with no field name added, unlike the
         * other filters.
         */
        override val apiQuery: String? = selected.queryValue
        override val isSelected: Boolean = true
        override val isDefaultSelected: Boolean = selected == default
    }

    data class RecipientFilter(
        val default: List<RecognitionFilterOption.Recipient>,
        val selected: List<RecognitionFilterOption.Recipient>,
    ) : RecognitionFilter {
        /**
         * For example, recipients with query values a and b give "employee in (a,b)", and an empty
         * selection gives no query.
         */
        override val apiQuery: String? = if (selected.isNotEmpty()) {
            "employee in " + selected.joinToString(separator = ",", prefix = "(", postfix = ")") {
                it.queryValue
            }
        } else {
            null
        }
        override val isSelected: Boolean = selected.isNotEmpty()
        /**
         * List equality depends on order, so the same recipients in another order are not the
         * default.
         */
        override val isDefaultSelected: Boolean = selected == default
    }

    data class BadgeFilter(
        val options: List<RecognitionFilterOption.Badge>,
        val default: RecognitionFilterOption.Badge?,
        val selected: RecognitionFilterOption.Badge?,
        val optionsState: PctyPickerState
    ) : RecognitionFilter {
        /**
         * A null selection yields no query and makes the filter inactive. It still counts as
         * default when the default is also null.
         */
        override val apiQuery: String? = selected?.let { "badgeId in ${it.queryValue}" }
        override val isSelected: Boolean = selected != null
        override val isDefaultSelected: Boolean = selected == default
    }
}
